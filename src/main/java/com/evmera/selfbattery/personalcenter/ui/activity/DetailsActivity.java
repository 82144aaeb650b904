/*
 * Pages through consumption records in a list with pull-to-refresh and load-more. initData builds
 * an empty adapter and requests page 1 with INIT, refresh also requests page 1 with INIT, and
 * load-more requests pageIndex + 1 with ADD. DetailsPresenter answers through the IDetailsView
 * callbacks. setData replaces the rows, addData appends them and advances pageIndex, empty swaps
 * in the empty layout, and the hide methods stop the spinners. pageIndex is the only paging state.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.personalcenter.bean.ConsumptionRecordInfo;
import com.evmera.selfbattery.personalcenter.mvp.presenter.DetailsPresenter;
import com.evmera.selfbattery.personalcenter.mvp.view.IDetailsView;
import com.evmera.selfbattery.personalcenter.ui.adapter.DetailsAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IDetailsView {

	/**
	 * Mode sent with each request: INIT on first load and refresh, ADD on load-more.
	 */
	public static final int INIT = 0;
	public static final int ADD = 1;

	private RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayout emptyLayout;

	private DetailsAdapter detailsAdapter;

	private DetailsPresenter detailsPresenter;

	/**
	 * Last page loaded, starting at 1. Refresh resets it; load-more increments it once a page
	 * arrives.
	 */
	int pageIndex = 1;

	public static void actionStart(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.startActivity(new Intent(activity, DetailsActivity.class));
	}

	@Override
	public void initBundleExtras(Bundle extras) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_details;
	}

	@Override
	public boolean isBindEventBus() {
		return false;
	}

	@Override
	public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
		detailsPresenter = new DetailsPresenter(this);
		list.add(detailsPresenter);
	}

	@Override
	public void initView() {
		recyclerView = findViewById(R.id.rv_info);
		swipeRefreshLayout = findViewById(R.id.srl);
		emptyLayout = findViewById(R.id.ll_empty);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Shows the spinner before requesting, so hideRefreshing or hideLoadingMore has something
		// to stop.
		swipeRefreshLayout.setRefreshing(true);
		detailsPresenter.getConsumptionRecordInfo(String.valueOf(pageIndex), INIT);
		// setData and addData use detailsAdapter without a null check, so this must run before any
		// page is delivered.
		showRecords(new ArrayList<>());
	}

	private void showRecords(List<ConsumptionRecordInfo.ConsumptionRecordItemInfo> list) {
		recyclerView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);
		// A new adapter on each call; setOnLoadMoreListener binds it to recyclerView so scrolling
		// to the end calls onLoadMoreRequested.
		detailsAdapter = new DetailsAdapter(list);
		detailsAdapter.setOnLoadMoreListener(this, recyclerView);
		detailsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(detailsAdapter);
	}

	@Override
	public void initListener() {
		swipeRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh() {
		// Resets paging so the next load-more asks for page 2 again.
		pageIndex = 1;
		int pageNumber = 1;
		detailsPresenter.getConsumptionRecordInfo(String.valueOf(pageNumber), INIT);
	}

	@Override
	public void onLoadMoreRequested() {
		// Asks for the page after the last one loaded. For example, after page 1 this asks for
		// page 2; pageIndex moves to 2 only when that page arrives.
		int pageNumber = pageIndex + 1;
		detailsPresenter.getConsumptionRecordInfo(String.valueOf(pageNumber), ADD);
	}

	@Override
	public void hideLoadingMore(boolean isFailState) {
		if (detailsAdapter != null) {
			// On failure the adapter shows its retry state; otherwise loadMoreEnd marks the list
			// finished so load-more stops firing.
			if (isFailState) {
				detailsAdapter.loadMoreFail();
			} else {
				detailsAdapter.loadMoreEnd();
			}
			// Also stops the pull spinner in case it is still showing from initData or a refresh.
			if (swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(false);
			}
		}
	}

	@Override
	public void hideRefreshing() {
		if (swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
		if (detailsAdapter != null) {
		// loadMoreComplete lets the adapter fire load-more again for the next page.
		detailsAdapter.loadMoreComplete();
	}
	}

	@Override
	public void empty() {
		recyclerView.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void setData(List<ConsumptionRecordInfo.ConsumptionRecordItemInfo> list) {
		recyclerView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);
		// Replaces all rows; pageIndex is not touched here, since onRefresh has already reset it
		// to 1.
		detailsAdapter.setNewData(list);
	}

	@Override
	public void addData(List<ConsumptionRecordInfo.ConsumptionRecordItemInfo> list) {
		// Advances only when a page arrives, so a failed load-more retries the same page number.
		pageIndex++;
		detailsAdapter.addData(list);
	}
}
