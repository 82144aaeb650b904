// Stand-in for the Amap search SDK's GeocodeResult (com.amap.api:search): the result of a forward geocode,
// which nothing here asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
