/*
 * Declares the one view callback that receives a banner list, which may be null.
 */
package com.evmera.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.bean.BannerNew;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface IBannerView extends IBaseView{

    public void showBannerNew(@Nullable List<? extends BannerNew> data);

}
