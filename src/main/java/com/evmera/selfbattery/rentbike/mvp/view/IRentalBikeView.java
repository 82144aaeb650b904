package com.evmera.selfbattery.rentbike.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.selfbattery.rentbike.bean.RentalBikeInfo;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;

/**
 * 包月租车业务View接口
 */
public interface IRentalBikeView extends IBaseView {

    /**
     * 展示车辆信息
     */
    void showBikeInfo(RentalBikeInfo bikeInfo);

    /**
     * 展示解锁结果
     */
    void showResult(boolean result, int errorCode);

    /**
     * 校验绑定包月车结果
     */
    void checkRentalBikeResult(boolean result, int errorCode, String errorMsg);

    /**
     * 还车结果;
     * @param result 还车结果
     * @param errorMsg 还车失败提示
     */
    void doResult(boolean result, String errorMsg);

    /**
     * 展示解锁错误弹窗
     *
     * @param errorCode 错误码
     */
    void showUnlockErrorDialog(String errorCode);

    /**
     * 检验订阅的套餐情况
     *
     * @param info    用户车辆信息
     * @param canSold 是否可连续订购状态
     */
    void checkPackageResult(RentalOwnerInfo info, boolean canSold, boolean isUnlock);
}
