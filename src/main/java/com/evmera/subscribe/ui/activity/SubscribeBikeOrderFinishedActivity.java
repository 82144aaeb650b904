/*
 * Shows a paged list of settled monthly-rental bike orders for one id passed in the launch intent.
 * initData and pull-to-refresh call the presenter's loadSubscribeOrders, and scrolling to the end
 * calls loadMoreSubscribeOrders; both are skipped when the id is empty. The presenter answers
 * through showList, showEmpty or showFailed, and each of these stops both loading indicators.
 * Tapping an order opens SubscribeBikeOrderDetailActivity.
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
import com.evmera.subscribe.bean.SubscribeBikeOrderItem;
import com.evmera.subscribe.mvp.presenter.SubscribeBikeOrderFinishedPresenter;
import com.evmera.subscribe.mvp.view.ISubscribeBikeOrderView;
import com.evmera.subscribe.ui.adapter.SubscribeBikeOrderFinishedAdapter;
import com.evmera.util.StringHelper;

import java.util.List;

/**
 * 包月租赁已结算订单列表
 */
public class SubscribeBikeOrderFinishedActivity extends BaseActivity implements ISubscribeBikeOrderView, SubscribeBikeOrderFinishedAdapter.OnSubscribeBikeOrderClickListener {
    /**
     * Intent key written by actionStart and read by initBundleExtras.
     */
    private static final String ID_EXTRA = "id";
    private XRecyclerView orderList;
    private TextView emptyView;
    private SubscribeBikeOrderFinishedPresenter presenter;
    private SubscribeBikeOrderFinishedAdapter adapter;
    private String orderId;

    @Override
    public int getLayoutId() {
        // Reuses the income detail layout; initView replaces its empty text and toolbar title with
        // order wording.
        return R.layout.activity_subscribe_income_detail;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        presenters.add(presenter = new SubscribeBikeOrderFinishedPresenter(this));
    }

    @Override
    public void initView() {
        orderList = findViewById(R.id.list_income_info);
        emptyView = findViewById(R.id.tv_income_empty);
        emptyView.setText(R.string.subscribe_order_empty);
        mToolbar.setTitleText(R.string.subscribe_order_finished);
        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderList.setPullRefreshEnabled(true);
        orderList.setLoadingMoreEnabled(true);
    }

    @Override
    public void initListener() {
        orderList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (!StringHelper.isEmpty(orderId))
                    presenter.loadSubscribeOrders(orderId);
            }

            @Override
            public void onLoadMore() {
                if (!StringHelper.isEmpty(orderId))
                    presenter.loadMoreSubscribeOrders(orderId);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!StringHelper.isEmpty(orderId))
            presenter.loadSubscribeOrders(orderId);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        orderId = bundle.getString(ID_EXTRA);
    }

    @Override
    public void showList(List<SubscribeBikeOrderItem> orders) {
        // Both indicators are stopped because either a refresh or a load-more may have triggered
        // this result.
        orderList.refreshComplete();
        orderList.loadMoreComplete();
        // The adapter is created when the first result arrives; later results are handed to
        // changeData on the same adapter.
        if (adapter == null) {
            adapter = new SubscribeBikeOrderFinishedAdapter(this, orders, this);
            orderList.setAdapter(adapter);
        } else {
            adapter.changeData(orders);
        }
    }

    @Override
    public void showEmpty() {
        orderList.setRefreshing(false);
        orderList.refreshComplete();
        orderList.loadMoreComplete();
        // The empty text is hidden only when the adapter reports more than two items. With no
        // adapter, or two items or fewer, it is shown.
        emptyView.setVisibility(orderList.getAdapter() != null && orderList.getAdapter().getItemCount() > 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showFailed() {
        orderList.setRefreshing(false);
        orderList.refreshComplete();
        orderList.loadMoreComplete();
        // After a failure, the empty text is hidden as soon as the adapter has at least one item,
        // so earlier results stay on screen.
        emptyView.setVisibility(orderList.getAdapter() != null && orderList.getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void actionStartBikeOrderDetailActivity(SubscribeBikeOrderItem orderItem) {
        // The list's id extra is passed as the detail screen's bike id, and the tapped item's
        // order id is passed as the order id.
        SubscribeBikeOrderDetailActivity.actionStart(this, orderId, orderItem.getOrderId());
    }

    public static void actionStart(Activity activity, String orderId) {
        // A null or finishing caller is ignored; otherwise the id goes under ID_EXTRA.
        if (activity == null || activity.isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putString(ID_EXTRA, orderId);
        activity.startActivity(new Intent(activity, SubscribeBikeOrderFinishedActivity.class).putExtras(bundle));
    }
}
