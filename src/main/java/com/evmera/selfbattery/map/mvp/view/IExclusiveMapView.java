/*
 * Callbacks for a map screen: refreshing the charging view, showing a cabinet, reporting timeout
 * progress, finishing a charging task by id, delivering exclusive-package checks and user info,
 * and exposing its AMap instance.
 */
package com.evmera.selfbattery.map.mvp.view;

import com.amap.api.maps.AMap;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;

public interface IExclusiveMapView extends IBaseView {

    void updateChargingView(boolean isRefresh);

    void setData(Cabinet cabinet);

    void timeOut(int progress);

    void finishChargingTask(String taskId);

    void checkExclusivePackageResult(RentalOwnerInfo result, boolean isSuccess);

    void refreshExclusiveUserInfo(ExclusiveUserInfo result);

    AMap getAmap();
}
