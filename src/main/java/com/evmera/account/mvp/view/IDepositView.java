/*
 * One callback that passes the view a city id as a string.
 */
package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

public interface IDepositView extends IBaseView {
    void refreshCityId(String cityId);
}
