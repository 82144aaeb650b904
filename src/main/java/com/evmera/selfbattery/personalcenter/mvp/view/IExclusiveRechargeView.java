/*
 * Callbacks a recharge presenter uses to report balance purchases and payment outcomes, push a
 * package list or amount, refresh user info and close the screen.
 */
package com.evmera.selfbattery.personalcenter.mvp.view;

import com.evmera.account.bean.UserInfo;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.common.bean.ExchangePackageInfo;

import java.util.List;

public interface IExclusiveRechargeView extends IBaseView {
	void buyWithBalanceResult(boolean success);
	void setData(List<ExchangePackageInfo.ExchangePackageItem> list);
	void showDialog();
	void showMoney(float money);
	void finishActivity();
	void paySuccess();
	void refreshUserInfo(UserInfo info);
}
