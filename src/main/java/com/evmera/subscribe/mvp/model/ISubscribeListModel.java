/*
 * Declares two list queries. Each takes string parameters and returns an Observable of RespResult
 * around its own bean, either income details or bike orders.
 */
package com.evmera.subscribe.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.subscribe.bean.SubscribeBikeOrderInfo;
import com.evmera.subscribe.bean.SubscribeIncomeInfo;

import io.reactivex.Observable;

import java.util.Map;

public interface ISubscribeListModel {
    /**
     * 收入明细
     */
    Observable<RespResult<SubscribeIncomeInfo>> incomeDetails(Map<String, String> params);

    /**
     * 车辆订单列表
     */

    Observable<RespResult<SubscribeBikeOrderInfo>> subscribeBikeOrderList(Map<String, String> params);

}
