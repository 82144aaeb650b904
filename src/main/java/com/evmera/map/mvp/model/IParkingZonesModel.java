/*
 * Extends the map model with the two parking queries. One implementation therefore serves all
 * IMapModel calls plus the parking lookups.
 */
package com.evmera.map.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.map.bean.NearestParking;
import com.evmera.map.bean.ParkingZones;

import io.reactivex.Observable;

import java.util.Map;

public interface IParkingZonesModel extends IMapModel {
    /**
     * 查询附近停车区
     */
    Observable<RespResult<NearestParking>> queryNearestParkingZones(Map<String, String> options);

    /**
     * 查询停车区
     */
    Observable<RespResult<ParkingZones>> queryParkingZones(Map<String, String> options);


}
