/*
 * Implements IMapModel by forwarding each call, with its argument unchanged, to a service
 * interface looked up from HttpClient at call time. Every call uses the map module's APIService
 * except the in-ride face verification report, which uses the account module's APIService. Both
 * service types must therefore be obtainable from HttpClient. ParkingZonesModel extends this class
 * and inherits all of these calls.
 */
package com.evmera.map.mvp.model.impl;

import com.evmera.account.bean.OrderInfo;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.BikeResult;
import com.evmera.map.bean.BluetoothKeyInfo;
import com.evmera.map.bean.FenceInfoList;
import com.evmera.map.bean.OrderList;
import com.evmera.map.bean.WechatPayCent;
import com.evmera.map.bean.WechatPayCentQuery;
import com.evmera.map.mvp.model.IMapModel;
import com.evmera.map.net.APIService;

import io.reactivex.Observable;

import java.util.Map;

public class MapModel implements IMapModel {
    @Override
    public Observable<RespResult<BikeResult>> bikeSearch(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).bikeSearch(options);
    }

    @Override
    public Observable<RespResult<Bike>> bikeDetails(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).bikeDetails(options);
    }

    @Override
    public Observable<RespResult<OrderList>> orderList(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).orderList(options);
    }

    @Override
    public Observable<RespResult<BluetoothKeyInfo>> unLock(Map<String, String> options) {
        // Returns BluetoothKeyInfo. The outcome of the Bluetooth unlock is reported in a separate
        // step through blueToothUnlockResult.
        return HttpClient.getAPIService(APIService.class).unLock(options);
    }

    @Override
    public Observable<RespResult<Object>> faceIDVerifySuccessInRiding(Map<String, String> options) {
        // The name is fully qualified because the account module's APIService has the same simple
        // name as the imported map APIService. Switching to the imported name would target the map
        // service instead.
        return HttpClient.getAPIService(com.evmera.account.net.APIService.class).faceIDVerifySuccessInRiding(options);
    }

    @Override
    public Observable<RespResult<Object>> blueToothUnlockResult(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).blueToothUnlockResult(options);
    }

    @Override
    public Observable<RespResult<OrderInfo>> orderInfo(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).orderInfo(options);
    }

    @Override
    public Observable<RespResult<FenceInfoList>> fenceList(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).fenceList(options);
    }

    @Override
    public Observable<RespResult<OrderInfo>> orderOnGoing(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).orderOnGoing(options);
    }

    @Override
    public Observable<RespResult<WechatPayCent>> fetchWechatPayCentAuthorization(Map<String, String> options) {
        // Fetch and query are separate service calls with different result types, WechatPayCent
        // and WechatPayCentQuery.
        return HttpClient.getAPIService(APIService.class).fetchWechatPayCentAuthorization(options);
    }

    @Override
    public Observable<RespResult<WechatPayCentQuery>> queryWechatPayCentAuthorization(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).queryWechatPayCentAuthorization(options);
    }
}
