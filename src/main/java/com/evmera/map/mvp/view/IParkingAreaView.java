/*
 * Adds nearest-parking and address-search callbacks to the whole IMapView contract.
 */
package com.evmera.map.mvp.view;

import com.amap.api.maps.model.Marker;

public interface IParkingAreaView extends IMapView {

    void getNearestPark(Marker marker);

    void searchAddressQueryParkArea(boolean move);

}
