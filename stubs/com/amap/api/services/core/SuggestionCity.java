// Stand-in for the Amap search SDK's SuggestionCity (com.amap.api:search): a city the online POI search
// suggests; none is ever made here.
package com.amap.api.services.core;

public class SuggestionCity {
}
