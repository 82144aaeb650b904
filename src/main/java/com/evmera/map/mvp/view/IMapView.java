/*
 * Map view contract. Void callbacks deliver marker, bike, city, user-info and fence updates or a
 * fetch failure, and isSubscribe is the only method that returns a value. IParkingAreaView extends
 * this contract with parking callbacks.
 */
package com.evmera.map.mvp.view;

import com.amap.api.maps.model.Marker;
import com.evmera.account.bean.UserInfo;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.bean.Bike;

public interface IMapView extends IBaseView {

    boolean isSubscribe();

    void requestOnGoing();

    void hideMarkerLoading();

    void setBikeOrParkingAreaEnable(boolean isBike);

    void addMarkerInScreenCenter();

    void nearestBikeMarker(Marker marker);

    void getBikeDetailsSuccess(Bike bike);

    void getCityId(String cityId, boolean move);

    void refreshUserInfo(UserInfo userInfo, boolean isForeground);

    void fetchFailed();

    void refreshCityRequestFence(String fenceInfo);

    void showMarkerView(boolean show);

    void showPrivacy();
}
