/*
 * Callbacks a presenter uses to hand a charging-package list to its screen, show or hide the empty
 * state and end a refresh.
 */
package com.evmera.selfbattery.personalcenter.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.selfbattery.personalcenter.bean.ChargingPackageInfo;

import java.util.List;

public interface IChargingPackageView extends IBaseView {

	void hideRefreshing();

	void showEmptyView(boolean isNeededShow);

	void setData(List<ChargingPackageInfo.ChargingPackageItem> list);
}
