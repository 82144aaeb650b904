/*
 * View contract the presenter drives: show a battery list, stop the refresh indicator, or show the
 * empty state.
 */
package com.evmera.selfbattery.mybattery.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

import java.util.ArrayList;

public interface IMyBatteryView extends IBaseView {
    void setAdapter(ArrayList<String> list);
    void hideRefreshing();
    void empty();
}
