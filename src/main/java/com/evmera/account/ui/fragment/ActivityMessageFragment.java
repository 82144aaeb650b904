/*
 * Shows activity messages in a pull-to-refresh, load-more list backed by ActivityMessagePresenter,
 * with a label for the empty state. The base fragment's hooks create the presenter, find the
 * views, build the adapter, request the first page, and wire refresh and load-more to the
 * presenter. The presenter's callbacks end the loading indicators and update the list and the
 * empty label.
 */
package com.evmera.account.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.R;
import com.evmera.account.bean.ActivityMessage;
import com.evmera.account.controller.MessageManager;
import com.evmera.account.mvp.presenter.ActivityMessagePresenter;
import com.evmera.account.mvp.view.IActivityMessageView;
import com.evmera.account.ui.activity.ActivityMessageDetailsActivity;
import com.evmera.account.ui.adapter.ActivityMessageAdapterAbstract;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.util.StringHelper;

import java.util.List;

public class ActivityMessageFragment extends BaseFragment implements IActivityMessageView {

    public ActivityMessageAdapterAbstract adapter;
    public XRecyclerView recyclerView;
    public TextView emptyView;
    public ActivityMessagePresenter presenter;

    public static ActivityMessageFragment newInstance() {
        return new ActivityMessageFragment();

    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.xrcy_activity_message);
        emptyView = rootView.findViewById(R.id.tv_empty_activity);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The last-seen activity time from MessageManager is handed to the adapter when the
        // adapter is built.
        long lastTime = MessageManager.getsInstance().getActivityLastTime();
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ActivityMessageAdapterAbstract(mActivity, this, lastTime);
        recyclerView.setAdapter(adapter);
        // Needs presenter to be set by initPresenter beforehand; true requests a refresh from the
        // start.
        presenter.fetchMessageActivity(true);//fetch data
    }

    @Override
    public void initListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Turns paging back on in case fetchMessageActivityNoMore switched it off.
                recyclerView.setLoadingMoreEnabled(true);
                getPresenter().fetchMessageActivity(true);
            }

            @Override
            public void onLoadMore() {
                getPresenter().fetchMessageActivity(false);
            }
        });
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenterList) {
        presenterList.add(presenter = new ActivityMessagePresenter(this));
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_message_activity;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Both indicators are ended because either a refresh or a load-more can lead here. The adapter
     * is cleared first, so the list shows only messageList, not earlier pages followed by it. The
     * empty label shows when the list is null or empty.
     */
    @Override
    public void fetchMessageActivitySuccess(List<ActivityMessage.MessageActivityMessage> messageList) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        adapter.clear();
        adapter.addAll(messageList);
        emptyView.setVisibility(messageList != null && !messageList.isEmpty() ? View.GONE : View.VISIBLE);

    }

    /**
     * The empty label is shown only when errMsg is empty; when there is a message, the label's
     * visibility is left as it was.
     */
    @Override
    public void fetchMessageActivityFailed(String errMsg) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (StringHelper.isEmpty(errMsg)) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns paging off until the next pull-to-refresh turns it back on.
     */
    @Override
    public void fetchMessageActivityNoMore() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void selectMessageActivity(ActivityMessage.MessageActivityMessage message, int position) {
        // Opens the details screen with a null first argument, the message's link URL and the
        // message itself.
        ActivityMessageDetailsActivity.actionStart(mActivity, null, message.getLinkUrl(), message);
    }

    private ActivityMessagePresenter getPresenter() {
        return this.presenter;
    }
}
