/*
 * Declares one callback that delivers a BeforeOrderConfig, possibly null, so implementations must
 * check it before use.
 */
package com.evmera.account.mvp.view;

import com.evmera.account.bean.BeforeOrderConfig;
import com.evmera.base.base.mvp.IBaseView;

import org.jetbrains.annotations.Nullable;

public interface IBeforeOrderConfigView extends IBaseView {
    void beforeOrderConfigData(@Nullable BeforeOrderConfig beforeOrderConfig);
}
