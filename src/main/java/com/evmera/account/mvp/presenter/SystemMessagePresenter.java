/*
 * Loads the system message list page by page for the user's city and keeps the accumulated list in
 * the presenter. fetchMessageActivity either restarts at page 1 or requests the next page.
 * dispatchMessageResult merges each response into the shared messages list and updates hasMore.
 * The currentPage and hasMore fields carry paging state between calls. A failed load-more steps
 * currentPage back, so a retry asks for the same page again.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.bean.SystemMessage;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.mvp.model.IMessageManagerModel;
import com.evmera.account.mvp.model.impl.MessageManagerModel;
import com.evmera.account.mvp.view.ISystemMessageView;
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

/**
 * Send messages to view
 */
public class SystemMessagePresenter extends BasePresenter<ISystemMessageView> {

    public IMessageManagerModel messageModel;
    /**
     * The one list handed to the view on every success; a refresh clears it and a load-more
     * appends to it.
     */
    public final List<SystemMessage.MessageSystemMessage> messages = new ArrayList<>();
    /**
     * Sent as page_size and also used to judge whether more pages exist.
     */
    public final int pageSize = 10;
    /**
     * Pages are 1-based and this holds the page of the latest request, stepped back when a load-more fails.
     */
    public int currentPage = 1;
    /**
     * Turns false when a page returns fewer than pageSize items; a refresh does not reset it until
     * its own response arrives.
     */
    public boolean hasMore = true;

    public SystemMessagePresenter(ISystemMessageView mView) {
        super(mView);
        messageModel = new MessageManagerModel();
    }

    /**
     * isRefresh true restarts from page 1; false asks for the next page. When hasMore is already
     * false, it reports fetchMessageActivityNoMore without a request.
     */
    public void fetchMessageActivity(final boolean isRefresh) {
        if (messageModel == null) {
            return;
        }

        if (!isRefresh && !hasMore) {
            mView.fetchMessageActivityNoMore();
            return;
        }

        HashMap<String, String> params = new HashMap<>(11);
        if (isRefresh) {
            currentPage = 1;
            params.put("page", currentPage + "");
        } else {
            // The pre-increment advances the field before sending. From currentPage 1 this sends
            // page 2 and leaves currentPage at 2.
            params.put("page", ++currentPage + "");
        }
        params.put("page_size", pageSize + "");
        params.put("cityId", CityAttributeManager.getInstance().getUserCityId());
        messageModel.fetchMessageSystem(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<SystemMessage>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A refresh failure reports null. A load-more failure steps the page back
                        // and reports hasMore as the string "true" or "false".
                        if (isRefresh) {
                            mView.fetchMessageActivityFailed(null);
                        } else {
                            // Undoes the increment. A failed request for page 2 leaves currentPage
                            // at 1, so the next load-more asks for page 2 again.
                            currentPage--;
                            mView.fetchMessageActivityFailed(String.valueOf(hasMore));
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<SystemMessage> result) {
                        dispatchMessageResult(result, isRefresh);
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        return false;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Merges one response into messages, or takes the same failure path as onError when the
     * response or its data is null.
     */
    private void dispatchMessageResult(RespResult<SystemMessage> result, boolean isRefresh) {
        if (result != null && result.getData() != null) {
            SystemMessage data = result.getData();
            List<SystemMessage.MessageSystemMessage> tempData = data.getMessages();
            if (isRefresh) {
                messages.clear();
            }
            // After a refresh the list holds only this page; after a load-more the new page
            // follows the earlier ones.
            messages.addAll(tempData);

            mView.fetchMessageActivitySuccess(messages);
            // Set after the view callback. A page of 10 items keeps hasMore true, and a page of 7
            // makes it false, so the next load-more gets fetchMessageActivityNoMore.
            hasMore = tempData.size() == pageSize;
        } else {
            if (isRefresh) {
                mView.fetchMessageActivityFailed(null);
            } else {
                // Same rollback as in onError, so a data-less load-more response does not skip a
                // page.
                currentPage--;
                mView.fetchMessageActivityFailed(String.valueOf(hasMore));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.messageModel = null;
    }
}
