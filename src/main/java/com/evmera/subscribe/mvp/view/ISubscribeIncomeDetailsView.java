/*
 * Callbacks for SubscribeIncomeDetailsPresenter; showList receives either one page's list or the
 * whole accumulated list.
 */
package com.evmera.subscribe.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.subscribe.bean.SubscribeIncomeItem;

import java.util.List;

public interface ISubscribeIncomeDetailsView extends IBaseView {
    void showEmpty();

    void showFailed();

    void showList(List<SubscribeIncomeItem> incomeItems);
}
