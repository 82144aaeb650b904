/*
 * Pages through consumption records, 10 per page, and collects them in records, passing the whole
 * collected list to the view after each page. pageNum and hasMore carry paging state between
 * calls. A refresh restarts at page 1 and clears the list, a load-more asks for the next page, and
 * a page shorter than pageSize ends paging.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.bean.ConsumptionRecordInfo;
import com.evmera.account.mvp.model.IConsumptionRecordModel;
import com.evmera.account.mvp.model.impl.ConsumptionRecordModel;
import com.evmera.account.mvp.view.IConsumptionRecordView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConsumptionRecordPresenter extends BasePresenter<IConsumptionRecordView> {

    public IConsumptionRecordModel model;
    /**
     * Sent as page_size and also used to decide whether another page exists.
     */
    public final int pageSize = 10;
    public int pageNum = 1;
    public boolean hasMore = true;
    public final List<ConsumptionRecordInfo.ConsumptionRecordItemInfo> records;

    public ConsumptionRecordPresenter(IConsumptionRecordView mView) {
        super(mView);
        records = new ArrayList<>();
        model = new ConsumptionRecordModel();
    }

    public void requestConsumptionRecord(final boolean isRefresh) {
        if (model == null) {
            return;
        }
        // A load-more after a short page calls notMore without any request; a refresh always goes
        // out.
        if (!isRefresh && !hasMore) {
            mView.notMore();
            return;
        }
        HashMap<String, String> map = new HashMap<>(pageSize + 1);
        // A refresh resets to page 1. Load-more increments first, so the first load-more asks for
        // page 2. A failed load-more steps pageNum back so the same page is requested again.
        int page = isRefresh ? pageNum = 1 : ++pageNum;
        map.put("page_num", page + "");
        map.put("page_size", pageSize + "");
        map.put("type", "");
        model.getConsumptionRecordInfo(ParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<ConsumptionRecordInfo>>() {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The rollback happens only if no later request has moved pageNum. For
                        // example, a failed load-more for page 3 sets pageNum back to 2, so the
                        // next load-more asks for page 3 again.
                        if (!isRefresh && pageNum == page) {
                            pageNum = page - 1;
                        }
                        mView.requestRecordFailed(t.getMessage());
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<ConsumptionRecordInfo> consumptionRecordInfoResult) {
                        applyRecords(consumptionRecordInfoResult, isRefresh);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A response without data changes neither records nor hasMore, and the view is not called.
     */
    private void applyRecords(RespResult<ConsumptionRecordInfo> result, boolean isRefresh) {
        if (result == null || result.getData() == null) {
            return;
        }
        List<ConsumptionRecordInfo.ConsumptionRecordItemInfo> items = result.getData().getItems();
        if (isRefresh) {
            records.clear();
        }
        records.addAll(items);
        mView.requestRecordSuccess(records);
        // A full page of 10 keeps hasMore true; 7 items set it false. When the last page is
        // exactly full, one more load-more is needed before an empty page ends paging.
        hasMore = items.size() == pageSize;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once cleared, requestConsumptionRecord returns at its first check.
        model = null;
    }
}
