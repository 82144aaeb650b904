package com.evmera.selfbattery.rentbike.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.selfbattery.rentbike.bean.RentalPackageInfo;

import java.util.List;

/**
 * 包月车业务，续约业务
 */
public interface IRentalPackageView extends IBaseView {

    /**
     * 显示套餐信息
     */
    void showRentalBikePackageInfo(List<RentalPackageInfo> monthsInfoList);

    /**
     * 校验当前套餐，是否可以连续订购
     * @param isRenewalPackage 是否可以续约,true--允许续约
     * @param isTipsP 点击过续约页面之后，商家在後臺下架套餐，Tips用户
     */
    void checkRentalBikeSoldStatus(boolean isRenewalPackage, boolean isTipsP);
}
