/*
 * Callbacks that deliver a fetched CityAttribute, or signal a failure without any message.
 */
package com.evmera.account.mvp.view;

import com.evmera.account.bean.CityAttribute;
import com.evmera.base.base.mvp.IBaseView;

public interface ICityAttributeView extends IBaseView {
    void cityAttribute(CityAttribute attribute);
    void fetchFailed();
}
