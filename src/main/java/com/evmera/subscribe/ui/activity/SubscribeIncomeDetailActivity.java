/*
 * Pages through subscription income records in a pull-to-refresh list. initData and
 * pull-to-refresh both call loadIncomeDetails, scrolling to the end calls loadMoreIncomeDetails,
 * and the presenter answers through showList, showEmpty or showFailed. Each answer first ends both
 * the refresh and load-more indicators, so the list is ready for the next gesture. The adapter is
 * created on the first result and afterwards only receives new data through changeData.
 */
package com.evmera.subscribe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.SubscribeIncomeItem;
import com.evmera.subscribe.mvp.presenter.SubscribeIncomeDetailsPresenter;
import com.evmera.subscribe.mvp.view.ISubscribeIncomeDetailsView;
import com.evmera.subscribe.ui.adapter.SubscribeIncomeDetailAdapter;

import java.util.List;

public class SubscribeIncomeDetailActivity extends BaseActivity implements
        ISubscribeIncomeDetailsView {

    private XRecyclerView listView;
    private TextView emptyView;

    private SubscribeIncomeDetailsPresenter detailsPresenter;

    private SubscribeIncomeDetailAdapter detailAdapter;

    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, SubscribeIncomeDetailActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_income_detail;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        list.add(detailsPresenter = new SubscribeIncomeDetailsPresenter(this));
    }

    @Override
    public void initView() {
        emptyView = findViewById(R.id.tv_income_empty);

        listView = findViewById(R.id.list_income_info);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Both gestures are switched on here, and their callbacks are wired in initListener.
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
    }

    @Override
    public void initListener() {
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                detailsPresenter.loadIncomeDetails();
            }

            @Override
            public void onLoadMore() {
                detailsPresenter.loadMoreIncomeDetails();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        detailsPresenter.loadIncomeDetails();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void showList(List<SubscribeIncomeItem> list) {
        // Both indicators are ended whichever gesture started the load, because the view does not
        // record which one it was.
        listView.refreshComplete();
        listView.loadMoreComplete();
        // A delivered list always hides the empty view, even when that list has no rows.
        emptyView.setVisibility(View.GONE);

        // The first result creates and attaches the adapter; later results replace its data
        // through changeData instead of attaching a new adapter.
        if (detailAdapter == null) {
            detailAdapter = new SubscribeIncomeDetailAdapter(this, list);
            listView.setAdapter(detailAdapter);
        } else {
            detailAdapter.changeData(list);
        }
    }

    @Override
    public void showEmpty() {
        listView.setRefreshing(false);
        listView.refreshComplete();
        listView.loadMoreComplete();

        // The empty view appears when no adapter is attached or it reports two or fewer items; for
        // example, an adapter reporting 12 items keeps the empty view hidden.
        if (listView.getAdapter() == null || listView.getAdapter().getItemCount() <= 2) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailed() {
        listView.setRefreshing(false);
        listView.refreshComplete();
        listView.loadMoreComplete();

        // Unlike showEmpty, a failure shows the empty view only when there is no adapter or it
        // reports zero items, so a failed load that follows earlier rows keeps the empty view
        // hidden.
        if (listView.getAdapter() == null || listView.getAdapter().getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
