/*
 * View callbacks for a trip list: a list of orders, an empty result, or a failure.
 */
package com.evmera.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.bean.OrderList;

import java.util.List;

/**
 * 所有行程列表页面
 */

public interface IJourneyListView extends IBaseView {
    void showList(List<OrderList.OrdersBean> tripList);

    void showNone();

    void showFailed();
}
