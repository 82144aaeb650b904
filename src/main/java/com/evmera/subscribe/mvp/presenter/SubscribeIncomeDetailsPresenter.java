/*
 * Drives a paged income list for the income details view. loadIncomeDetails fetches the first page
 * and replaces the cached items, and loadMoreIncomeDetails fetches the page held in the page field
 * and appends to the same cache. Both send their results to the view. Requests run on the io
 * scheduler and callbacks arrive on the Android main thread, so the handlers that update the page
 * counter and the item list run there. Each subscription is handed to addSubscribe, and onDestroy
 * clears the model so that later load calls return at once.
 */
package com.evmera.subscribe.mvp.presenter;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.subscribe.bean.SubscribeIncomeInfo;
import com.evmera.subscribe.bean.SubscribeIncomeItem;
import com.evmera.subscribe.mvp.model.ISubscribeListModel;
import com.evmera.subscribe.mvp.model.impl.SubscribeListModel;
import com.evmera.subscribe.mvp.view.ISubscribeIncomeDetailsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeIncomeDetailsPresenter extends BasePresenter<ISubscribeIncomeDetailsView> {

    /**
     * Set to null by onDestroy; each load method checks it first and does nothing once it is null.
     */
    private ISubscribeListModel incomeListModel;

    /**
     * Sent as pageSize on every request and never changed here.
     */
    private int pageSize = 20;

    /**
     * Number of the next page to request. It starts at 0, so a load-more before any first load
     * sends page 0. After a first page arrives it is 2, so loadMoreIncomeDetails then asks for
     * page 2.
     */
    private int page = 0;

    /**
     * Rows gathered across pages. The first-page handler replaces its contents and the load-more
     * handler appends to it.
     */
    private List<SubscribeIncomeItem> incomeItems;

    public SubscribeIncomeDetailsPresenter(ISubscribeIncomeDetailsView view) {
        super(view);

        incomeListModel = new SubscribeListModel();
        incomeItems = new ArrayList<>();
    }

    public void loadIncomeDetails() {
        if (incomeListModel == null) {
            return;
        }

        // Restarts paging: page 1 is requested, and a non-empty reply moves page to 2.
        page = 1;

        Map<String, String> paramMap = new HashMap<>(10);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));

        // The page parameters pass through BaseParamManager.token before the request is made.
        incomeListModel.incomeDetails(BaseParamManager.token(paramMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AbstractCustomSubscriber() {
                @Override
                public void onNext(Object o) {
                    // The subscriber receives Object, so the reply is cast to the response type
                    // that incomeDetails returns.
                    handleIncomeDetails((RespResult<SubscribeIncomeInfo>) o);
                }

                @Override
                public void onError(Throwable e) {
                    mView.showFailed();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                }

                // Only a reply with a non-empty item list replaces the cache and advances page. A
                // null reply, null data, a null list or an empty list shows the empty state and
                // leaves page unchanged.
                void handleIncomeDetails(RespResult<SubscribeIncomeInfo> dataRes) {
                    if (dataRes != null
                        && dataRes.getData() != null
                        && dataRes.getData().getItems() != null
                        && dataRes.getData().getItems().size() > 0) {

                        incomeItems.clear();
                        incomeItems.addAll(dataRes.getData().getItems());

                        // The view gets the reply's own list here, not the cache.
                        mView.showList(dataRes.getData().getItems());
                        page++;

                    } else {
                        mView.showEmpty();
                    }
                }
            });
    }
    
    
    public void loadMoreIncomeDetails() {
        if (incomeListModel == null) {
            return;
        }
        
        // The cached items are shown again before the next page is requested.
        mView.showList(incomeItems);

        Map<String, String> paramMap = new HashMap<>(10);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));

        incomeListModel.incomeDetails(BaseParamManager.token(paramMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AbstractCustomSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleIncomeDetails((RespResult<SubscribeIncomeInfo>) o);
                }

                @Override
                public void onError(Throwable e) {
                    mView.showFailed();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                }

                // Unlike the first-page handler, this one accepts an empty but non-null list. It
                // then appends nothing, shows the cache again and still increments page.
                void handleIncomeDetails(RespResult<SubscribeIncomeInfo> dataRes) {
                    if (dataRes != null
                        && dataRes.getData() != null
                        && dataRes.getData().getItems() != null) {

                        incomeItems.addAll(dataRes.getData().getItems());
                        mView.showList(incomeItems);
                        page++;

                    } else {
                        mView.showEmpty();
                    }
                }
            });
    }

    @Override
    public void onDestroy() {
        // The model is cleared before base cleanup, so any later load call stops at the null
        // check.
        incomeListModel = null;
        super.onDestroy();
    }
}
