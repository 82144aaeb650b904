/*
 * Callbacks for a list of subscribed bike orders: an empty state, a failure state and the list of
 * order items.
 */
package com.evmera.subscribe.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.subscribe.bean.SubscribeBikeOrderItem;

import java.util.List;

public interface ISubscribeBikeOrderView extends IBaseView {
    void showEmpty();

    void showFailed();

    void showList(List<SubscribeBikeOrderItem> orderList);
}
