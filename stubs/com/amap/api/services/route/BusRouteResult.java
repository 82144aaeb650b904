// Stand-in for the Amap search SDK's BusRouteResult (com.amap.api:search): a transit route, which nothing here
// asks for.
package com.amap.api.services.route;

public class BusRouteResult {
}
