/*
 * Declares the map screen's server calls: bike search and details, order list and order lookups,
 * unlock and its Bluetooth result report, fence list, an in-ride face verification report, and
 * WechatPayCent authorization fetch and query. Each takes a string option map and returns an
 * Observable of a RespResult. unLock returns BluetoothKeyInfo, while the follow-up
 * blueToothUnlockResult report carries an untyped Object payload.
 */
package com.evmera.map.mvp.model;

import com.evmera.account.bean.OrderInfo;
import com.evmera.base.net.RespResult;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.BikeResult;
import com.evmera.map.bean.BluetoothKeyInfo;
import com.evmera.map.bean.FenceInfoList;
import com.evmera.map.bean.OrderList;
import com.evmera.map.bean.WechatPayCent;
import com.evmera.map.bean.WechatPayCentQuery;

import io.reactivex.Observable;

import java.util.Map;

public interface IMapModel {
    Observable<RespResult<BikeResult>> bikeSearch(Map<String, String> options);

    Observable<RespResult<Bike>> bikeDetails(Map<String, String> options);

    Observable<RespResult<OrderList>> orderList(Map<String, String> options);

    Observable<RespResult<BluetoothKeyInfo>> unLock(Map<String, String> options);

    Observable<RespResult<Object>> faceIDVerifySuccessInRiding(Map<String, String> options);

    Observable<RespResult<Object>> blueToothUnlockResult(Map<String, String> options);

    Observable<RespResult<OrderInfo>> orderInfo(Map<String, String> options);

    Observable<RespResult<FenceInfoList>> fenceList(Map<String, String> options);

    Observable<RespResult<OrderInfo>> orderOnGoing(Map<String, String> options);

    Observable<RespResult<WechatPayCent>> fetchWechatPayCentAuthorization(Map<String, String> options);

    Observable<RespResult<WechatPayCentQuery>> queryWechatPayCentAuthorization(Map<String, String> options);

}
