/*
 * Callbacks of a consumption-record list: a loaded batch, a failure message, a no-more signal, and
 * the selected item with its position.
 */
package com.evmera.account.mvp.view;

import com.evmera.account.bean.ConsumptionRecordInfo;
import com.evmera.base.base.mvp.IBaseView;

import java.util.List;

public interface IConsumptionRecordView extends IBaseView {

    void requestRecordFailed(String msg);

    void requestRecordSuccess(List<ConsumptionRecordInfo.ConsumptionRecordItemInfo> infoList);

    void notMore();

    void selectRecordItemInfo(ConsumptionRecordInfo.ConsumptionRecordItemInfo itemInfo, int position);
}
