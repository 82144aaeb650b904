/*
 * Pages through the user's feedback history ten items at a time and gives the view the list built
 * up so far. requestHistoryFeedback puts page_num, page_size and type into a map, passes it
 * through ParamManager.token to the model, runs the call on the io scheduler and gets the reply on
 * the main thread in handleResult. pageNum and hasMore carry over between calls: a short page sets
 * hasMore to false, so later load-more calls go straight to notMore, and a failed load-more steps
 * pageNum back so that page is asked for again. After onDestroy clears the model, requests are
 * ignored.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.bean.HistoryFeedBackList;
import com.evmera.account.mvp.model.IHistoryFeedbackModel;
import com.evmera.account.mvp.model.impl.HistoryFeedbackModel;
import com.evmera.account.mvp.view.IHistoryFeedbackView;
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

public class IHistoryFeedbackPresenter extends BasePresenter<IHistoryFeedbackView> {

    /**
     * Also the full-page test: a reply of exactly 10 items means more pages may exist.
     */
    private final int pageSize = 10;
    /**
     * 1-based number of the page most recently requested.
     */
    private int pageNum = 1;//page
    private boolean hasMore = true;
    /**
     * Holds items from every page loaded; the view gets this same list instance on each success.
     */
    private final List<HistoryFeedBackList.HistoryFeedBackItem> feedBackItems = new ArrayList<>();
    private IHistoryFeedbackModel model;

    public IHistoryFeedbackPresenter(IHistoryFeedbackView view) {
        super(view);
        model = new HistoryFeedbackModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }

    /**
     * Example: a refresh returning 10 items leaves 10 in the list with hasMore true; the next page
     * returning 4 items leaves 14 with hasMore false. hasMore is updated only after the view has
     * been called.
     */
    private void handleResult(RespResult<HistoryFeedBackList> respResult, boolean refresh) {
        List<HistoryFeedBackList.HistoryFeedBackItem> data = respResult.getData().getFeedBackItems();
        if (refresh) {
            feedBackItems.clear();
        }
        feedBackItems.addAll(data);
        mView.getHistoryFeedbackSuccess(feedBackItems);
        hasMore = data.size() == pageSize;
    }

    public void requestHistoryFeedback(boolean refresh) {
        // The model is null after onDestroy.
        if (model == null) return;
        // A refresh ignores hasMore, so pull-to-refresh still works after the last page.
        if (!refresh && !hasMore) {
            mView.notMore();
            return;
        }
        HashMap<String, String> maps = new HashMap<>(11);
        //page num
        if (refresh) {
            pageNum = 1;
            maps.put("page_num", 1 + "");
        } else {
            // pageNum moves forward before the request, so after a refresh the next call asks for
            // page 2; onError undoes this.
            maps.put("page_num", ++pageNum + "");
        }
        //page size
        maps.put("page_size", pageSize + "");
        //type
        maps.put("type", "");
        model.getHistoryFeedback(ParamManager.token(maps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<HistoryFeedBackList>>() {
                    @Override
                    public void onNext(@NotNull RespResult<HistoryFeedBackList> respResult) {
                        handleResult(respResult, refresh);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable subscription) {
                        addSubscribe(subscription);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only a load-more moved pageNum, so only a load-more rolls it back.
                        if (!refresh) pageNum--;
                        mView.requestFailed(t.getMessage());
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable t) {
                        // No error toast here; the view gets the message through requestFailed.
                        return false;
                    }
                });
    }
}
