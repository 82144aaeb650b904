// Stand-in for the Amap search SDK's DriveRouteResult (com.amap.api:search): a driving route, which nothing
// here asks for.
package com.amap.api.services.route;

public class DriveRouteResult {
}
