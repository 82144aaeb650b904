/*
 * Callbacks a presenter uses to drive a paged consumption-record list: replace or append a page,
 * show the empty state, and stop the refresh or load-more indicators.
 */
package com.evmera.selfbattery.personalcenter.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.selfbattery.personalcenter.bean.ConsumptionRecordInfo;

import java.util.List;

public interface IDetailsView extends IBaseView {

	void hideLoadingMore(boolean isFailState);

	void hideRefreshing();

	void empty();

	void setData(List<ConsumptionRecordInfo.ConsumptionRecordItemInfo> list);

	void addData( List<ConsumptionRecordInfo.ConsumptionRecordItemInfo> list);
}
