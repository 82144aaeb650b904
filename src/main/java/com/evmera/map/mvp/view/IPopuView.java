/*
 * View callback that receives a fetched PopuInfo to display.
 */
package com.evmera.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.bean.PopuInfo;

public interface IPopuView extends IBaseView {
    void showPopu(PopuInfo info);
}
