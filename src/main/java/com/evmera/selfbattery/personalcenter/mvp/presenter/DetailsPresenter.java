/*
 * Loads paged consumption records for the details view. getConsumptionRecordInfo sends the page
 * number through the model on an IO thread and handles the reply on the main thread. There,
 * loadType chooses between appending to the list and replacing it, and a page shorter than
 * pageSize marks the end. After onDestroy the model is null and further loads are ignored.
 */
package com.evmera.selfbattery.personalcenter.mvp.presenter;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;
import com.evmera.selfbattery.personalcenter.bean.ConsumptionRecordInfo;
import com.evmera.selfbattery.personalcenter.mvp.model.IDetailsModel;
import com.evmera.selfbattery.personalcenter.mvp.model.impl.DetailsModel;
import com.evmera.selfbattery.personalcenter.mvp.view.IDetailsView;
import com.evmera.util.StringHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class DetailsPresenter extends BasePresenter<IDetailsView> {
    private IDetailsModel detailsModel;
    private final int pageSize = 10; //页大小

    public DetailsPresenter(IDetailsView view) {
        super(view);
        detailsModel = new DetailsModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the model makes later getConsumptionRecordInfo calls return early, so no
        // request is sent once the view is torn down.
        detailsModel = null;
    }

    /**
     * The page string is sent as given; loadType 1 appends the results, and any other value, such
     * as 0, replaces the list.
     */
    public void getConsumptionRecordInfo(String page, final int loadType) {
        if (detailsModel == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(9);
        map.put("page", page);
        // The map passes through BaseParamManager.token before sending; observeOn puts the
        // callbacks on the main thread, which mView updates require.
        detailsModel.getConsumptionRecordInfo(BaseParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleRecordResult((RespResult<ConsumptionRecordInfo>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any failure the view shows its empty state whatever loadType was, and
                        // hideLoadingMore gets true, the only call that passes true.
                        mView.empty();
                        mView.hideLoadingMore(true);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscribe(disposable);
                    }

                    public void handleRecordResult(RespResult<ConsumptionRecordInfo> result) {
                        // Status 0 is success; any other status only shows the server message and
                        // leaves the list and indicators unchanged.
                        if (result.getStatus() == 0) {
                            List<ConsumptionRecordInfo.ConsumptionRecordItemInfo> items = result.getData().getItems();
                            //获取更多时调用的
                            if (loadType == 1) {
                                if (StringHelper.isNotEmpty(items)
                                        && items.size() > 0) {
                                    mView.addData(items);
                                    // Example: with pageSize 10, a page of 7 items is taken as the
                                    // last and calls hideLoadingMore(false); a full page of 10
                                    // only hides the refresh indicator, so another page can still
                                    // be requested.
                                    if (items.size() < pageSize) {
                                        mView.hideLoadingMore(false);
                                    } else {
                                        mView.hideRefreshing();
                                    }
                                } else {
                                    mView.hideLoadingMore(false);
                                }
                                //首次加载和下拉刷新时调用的
                            } else {
                                // An empty or missing first page clears the refresh indicator and
                                // shows the empty state instead of calling setData.
                                if (StringHelper.isEmpty(items)) {
                                    mView.hideRefreshing();
                                    mView.empty();
                                    return;
                                }
                                mView.setData(items);
                                if (items.size() < pageSize) {
                                    mView.hideLoadingMore(false);
                                } else {
                                    mView.hideRefreshing();
                                }
                            }
                        } else {
                            ToastHelper.showMessage(result.getMsg());
                        }
                    }
                });
    }
}
