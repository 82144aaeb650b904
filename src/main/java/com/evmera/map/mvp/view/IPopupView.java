/*
 * View callback that receives one PopupInfo to show.
 */
package com.evmera.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.bean.PopupInfo;

public interface IPopupView extends IBaseView {
    void showPopup(PopupInfo info);
}
