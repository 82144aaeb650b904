package com.evmera.selfbattery.rentbike.mvp.view;

import com.evmera.selfbattery.personalcenter.mvp.view.IChargingPackageView;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;

/**
 * 包月车用户相关详情业务View接口
 */
public interface IRentalUserView extends IChargingPackageView {

    /**
     * 显示用户信息
     */
    void showChargingPackageInfo(RentalOwnerInfo chargingPackageInfo);
}
