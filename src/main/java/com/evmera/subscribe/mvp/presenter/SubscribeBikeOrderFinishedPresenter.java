/*
 * Loads a user's finished bike orders from the list model in pages of 20 and keeps every loaded
 * order in one list for the view. loadSubscribeOrders restarts at page 1 and replaces the list,
 * while loadMoreSubscribeOrders requests the current pageNumber and appends to it. pageNumber
 * advances only after a page arrives, so a first load must succeed before load-more asks for page
 * 2.
 */
package com.evmera.subscribe.mvp.presenter;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.subscribe.bean.SubscribeBikeOrderInfo;
import com.evmera.subscribe.bean.SubscribeBikeOrderItem;
import com.evmera.subscribe.mvp.model.ISubscribeListModel;
import com.evmera.subscribe.mvp.model.impl.SubscribeListModel;
import com.evmera.subscribe.mvp.view.ISubscribeBikeOrderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeBikeOrderFinishedPresenter extends BasePresenter<ISubscribeBikeOrderView> {

    private ISubscribeListModel model;
    private int pageSize = 20; //每页大小
    /**
     * Starts at 0, so a load-more before any first load requests page 0; after a successful first
     * load it is 2.
     */
    private int pageNumber = 0;//分页
    private List<SubscribeBikeOrderItem> orderItems;

    public SubscribeBikeOrderFinishedPresenter(ISubscribeBikeOrderView view) {
        super(view);
        model = new SubscribeListModel();
        orderItems = new ArrayList<>();
    }

    /**
     * 获取租赁用户历史订单
     */
    public void loadSubscribeOrders(String id) {
        if (null == model) {
            return;
        }
        // Each fresh load restarts at page 1, whatever pages were loaded before.
        pageNumber = 1;
        Map<String, String> params = new HashMap<>(11);
        params.put("id", id);
        params.put("page", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        model.subscribeBikeOrderList(BaseParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        handleOrdersResult((RespResult<SubscribeBikeOrderInfo>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error shows the failure state and leaves orderItems and pageNumber
                        // unchanged.
                        mView.showFailed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });

    }

    private void handleOrdersResult(RespResult<SubscribeBikeOrderInfo> result) {
        // The response status is not checked here. A first page that is null or has no orders
        // shows the empty state, keeps the old orderItems and leaves pageNumber at 1.
        if (null == result || null == result.getData() || null == result.getData().getOrders() || result.getData().getOrders().size() <= 0) {
            mView.showEmpty();
            return;
        }
        orderItems.clear();
        orderItems.addAll(result.getData().getOrders());
        mView.showList(result.getData().getOrders());
        // For example, 20 orders on page 1 move pageNumber to 2 for the next load-more.
        pageNumber++;
    }


    public void loadMoreSubscribeOrders(String id) {
        if (null == model) {
            return;
        }
        // The orders already loaded are shown again before the next page is requested.
        mView.showList(orderItems);

        Map<String, String> params = new HashMap<>(11);
        params.put("id", id);
        params.put("page", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        model.subscribeBikeOrderList(BaseParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        handleMoreOrdersResult((RespResult<SubscribeBikeOrderInfo>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showFailed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });

    }

    private void handleMoreOrdersResult(RespResult<SubscribeBikeOrderInfo> result) {
        // Unlike the first load, an empty but non-null page is appended as nothing, shown, and
        // still advances pageNumber.
        if (null == result || null == result.getData() || null == result.getData().getOrders()) {
            mView.showEmpty();
            return;
        }
        // For example, with 20 orders at page 2, a page of 5 makes the list 25 and pageNumber 3.
        orderItems.addAll(result.getData().getOrders());
        mView.showList(orderItems);
        pageNumber++;
    }

    @Override
    public void onDestroy() {
        // Clearing the model makes any later load call return before it sends a request.
        model = null;
        super.onDestroy();
    }
}
