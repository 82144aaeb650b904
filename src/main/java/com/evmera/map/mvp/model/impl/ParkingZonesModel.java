/*
 * Adds the two parking queries on top of MapModel. One instance therefore answers every IMapModel
 * call plus the parking lookups, all forwarded to the map APIService.
 */
package com.evmera.map.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.map.bean.NearestParking;
import com.evmera.map.bean.ParkingZones;
import com.evmera.map.mvp.model.IParkingZonesModel;
import com.evmera.map.net.APIService;

import io.reactivex.Observable;

import java.util.Map;

public class ParkingZonesModel extends MapModel
        implements IParkingZonesModel {

    @Override
    public Observable<RespResult<NearestParking>> queryNearestParkingZones(Map<String, String> options) {
        // queryNearestParkingZones forwards to the service method nearestParking, whose name
        // differs.
        return HttpClient.getAPIService(APIService.class).nearestParking(options);
    }

    @Override
    public Observable<RespResult<ParkingZones>> queryParkingZones(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).queryParkingZones(options);
    }


}
