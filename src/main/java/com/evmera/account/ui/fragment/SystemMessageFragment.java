/*
 * Lists system messages in a recycler view with pull-to-refresh and load-more, fetching them
 * through SystemMessagePresenter and opening a detail screen for the chosen item. initPresenter
 * creates and registers the presenter, initView binds the list and empty label, and initData sets
 * up the list and requests the first batch. Refresh requests with true and load-more with false.
 * The presenter reports back through the ISystemMessageView callbacks, each of which ends both
 * loading indicators.
 */
package com.evmera.account.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.R;
import com.evmera.account.bean.SystemMessage;
import com.evmera.account.mvp.presenter.SystemMessagePresenter;
import com.evmera.account.mvp.view.ISystemMessageView;
import com.evmera.account.ui.activity.SystemMessageDetailActivity;
import com.evmera.account.ui.adapter.SystemMessageAdapterAbstract;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.util.StringHelper;

import java.util.List;

public class SystemMessageFragment extends BaseFragment implements ISystemMessageView {
    public XRecyclerView recyclerView;
    public SystemMessageAdapterAbstract adapter;
    public SystemMessagePresenter presenter;
    public TextView emptyView;


    @Override
    public int getLayoutID() {
        return R.layout.fragment_system_message;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new SystemMessageAdapterAbstract(mActivity, this);
        recyclerView.setAdapter(adapter);

        // Passes true, as a pull-to-refresh does, so the first load goes down the refresh path.
        presenter.fetchMessageActivity(true);
    }

    @Override
    public void initListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more because fetchMessageActivityNoMore turns it off, and a
                // fresh list may have further pages.
                recyclerView.setLoadingMoreEnabled(true);
                presenter.fetchMessageActivity(true);
            }

            @Override
            public void onLoadMore() {
                presenter.fetchMessageActivity(false);

            }
        });
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        presenter = new SystemMessagePresenter(this);
        list.add(presenter);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.xrcy_system_message);
        emptyView = view.findViewById(R.id.tv_empty_activity);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void fetchMessageActivitySuccess(List<SystemMessage.MessageSystemMessage> list) {
        // Both indicators are ended because this handles refresh and load-more results alike. The
        // adapter is cleared before adding, so every success, load-more included, replaces the
        // shown items with list.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        adapter.clear();
        adapter.addAll(list);
        emptyView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fetchMessageActivityFailed(String message) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // The empty label is shown only when the message is empty; a non-empty message leaves its
        // visibility unchanged.
        if (StringHelper.isEmpty(message))
            emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectMessageActivity(SystemMessage.MessageSystemMessage bean, int position) {
        // Opens the detail screen from the message id and type; position is not used.
        SystemMessageDetailActivity.actionStart(mActivity, bean.getMessageId(),bean.getType());
    }

    @Override
    public void fetchMessageActivityNoMore() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // Load-more stays off until the next refresh turns it back on.
        recyclerView.setLoadingMoreEnabled(false);
    }

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }
}
