/*
 * Specializes the base route overlay for a route that ends at a battery cabinet: the end marker's
 * icon is built from the resource id passed to the constructor. The marker also carries the
 * Cabinet object. The class stays abstract, so concrete route overlays extend it.
 */
package com.evmera.selfbattery.map.utils;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.evmera.map.map.AbstractRouteOverlay;
import com.evmera.selfbattery.map.bean.Cabinet;

/**
 * 到电柜的路线图层：终点画成电柜标记（带着电柜对象），图标由调用方给出
 */
public abstract class RouteOverlay extends AbstractRouteOverlay {
    private final int endIconRes;
    private final Cabinet station;

    public RouteOverlay(int endIconRes, Cabinet station) {
        this.endIconRes = endIconRes;
        this.station = station;
    }

    @Override
    protected void addStartAndEndMarker() {
        super.addStartAndEndMarker();
        // The cabinet is attached to the end marker after the base call has run, so code that gets
        // that marker can read the cabinet back through getObject.
        endMarker.setObject(station);
    }

    @Override
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(endIconRes);
    }
}
