/*
 * Shows the user's past trips in a pull-to-refresh, load-more list. JourneyListPresenter fills it
 * by calling back into showList, showNone or showFailed. Each resume or pull-down asks for the
 * default range with request(false). Tapping the underlined link asks for the three-month range
 * with request(true) and hides the link. mThreeMonthRequested records which range is on screen, so
 * showNone offers the three-month link only while the default range is showing.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.ui.activity.FeedbackHistoryActivity;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.R;
import com.evmera.map.bean.OrderList;
import com.evmera.map.mvp.presenter.JourneyListPresenter;
import com.evmera.map.mvp.view.IJourneyListView;
import com.evmera.map.ui.adapter.JourneyListAdapterAbstract;

import java.util.List;

/**
 * 历史行程
 *
 */

public class JourneyListActivity extends BaseActivity implements IJourneyListView {

    /**
     * Does nothing when the caller is null or already finishing, so callers need no guard of their
     * own.
     */
    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent(activity, JourneyListActivity.class);
        activity.startActivity(intent);
    }

    public JourneyListPresenter mJourneyListPresenter;

    public XRecyclerView mRecyclerView;
    public JourneyListAdapterAbstract mAdapter;

    public TextView mLookForThreeMonthView;

    /**
     * True once the three-month range has been requested; reset to false whenever the default
     * range is requested again.
     */
    public boolean mThreeMonthRequested = false;

    /**
     * Set from the string extra "fromAppeal", where only "1" in any case makes it true; it is
     * handed to the adapter when the adapter is created.
     */
    public boolean fromAppeal = false;

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_journey_list;
    }

    @Override
    public void initBundleExtras(Bundle extras) {
        String appeal = extras.getString("fromAppeal");

        // A missing extra gives null, and this guard keeps the default false instead of throwing.
        if (appeal != null) {
            fromAppeal = appeal.equalsIgnoreCase("1");
        }
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        mJourneyListPresenter = new JourneyListPresenter(this);
        presenters.add(mJourneyListPresenter);
    }

    @Override
    public void initView() {
        mRecyclerView = (XRecyclerView) fvById(R.id.rv_journey_list);
        mLookForThreeMonthView = (TextView) fvById(R.id.tv_look_for_three_month);
        TextPaint textPaint = mLookForThreeMonthView.getPaint();
        // setFlags replaces any flags already on the paint with the underline flag alone, and
        // anti-aliasing is then switched back on.
        textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textPaint.setAntiAlias(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setPullRefreshEnabled(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void initListener() {
        mToolbar.setOnRightMenuClickListener(this::openFeedbackHistory);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag before reloading lets showNone offer the three-month link
                // again if the default range comes back empty.
                mThreeMonthRequested = false;
                mJourneyListPresenter.request(false);
            }


            @Override
            public void onLoadMore() {
                mJourneyListPresenter.requestMore();
            }
        });

        mLookForThreeMonthView.setOnClickListener(this::onLookForThreeMonthClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, not only on first creation, so coming back to this
        // screen reloads the list and drops back to the default range.
        mThreeMonthRequested = false;
        mJourneyListPresenter.request(false);
    }

    private void openFeedbackHistory() {
        FeedbackHistoryActivity.Companion.actionStart(this);
    }

    private void onLookForThreeMonthClick(View v) {
        // The link hides at once, and showNone will not show it again while the flag stays true.
        mLookForThreeMonthView.setVisibility(View.GONE);
        mThreeMonthRequested = true;
        mJourneyListPresenter.request(true);
    }

    @Override
    public void showFailed() {
        // Both indicators are ended because the failed request may have come from either a
        // pull-down or a load-more.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();

        // The empty placeholder shows only when there is no adapter or it has no items, so a
        // failed reload keeps any earlier rows visible.
        findViewById(R.id.tv_empty).setVisibility(mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showNone() {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        // Here the placeholder stays visible until the recycler view's adapter reports more than 2
        // items; a count of 2 still shows it.
        findViewById(R.id.tv_empty).setVisibility(mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 2 ? View.GONE : View.VISIBLE);

        if (!mThreeMonthRequested) {
            mLookForThreeMonthView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showList(List<OrderList.OrdersBean> list) {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        // The adapter is built once, with fromAppeal, and later results go through changeData.
        if (mAdapter == null) {
            mAdapter = new JourneyListAdapterAbstract(this, list, fromAppeal);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.changeData(list);
        }

        // Uses the same more-than-2 item threshold as showNone.
        findViewById(R.id.tv_empty).setVisibility(mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 2 ? View.GONE : View.VISIBLE);
    }
}
