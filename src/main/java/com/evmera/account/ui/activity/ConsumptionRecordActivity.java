/*
 * Consumption record list: an XRecyclerView with pull-to-refresh and load-more asks
 * ConsumptionRecordPresenter for records, passing true for the first load or a refresh and false
 * for the next page. The presenter answers through requestRecordSuccess, notMore or
 * requestRecordFailed, and each of these stops both the refresh and load-more indicators.
 * selectRecordItemInfo opens the journey finish screen for a record's trade number.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.R;
import com.evmera.account.bean.ConsumptionRecordInfo;
import com.evmera.account.mvp.presenter.ConsumptionRecordPresenter;
import com.evmera.account.mvp.view.IConsumptionRecordView;
import com.evmera.account.ui.adapter.ConsumptionRecordAdapterAbstract;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.IntentUtils;

import java.util.List;

/**
 * 消费记录
 *
 */

public class ConsumptionRecordActivity extends BaseActivity implements IConsumptionRecordView {
    public XRecyclerView recordList;
    public ConsumptionRecordAdapterAbstract recordAdapter;
    public ConsumptionRecordPresenter presenter;
    public TextView emptyView;

    public static void actionStart(Activity activity) {
        if (null != activity && !activity.isFinishing()) {
            Intent intent = new Intent(activity, ConsumptionRecordActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consumption_record;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle extras) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recordList.setPullRefreshEnabled(true);
        recordList.setLoadingMoreEnabled(true);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new ConsumptionRecordAdapterAbstract(this, this);
        recordList.setAdapter(recordAdapter);
        // The first load uses refresh mode, the same as a pull-down.
        presenter.requestConsumptionRecord(true);
    }

    @Override
    public void initListener() {
        recordList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                getPresenter(ConsumptionRecordActivity.this).requestConsumptionRecord(false);
            }

            @Override
            public void onRefresh() {
                getPresenter(ConsumptionRecordActivity.this).requestConsumptionRecord(true);
            }
        });
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        presenter = new ConsumptionRecordPresenter(this);
        presenters.add(presenter);
    }

    @Override
    public void initView() {
        recordList = findViewById(R.id.xrcy_consumption_record);
        emptyView = findViewById(R.id.tv_empty);
    }

    /**
     * Static accessor that the anonymous LoadingListener uses to reach the presenter.
     */
    public static ConsumptionRecordPresenter getPresenter(ConsumptionRecordActivity activity) {
        return activity.presenter;
    }

    @Override
    public void notMore() {
        // Also stops both indicators so the list can be pulled or scrolled again.
        showToast(R.string.account_not_more);
        recordList.refreshComplete();
        recordList.loadMoreComplete();
    }

    @Override
    public void requestRecordFailed(String msg) {
        // The message is not shown; only the indicators stop, and the current items stay in place.
        recordList.refreshComplete();
        recordList.loadMoreComplete();
    }

    @Override
    public void requestRecordSuccess(List<ConsumptionRecordInfo.ConsumptionRecordItemInfo> recordList) {
        // Each success replaces the whole adapter content with the given list. For load-more, the
        // list must therefore hold every page loaded so far, not just the new one.
        recordAdapter.clear();
        recordAdapter.addAll(recordList);
        // 无数据状态
        emptyView.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
        // The parameter shadows the field, so this. is needed to reach the view.
        this.recordList.refreshComplete();
        this.recordList.loadMoreComplete();
    }

    @Override
    public void selectRecordItemInfo(ConsumptionRecordInfo.ConsumptionRecordItemInfo info, int position) {
        Bundle args = new Bundle();
        args.putString("orderId", info.getTradeNo());
        // The target activity is started by its class name string, with the record's trade number
        // under the orderId key.
        IntentUtils.startActivity(this, "com.evmera.map.ui.activity.JourneyFinishActivity", args);
    }
}
