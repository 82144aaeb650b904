/*
 * Shows the fragment_home layout through the BaseFragment hooks, with no presenter, listeners,
 * argument handling or event bus subscription; every hook besides the layout id and event bus flag
 * is empty.
 */
package com.evmera.map.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.evmera.base.base.BaseFragment;

import unnamed.R;

public class HomeFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {}

    @Override
    public void initArguments(Bundle savedInstanceState) {}

    @Override
    public void createPresenter() {}

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData() {}

    @Override
    public void initListeners() {}
}
