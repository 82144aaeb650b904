/*
 * Defines the callbacks the splash presenter invokes: one receives the ad to display, or null for
 * none, and the other signals that token setup has settled.
 */
package com.evmera.customer.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.customer.bean.SplashAdInfo;

public interface ISplashAdInfoView extends IBaseView {
    void requestSplashAdInfoResult(SplashAdInfo adInfo);

    void initDataAfterTokenCreatedView();
}
