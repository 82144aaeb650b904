/*
 * Callbacks for SubscribeIncomeWithdrawPresenter; showIncomeInfo may receive null, and
 * withdrawResult gets the outcome plus the amount.
 */
package com.evmera.subscribe.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.subscribe.bean.IncomeCashInfo;

public interface ISubscribeIncomeWithdrawView extends IBaseView {
    void showIncomeInfo(IncomeCashInfo incomeInfo);

    void withdrawResult(boolean ok, String money);
}
