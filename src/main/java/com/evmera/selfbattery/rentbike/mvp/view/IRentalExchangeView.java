package com.evmera.selfbattery.rentbike.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.selfbattery.rentbike.bean.RentalCallExchangeResult;

/**
 * 包月车业务，获取开锁code接口以及gps状态相关接口View
 */
public interface IRentalExchangeView extends IBaseView {

    /**
     * Delivers the outcome of the exchange call as a RentalCallExchangeResult; each implementing
     * view decides how to render it.
     */
    void showExchangeCallResult(RentalCallExchangeResult callResult);

    /**
     * 检查开关任务状态
     *
     * @param isOpenChargingTask 是开关任务状态
     * @param isHasTask     是否存在任务状态：true--有任务
     */
    void checkCallChargingTask(boolean isOpenChargingTask, boolean isHasTask, String taskChargingOpenBikeNo);

    /**
     * 弹框展示app心跳接口结果
     * @param msg 提示语
     */
    void finishRentalChargingTask(String msg);

    /**
     * 刷新充电View显示，用于充电错误情况下弹窗完毕刷新View
     * @param isFinish 充图任务是否完成
     */
    void updateRentalChargingView(boolean isFinish);
}
