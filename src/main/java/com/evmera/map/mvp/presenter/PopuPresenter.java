/*
 * Decides whether to show a popup campaign. It fetches the current campaign from the model and
 * compares it with the copy saved under "popu" in SPHelper. For the same campaign it applies the
 * server's daily and total show limits and resets the daily count when a new day begins. When the
 * popup is shown, the updated counters are saved and the view is told to show it. A campaign with
 * a new id is shown right away.
 */
package com.evmera.map.mvp.presenter;

import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.HttpObserver;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.ResultException;
import com.evmera.map.bean.PopuInfo;
import com.evmera.map.mvp.model.IPopuModel;
import com.evmera.map.mvp.model.impl.PopuModel;
import com.evmera.map.mvp.view.IPopuView;
import com.evmera.map.net.MapParam;
import com.evmera.util.SPHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PopuPresenter extends BasePresenter<IPopuView> {
    private IPopuView view;
    private IPopuModel model;
    /**
     * Replaced from storage on every result, so it reflects the last saved campaign, or null if
     * none was saved.
     */
    public PopuInfo mLocPopuInfo;
    private int popuCounter = 1;
    private final int maxShowTimes = 3;

    public void reqeustPopu() {
        model.requestPopu(MapParam.onlyTokenParam()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<RespResult<PopuInfo>>() {
                    @Override
                    public void onSuccess(RespResult<PopuInfo> respResult) {
                        handlePopuResult(respResult);
                    }

                    @Override
                    public void onFail(ResultException e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription with the base presenter so it can be disposed
                        // with the presenter.
                        addSubscribe(d);
                    }
                });
    }

    private void handlePopuResult(RespResult<PopuInfo> respResult) {
        // Loads the stored copy before comparing ids, so show counts carry over between app runs.
        mLocPopuInfo = (PopuInfo) SPHelper.getObject("popu");
        if (respResult.getData() != null) {
            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting and then parsing back drops the time of day, e.g. 14:30 today becomes
            // today's midnight in the default time zone, in milliseconds; if parsing fails, the
            // value stays 0.
            String currday = simpleDateFormat.format(today);
            long currDayLong = 0;
            try {
                currDayLong = simpleDateFormat.parse(currday).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            PopuInfo newPopuInfo = respResult.getData();
            if (mLocPopuInfo != null && mLocPopuInfo.getId().equals(newPopuInfo.getId())) {//id相同也就是同一个活动
                // Example: if the stored date is yesterday's midnight, it is less than today's
                // midnight, so the daily count resets.
                if (mLocPopuInfo.getShowDate() < currDayLong) {//如果是新的一天,更新日期,清空已显示次数
                    mLocPopuInfo.setShowDate(currDayLong);
                    mLocPopuInfo.setAlreadyShowTimes(0);
                }
                // The server's limits overwrite the stored ones, so changed limits take effect on
                // the next check.
                mLocPopuInfo.setTotalPopCount(newPopuInfo.getTotalPopCount());
                mLocPopuInfo.setEverydayPopCount(newPopuInfo.getEverydayPopCount());
                // Example: daily limit 3, shown 2 today, total limit 10, shown 5 in all, so it
                // shows and the counts become 3 and 6; with a daily limit of 2 it would not show.
                if ((mLocPopuInfo.getEverydayPopCount() > mLocPopuInfo.getAlreadyShowTimes())
                        && mLocPopuInfo.getTotalPopCount() > mLocPopuInfo.getAlreadyShowTimesTotal()) {
                    mLocPopuInfo.setAlreadyShowTimes(mLocPopuInfo.getAlreadyShowTimes() + 1);
                    mLocPopuInfo.setAlreadyShowTimesTotal(mLocPopuInfo.getAlreadyShowTimesTotal() + 1);
                    mLocPopuInfo.setImage(newPopuInfo.getImage());
                    mLocPopuInfo.setJumpUrl(newPopuInfo.getJumpUrl());
                    mLocPopuInfo.setTitle(newPopuInfo.getTitle());
                    mLocPopuInfo.setBeginTime(newPopuInfo.getBeginTime());
                    mLocPopuInfo.setEndTime(newPopuInfo.getEndTime());
                    // Saved only when shown, so if the limits block the popup, a daily reset made
                    // above is not persisted.
                    SPHelper.saveObject("popu", mLocPopuInfo);
                    view.showPopu(mLocPopuInfo);
                }
            } else {//新的活动
                // A new campaign is shown without checking its limits, and its counters start at 1
                // for today.
                newPopuInfo.setShowDate(currDayLong);
                newPopuInfo.setAlreadyShowTimes(1);
                newPopuInfo.setAlreadyShowTimesTotal(1);
                SPHelper.saveObject("popu", newPopuInfo);
                view.showPopu(newPopuInfo);
            }
        }
    }

    public PopuPresenter(IPopuView view) {
        super(view);
        this.view = view;
        model = new PopuModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy, reqeustPopu must not be called, because it dereferences model.
        model = null;
    }
}
