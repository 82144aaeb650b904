/*
 * Shows the user's package history as a pull-to-refresh list. initData turns on the spinner and
 * calls onRefresh, which asks RentalUserPresenter for the history. The presenter answers through
 * the IRentalUserView callbacks setData, hideRefreshing and showEmptyView. setData goes through
 * refreshAdapter, which wires the RecyclerView on the first result and only swaps data after that.
 * Every callback uses the view fields that initView fills.
 */
package com.evmera.selfbattery.personalcenter.ui.activity;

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
import com.evmera.selfbattery.personalcenter.bean.ChargingPackageInfo;
import com.evmera.selfbattery.personalcenter.ui.adapter.PackageHistoryDetailsAdapter;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.selfbattery.rentbike.mvp.presenter.RentalUserPresenter;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalUserView;

import java.util.List;

public class PackageHistoryDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IRentalUserView {

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private LinearLayout emptyLayout;

    private LinearLayoutManager layoutManager;

    private RentalUserPresenter presenter;

    private PackageHistoryDetailsAdapter adapter;

    /**
     * A null or finishing caller is ignored, so no intent is sent from a screen that is going
     * away.
     */
    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, PackageHistoryDetailsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {
        // onRefresh calls this presenter, so it must be set before the first refresh; adding it to
        // mPresenters hands it to the base class's list.
        presenter = new RentalUserPresenter(this);
        mPresenters.add(presenter);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_info);
        refreshLayout = findViewById(R.id.srl);
        emptyLayout = findViewById(R.id.ll_empty);

        mToolbar.setTitleText(R.string.person_center_service_history);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Setting the spinner from code does not fire the refresh listener, so the first load
        // calls onRefresh by hand.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    /**
     * Not used here; the history list arrives through setData instead.
     */
    @Override
    public void showChargingPackageInfo(RentalOwnerInfo rentalOwnerInfo) {

    }

    @Override
    public void setData(List<ChargingPackageInfo.ChargingPackageItem> rentalServiceInfoList) {
        refreshAdapter(rentalServiceInfoList);
    }

    @Override
    public void hideRefreshing() {
        // Only turns the spinner off when it is running.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        // INVISIBLE rather than GONE keeps both views' space in the layout, so switching between
        // the list and the empty view does not reflow the screen.
        if (isShow) {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Runs on the first load and on each swipe, and every call requests the whole history
        // again.
        presenter.getRentalPackageHistoryInfo();
    }

    /**
     * 刷新adapter
     */
    private void refreshAdapter(List<ChargingPackageInfo.ChargingPackageItem> bean) {
        // The first result creates the adapter with this list and attaches it together with a
        // vertical LinearLayoutManager. Later results only go through setDatas on the same
        // adapter, so the RecyclerView is wired only once.
        if (adapter == null) {
            adapter = new PackageHistoryDetailsAdapter(bean, this);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDatas(bean);
        }
    }
}
