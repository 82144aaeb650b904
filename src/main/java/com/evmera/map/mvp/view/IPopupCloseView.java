/*
 * View contract with a single close callback that takes no arguments.
 */
package com.evmera.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

public interface IPopupCloseView extends IBaseView {
    void close();
}
