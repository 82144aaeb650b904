/*
 * Screen that lists battery strings with pull-to-refresh. The presenter is created in
 * initPresenter and added to the base class's list, the views are looked up in initView, and
 * initData shows the spinner and starts the first load, so the presenter and views must exist
 * before initData runs. Each swipe calls presenter.batteries again, and the presenter answers
 * through setAdapter, hideRefreshing and empty.
 */
package com.evmera.selfbattery.mybattery.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.mybattery.mvp.presenter.MyBatteryPresenter;
import com.evmera.selfbattery.mybattery.mvp.view.IMyBatteryView;
import com.evmera.selfbattery.mybattery.ui.adapter.MyBatteryAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyBatteryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IMyBatteryView {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyBatteryAdapter adapter;
    private LinearLayout emptyLayout;
    private LinearLayoutManager layoutManager;

    private MyBatteryPresenter presenter;

    public static void actionStart(Activity activity) {
        // A null or finishing activity is skipped without starting this screen.
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, MyBatteryActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_battery;
    }

    @Override
    public void initBundleExtras(Bundle extras) {
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        presenter = new MyBatteryPresenter(this);
        list.add(presenter);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_battery);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The spinner is switched on by hand because SwipeRefreshLayout shows it by itself only
        // for a user swipe; hideRefreshing switches it off when the response or error arrives.
        refreshLayout.setRefreshing(true);
        presenter.batteries();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void setAdapter(ArrayList<String> batteries) {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);
        // The adapter and layout manager are built on the first non-empty result only; later
        // results go to the existing adapter through setDatas instead of creating a new one.
        if (adapter == null) {
            adapter = new MyBatteryAdapter(batteries, this);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDatas(batteries);
        }
    }

    @Override
    public void onRefresh() {
        presenter.batteries();
    }

    @Override
    public void hideRefreshing() {
        // Turns the spinner off only when it is on; the presenter calls this for every response
        // and every error.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void empty() {
        // Only visibility changes here; the adapter is kept, so the next non-empty result reuses
        // it.
        recyclerView.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

}
