/*
 * Pages through activity messages for the user's city and keeps the loaded items in one list that
 * is shared with the view. fetchMessageActivity chooses between a refresh, which restarts at page
 * 1, and a load-more, which advances page first. handleResult then merges the batch and recomputes
 * hasMore, and both failure paths undo the page advance. page and hasMore persist between calls
 * and drive the next request.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.bean.ActivityMessage;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.mvp.model.IMessageManagerModel;
import com.evmera.account.mvp.model.impl.MessageManagerModel;
import com.evmera.account.mvp.view.IActivityMessageView;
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
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ActivityMessagePresenter extends BasePresenter<IActivityMessageView> {

    public final int pageSize = 10;
    /**
     * One-based index of the last page requested. A load-more raises it before sending and rolls
     * it back on failure, so it stays at the last page that loaded.
     */
    public int page = 1;
    /**
     * Stays true until a batch comes back shorter than pageSize. Only load-more calls consult it.
     */
    public boolean hasMore = true;
    public final List<ActivityMessage.MessageActivityMessage> messages = new ArrayList<>();
    public IMessageManagerModel model;

    public ActivityMessagePresenter(IActivityMessageView view) {
        super(view);
        model = new MessageManagerModel();
    }

    public void fetchMessageActivity(boolean isRefresh) {
        if (model == null) return;
        // Refreshes ignore hasMore, so pull-to-refresh still works after the end of the list has
        // been reached.
        if (!isRefresh) {
            if (!hasMore) {
                mView.fetchMessageActivityNoMore();
                return;
            }
        }
        final Map<String, String> map = new HashMap<>(pageSize + 1);
        if (isRefresh) {
            page = 1;
            map.put("page", page + "");
        } else {
            // Pre-increment: with page at 2, the request asks for page 3, and the field already
            // holds 3 while the request is in flight.
            map.put("page", ++page + "");
        }
        map.put("page_size", pageSize + "");
        map.put("cityId", CityAttributeManager.getInstance().getUserCityId());
        model.fetchMessageActivity(ParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<ActivityMessage>>() {
                    @Override
                    public boolean isShowErrorToast(Throwable throwable) {
                        return false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed refresh passes null, while a failed load-more passes hasMore as
                        // the text "true" or "false", so the view can tell the two apart.
                        if (isRefresh) {
                            mView.fetchMessageActivityFailed(null);
                        } else {
                            page--;
                            mView.fetchMessageActivityFailed(String.valueOf(hasMore));
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<ActivityMessage> result) {
                        handleResult(result, isRefresh);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public final void handleResult(RespResult<ActivityMessage> result, boolean isRefresh) {
        if ((result == null) || (result.getData() == null)) {
            if (isRefresh) {
                mView.fetchMessageActivityFailed(null);
            } else {
                page--;
                mView.fetchMessageActivityFailed(String.valueOf(hasMore));
            }
            return;
        }
        final List<ActivityMessage.MessageActivityMessage> messages = result.getData().getMessages();
        // The local list shadows the field. Only this.messages keeps items across pages, and the
        // view receives that same list instance each time.
        if (isRefresh) this.messages.clear();
        this.messages.addAll(messages);
        mView.fetchMessageActivitySuccess(this.messages);
        // A full batch of 10 leaves hasMore true. If the last page holds exactly 10 items, one
        // more request is needed; it returns fewer items and ends paging.
        hasMore = (messages.size() == pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }
}
