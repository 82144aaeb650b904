/*
 * Callbacks for the balance-purchase result, the ride-card content as a list of strings, and a
 * NewUserRideCardInfo.
 */
package com.evmera.account.mvp.view;

import com.evmera.account.bean.NewUserRideCardInfo;
import com.evmera.base.base.mvp.IBaseView;

import java.util.List;

public interface IMonthCardView extends IBaseView {
    void buyWithBalanceResult(boolean result);

    void showRideCardContent(List<String> stringList);

    void queryNewUserRideCardInfo(NewUserRideCardInfo info);
}
