/*
 * Fetches the popup list for one location, reconciles it with per-popup show counters kept in
 * local storage, and shows at most one popup that is still under its daily and total limits.
 * requestPopup sets the location and, on a success status, hands the list to processPopupList.
 * That runs a fixed order: storeFetchedPopups, then loadCachedPopups, then syncPopupCache, then
 * tryShowPopup on each item. The three maps and location are shared state between these steps.
 * recordPopupShown writes the whole cache back under the same storage key that loadCachedPopups
 * reads.
 */
package com.evmera.map.mvp.presenter;

import com.welbetia.library.KLog;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.map.bean.PopupInfo;
import com.evmera.map.mvp.model.IPopupModel;
import com.evmera.map.mvp.model.impl.PopupModel;
import com.evmera.map.mvp.view.IPopupView;
import com.evmera.util.SPHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class PopupPresenter extends BasePresenter<IPopupView> {

    /**
     * Stays at 1 until requestPopup sets it. syncPopupCache turns it into a string and uses it to
     * pick which cached entries belong to this location.
     */
    public int location = 1;
    /**
     * Popups from the latest response, keyed by id. storeFetchedPopups rebuilds it on every call.
     */
    public HashMap<String, PopupInfo> fetchedPopups = new HashMap<>();
    /**
     * Show counters and last show day per popup id. These entries are the ones persisted, not the
     * fetched objects.
     */
    public HashMap<String, PopupInfo> cachedPopups = new HashMap<>();
    public IPopupModel popupModel = new PopupModel();

    public PopupPresenter(IPopupView mView) {
        super(mView);
    }

    /*
     * 首先获取从网络获取回来的弹窗列表
     * 然后加载本地缓存的弹窗列表
     * 对比两个列表，得到更新后的弹窗缓存列表
     * 然后找到列表中未弹出过的或今天还没弹出过的，进行弹出
     * 需要对比的点：id、日期、弹出次数
     * */
    public final void processPopupList(ArrayList<PopupInfo> list) {
        //记录当前弹窗列表
        storeFetchedPopups(list);
        //取出之前已经弹窗过的缓存
        loadCachedPopups();
        //同步弹出缓存
        syncPopupCache();
        //开始检索可以弹窗的列表进行弹窗
        if (list == null) return;
        // Stops at the first popup that is shown, so each call shows at most one. After
        // syncPopupCache every fetched id has a cache entry, so the cached argument is found for
        // those items.
        for (PopupInfo info : list) {
            if (tryShowPopup(info, cachedPopups.get(info.getId()))) {
                break;
            }
        }
    }

    public final boolean tryShowPopup(PopupInfo fetched, PopupInfo cached) {
        if (fetched != null && cached != null) {
            //先更新展示日期，并重置已展示次数
            long todayMillis = getTodayMillis();
            // A showDate from before today's midnight means the popup was last counted on an
            // earlier day. Only the daily count is reset; the total count keeps accumulating.
            if (cached.getShowDate() < todayMillis) {
                cached.setShowDate(todayMillis);
                cached.setAlreadyShowTimes(0);
            }
            // Both limits must still have room. With everydayPopCount 2 and alreadyShowTimes 2 it
            // is skipped today, and it is shown again tomorrow after the reset. A totalPopCount of
            // 5 with alreadyShowTimesTotal 5 blocks it for good.
            if (fetched.getEverydayPopCount() > cached.getAlreadyShowTimes() &&
                    fetched.getTotalPopCount() > cached.getAlreadyShowTimesTotal()) {
                //已经弹了的次数少于最大次数
                recordPopupShown(cached);
                // The counters are bumped and saved before the view is called.
                mView.showPopup(fetched);
                return true;
            }
        }
        return false;
    }

    public final long getTodayMillis() {
        //获取今日：00:00 事件戳
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        // Formatting to a date-only string and parsing it back drops the time of day. A call made
        // at 15:30 returns that day's 00:00 in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String formatDate = format.format(date);
        try {
            date = format.parse(formatDate);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
        // Returned only when parsing fails. In that case no cached showDate is below it, so daily
        // counts are not reset.
        return 0L;
    }

    public final void loadCachedPopups() {
        PopupInfo info = (PopupInfo) SPHelper.getObject("TAG_POPUP_LIST");
        if (info != null && info.getPopupInfoArrayList() != null) {
            for (PopupInfo item : info.getPopupInfoArrayList()) {
                // Entries are added without clearing the map first, so anything already in it
                // stays unless the same id replaces it.
                if (item != null && item.getId() != null) {
                    cachedPopups.put(item.getId(), item);
                }
            }
        }
    }

    /**
     * The map is cleared first, so null or empty input leaves it empty; entries without an id are
     * skipped, and for a duplicate id the later entry wins.
     */
    public final void storeFetchedPopups(ArrayList<PopupInfo> fetchedPopups) {
        this.fetchedPopups.clear();
        if (fetchedPopups == null || fetchedPopups.isEmpty()) return;
        for (PopupInfo item : fetchedPopups) {
            if (item != null && item.getId() != null) {
                this.fetchedPopups.put(item.getId(), item);
            }
        }
    }

    /**
     * The cache is written to storage even when cached is null.
     */
    public final void recordPopupShown(PopupInfo cached) {
        if (cached != null) {
            cached.setAlreadyShowTimesTotal(cached.getAlreadyShowTimesTotal() + 1);
            cached.setAlreadyShowTimes(cached.getAlreadyShowTimes() + 1);
            cachedPopups.put(cached.getId(), cached);
        }
        PopupInfo info = new PopupInfo();
        // The whole map is wrapped in a single PopupInfo holder, because loadCachedPopups reads
        // one object back.
        info.setPopupInfoArrayList(new ArrayList<>(cachedPopups.values()));
        SPHelper.saveObject("TAG_POPUP_LIST", info);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once this is null, later requestPopup calls return before any request is made.
        popupModel = null;
    }

    /*
    * 缓存的弹窗需要基于一些条件删除：
    * 删除当前位置下不在服务器当前返回的弹窗列表中的
    * */
    public final void syncPopupCache() {
        //筛选出当前位置的弹窗缓存
        String cityIDStr = String.valueOf(location);
        HashMap<String, PopupInfo> filterCache = new HashMap<>();
        for (PopupInfo cache : cachedPopups.values()) {
            // This is a substring check on the location string. Cached entries that do not match
            // are left in cachedPopups untouched.
            if (cache.getLocation() != null && cache.getLocation().contains(cityIDStr)) {
                filterCache.put(cache.getId(), cache);
            }
        }
        //删除不在服务器弹窗列表中的
        HashSet<String> serverKeys = new HashSet<>(fetchedPopups.keySet());
        HashSet<String> intersectionKeys = new HashSet<>(filterCache.keySet());
        HashSet<String> removeKeys = new HashSet<>(filterCache.keySet());
        // Example: fetched {A,B} and filtered cache {B,C} give intersection {B}, removeKeys {C}
        // and serverKeys {A}. C is dropped, B keeps its counters, and A is added fresh.
        intersectionKeys.retainAll(serverKeys);
        serverKeys.removeAll(intersectionKeys);
        removeKeys.removeAll(intersectionKeys);
        for (String tag : removeKeys) {
            cachedPopups.remove(tag);
        }
        //添加服务器列表中新增的弹窗内容
        long todayOfMillis = getTodayMillis();
        // New entries start with zero counts and today's date. They copy only the location from
        // the fetched item.
        for (String tag : serverKeys) {
            PopupInfo info = fetchedPopups.get(tag);
            PopupInfo newInfo = new PopupInfo();
            newInfo.setId(tag);
            newInfo.setAlreadyShowTimes(0);
            newInfo.setAlreadyShowTimesTotal(0);
            newInfo.setShowDate(todayOfMillis);
            if (info != null) {
                newInfo.setLocation(info.getLocation());
            }
            cachedPopups.put(tag, newInfo);
        }
    }

    //请求各个页面的弹窗公告
    public void requestPopup(String id, int location) {
        // Stored before the null checks, so syncPopupCache later uses the newest location even if
        // the request is never sent.
        this.location = location;
        if (popupModel == null || id == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", id);
        params.put("location", String.valueOf(location));
        popupModel.requestPopoverList(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<ArrayList<PopupInfo>>>() {
                    @Override
                    public void onNext(@NotNull RespResult<ArrayList<PopupInfo>> arrayListRespResult) {
                        // A response with any other status leaves both maps and the view
                        // unchanged.
                        if (ErrorCode.kSuccess.getCode() == arrayListRespResult.getStatus()) {
                            ArrayList<PopupInfo> list = arrayListRespResult.getData();
                            processPopupList(list);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
