/*
 * Loads the order list page by page through MapModel and keeps every loaded order in one list,
 * which is passed whole to the view. request sets pageIndex to 1 and, unless its refresh argument
 * is true, empties the list once the response arrives. requestMore asks for the current pageIndex
 * with the refresh flag stored by the last request and appends what it gets. pageIndex grows only
 * after a non-empty page, and the loadingMore flag lets only one requestMore run at a time.
 */
package com.evmera.map.mvp.presenter;

import com.welbetia.library.KLog;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.map.bean.OrderList;
import com.evmera.map.mvp.model.IMapModel;
import com.evmera.map.mvp.model.impl.MapModel;
import com.evmera.map.mvp.view.IJourneyListView;
import com.evmera.map.net.MapParam;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <p>Description : 行程列表页面的presenter。</p>
 */
public class JourneyListPresenter extends BasePresenter<IJourneyListView> {
    /**
     * Sent as the page size on every call.
     */
    public final int pageSize = 10;
    /**
     * Next page to ask for: after request loads page 1 with orders it becomes 2, so the next
     * requestMore asks for page 2.
     */
    public int pageIndex = 0;
    /**
     * Stored by request and reused by requestMore; when false, request's response empties the list
     * first.
     */
    public boolean refresh = false;
    /**
     * Set while a requestMore call is pending; both its onNext and onError reset it.
     */
    public boolean loadingMore = false;
    /**
     * The same list instance goes to showList every time, so the view sees appended orders in it.
     */
    public final List<OrderList.OrdersBean> orders = new ArrayList<>();
    public final IMapModel mapModel;

    public JourneyListPresenter(IJourneyListView view) {
        super(view);
        mapModel = new MapModel();
    }

    /**
     * 请求订单列表数据
     */
    public void request(boolean refresh) {
        if (mapModel == null) {
            return;
        }
        this.refresh = refresh;

        // Every request starts again from the first page, whatever pages were loaded before.
        pageIndex = 1;
        mapModel.orderList(MapParam.orderListParam(pageIndex, pageSize, refresh))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<OrderList>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                        // A failure leaves orders and pageIndex as they were.
                        mView.showFailed();

                    }

                    @Override
                    public void onNext(@NotNull RespResult<OrderList> result) {
                        // The older orders (refresh) are added after the ones shown; starting over
                        // drops them all, also when its page is empty.
                        if (!refresh) {
                            orders.clear();
                        }
                        if (result.getData() == null || result.getData().getOrders() == null
                                || result.getData().getOrders().isEmpty()) {
                            // An empty page leaves pageIndex unchanged.
                            mView.showNone();
                        } else {
                            // Appended after any orders kept when refresh is true.
                            orders.addAll(result.getData().getOrders());
                            mView.showList(orders);
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void requestMore() {
        if (mapModel == null || mView == null || loadingMore) {
            return;
        }

        loadingMore = true;
        // The view gets the current list before the next page is asked for.
        mView.showList(orders);
        mapModel.orderList(MapParam.orderListParam(pageIndex, pageSize, refresh))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<OrderList>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                        mView.showFailed();
                        // Without this reset, a failed call would block every later requestMore.
                        loadingMore = false;
                    }

                    @Override
                    public void onNext(@NotNull RespResult<OrderList> result) {
                        if (result.getData() == null || result.getData().getOrders() == null
                                || result.getData().getOrders().isEmpty()) {
                            mView.showNone();
                        } else {
                            orders.addAll(result.getData().getOrders());
                            mView.showList(orders);
                            // Advanced only for a non-empty page, so after an empty page the next
                            // call asks for the same page again.
                            pageIndex++;
                        }
                        loadingMore = false;
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

}
