/*
 * Shows an address search screen: text typed in the box is sent to AMap input tips, limited to a
 * city, and the tips fill the list, while an empty box shows the saved search history instead.
 * Picking a tip that already has coordinates returns it at once; a tip without coordinates first
 * gets a POI lookup by id, and that callback returns it. Returning logs an analytics event, moves
 * the tip to the head of the persisted history, posts an EventMessage tagged with the caller's
 * event code on EventBus, and finishes. Callers open it through start() and must listen on
 * EventBus for that tag.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.bean.BikeLatLng;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.bean.AppBaseConfigInfo;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.contorller.UmengManager;
import com.evmera.base.util.AlertDialogUtil;
import com.evmera.map.R;
import com.evmera.map.bean.SearchTip;
import com.evmera.map.ui.adapter.SearchAddressAdapterAbstract;
import com.evmera.util.GlideHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.SearchEditorActionListener;
import unnamed.SearchTextWatcher;
import unnamed.SearchKeyActionListener;
import unnamed.ListScrollListener;
import unnamed.DeleteHistoryConfirmListener;

//搜索地点的页面
public class SearchAddressActivity extends BaseActivity implements View.OnClickListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {

    private static final String KEY_CITY = "city";
    private static final String KEY_RESULT_EVENT_CODE = "resultEventCode";
    /**
     * SPHelper key under which the whole history list is saved and loaded as one object.
     */
    private static final String KEY_HISTORY_LIST = "searchHistoryList";
    protected Button mBtnClearHistory;
    public EditText mCetSeaarch;
    protected ImageView mIvCancel;
    protected RelativeLayout mRlTitleBar;
    protected XRecyclerView mXrcySearchList;
    public TextView mTvClear;
    public ImageView mIvBanner;
    protected TextView mTvEmpty;
    protected TextView mTvClearHistoryRecord;
    protected View mFootView;
    private SearchAddressAdapterAbstract searchAdapter;
    private String city;
    private int pageIndex;
    /**
     * Last argument passed to search(); it is sent as the city of the input tips query and is
     * checked in onGetInputtips before a retry.
     */
    private String keyword;
    /**
     * Kept so a PoiResult can be matched to the query that produced it.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private SearchTip selectedTip;
    /**
     * Newest first; addToHistory trims it to at most 10 entries.
     */
    private List<SearchTip> historyList = new ArrayList<>();
    /**
     * True while the adapter holds history rather than tips; only then does a long press offer
     * deletion.
     */
    private boolean showingHistory = true;

    /**
     * Passes the city limit and the EventBus tag the result will carry; the transition override
     * comes after startActivity so it applies to this opening.
     */
    public static void start(Activity context, String city, int resultEventCode) {
        context.startActivity(new Intent(context, SearchAddressActivity.class).putExtra(KEY_CITY, city).putExtra(KEY_RESULT_EVENT_CODE, resultEventCode));
        context.overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_address;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        mRlTitleBar = findViewById(R.id.rl_title_bar);
        mIvCancel = findViewById(R.id.iv_cancel);
        mTvClear = findViewById(R.id.tv_clear);
        mRlTitleBar = findViewById(R.id.rl_title_bar);
        mCetSeaarch = findViewById(R.id.cet_seaarch);
        mXrcySearchList = findViewById(R.id.xrcy_search_list);
        mTvEmpty = findViewById(R.id.tv_empty);
        mBtnClearHistory = findViewById(R.id.btn_clear_history);
        mIvBanner = findViewById(R.id.iv_banner);
        // The footer is inflated without a parent and hidden at first, because the list starts out
        // as history or as tips.
        mFootView = getLayoutInflater().inflate(R.layout.foot_clear_history_record, null, false);
        mTvClearHistoryRecord = mFootView.findViewById(R.id.tv_clear_history);
        // Paging and pull refresh are off because each query replaces the whole list.
        mXrcySearchList.setPullRefreshEnabled(false);
        mXrcySearchList.setLoadingMoreEnabled(false);
        mXrcySearchList.addFootView(mFootView);
        mFootView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        mCetSeaarch.setOnEditorActionListener(new SearchEditorActionListener(this));
        mCetSeaarch.addTextChangedListener(new SearchTextWatcher(this));
        mCetSeaarch.setOnEditorActionListener(new SearchKeyActionListener(this));
        mBtnClearHistory.setOnClickListener(this);
        mTvClearHistoryRecord.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        mTvClear.setOnClickListener(this);
        mXrcySearchList.setOnScrollListener(new ListScrollListener(this));
    }

    @Override
    protected void initData(Bundle bundle) {
        // History is loaded before the adapter is built so that it can be shown straight away.
        loadHistory();
        city = getIntent().getStringExtra(KEY_CITY);
        searchAdapter = new SearchAddressAdapterAbstract(this);
        mXrcySearchList.setLayoutManager(new LinearLayoutManager(this));
        mXrcySearchList.setAdapter(searchAdapter);
        searchAdapter.addAll(historyList);
        // The empty label stays hidden when there is history or the box is empty, so on first open
        // it shows only if there is no history and the box already holds text.
        mTvEmpty.setVisibility(historyList != null && historyList.size() != 0 || StringHelper.isEmpty(mCetSeaarch.getText().toString()) ? View.GONE : View.VISIBLE);
        // The banner shows only when there is no history and the box is empty; otherwise it keeps
        // its space as INVISIBLE.
        mIvBanner.setVisibility(historyList != null && historyList.size() != 0 || !StringHelper.isEmpty(mCetSeaarch.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
        AppBaseConfigInfo config = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo();
        String url = config.getBaseInfo().getSearchBannerImg();
        GlideHelper.displayAutoLayout(url, mIvBanner);
    }

    @Override
    protected void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
    }

    @Override
    public void onGetInputtips(List<Tip> inputTips, int rCode) {

        // Any other code leaves the current list unchanged.
        if (rCode == 1000) {// 正确返回
            // If the box was cleared while the request was in flight, the late tips are dropped so
            // the history shown for empty input stays.
            if (StringUtils.isEmpty(mCetSeaarch.getText().toString())) {
                return;
            }
            // An empty result within a city is retried once with an empty city through search("");
            // the retry sets keyword to "", so a second empty result falls through and shows the
            // empty label instead of looping.
            if (inputTips.size() == 0 && !StringHelper.isEmpty(city) && !StringHelper.isEmpty(keyword)) {
                search("");
                return;
            }
            searchAdapter.clear();
            List<SearchTip> tips = new ArrayList<>();
            for (Tip tip : inputTips) {
                // A tip with no point gets a null position, which later makes searchListClick
                // fetch coordinates by POI id.
                tips.add(new SearchTip(tip.getName(), tip.getDistrict(), tip.getPoiID(),
                        (tip.getPoint() == null ? null : new BikeLatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()))));
            }
            searchAdapter.addAll(tips);
            showingHistory = false;
            mTvEmpty.setVisibility(tips == null || tips.size() == 0 ? View.VISIBLE : View.GONE);
            mIvBanner.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the footer text and the button wipe all history and save the empty list.
        if (id == R.id.tv_clear_history || id == R.id.btn_clear_history) {
            historyList.clear();
            searchAdapter.clear();
            saveHistory();
            mIvBanner.setVisibility(historyList != null && historyList.size() != 0 || !StringHelper.isEmpty(mCetSeaarch.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
        } else if (id == R.id.iv_cancel) {
            onBackPressed();
        } else if (id == R.id.tv_clear) {
            mCetSeaarch.setText("");
        }
    }

    /**
     * Three cases: no POI id shows a toast, a missing position starts an asynchronous lookup by
     * id, and a complete tip is returned directly.
     */
    public void searchListClick(SearchTip tip) {
        if (tip.getPoiId() == null) {
            showToast(R.string.map_toast_not_find_result);
            return;
        } else if (tip.getLatLng() == null) {
            // Kept so onPoiItemSearched can attach coordinates.
            selectedTip = tip;
            poiQuery = new PoiSearch.Query(mCetSeaarch.getText().toString(), "", "");
            // Only the single best match is needed to attach coordinates.
            poiQuery.setPageSize(1);
            poiQuery.setPageNum(0);
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // The loading view is hidden in onPoiItemSearched or onPoiSearched.
            showLoading(R.string.map_loading_search_result);
            poiSearch.searchPOIIdAsyn(tip.getPoiId());
            return;
        }
        returnResult(tip);
    }

    public void onLongItemClick(SearchTip tip) {
        // Tips from a live search can't be deleted; the confirm listener is given the tip to
        // delete.
        if (showingHistory) {
            AlertDialogUtil.showDialog(this, R.string.account_dialog_default_title,
                    R.string.map_delete_search_history_hint, R.string.account_cancel, R.string.account_confirm, null, new DeleteHistoryConfirmListener(this, tip));
        }
    }

    /**
     * The tip is logged and stored in history before the event is posted, and finish comes last,
     * so the history is saved even though the screen closes.
     */
    private void returnResult(SearchTip tip) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("address", tip.getName());
        UmengManager.getInstance().onEvent(this, UmengManager.ENUM_EVENT_ID.search_result_click, params);
        addToHistory(tip);
        EventMessage eventMsg = new EventMessage();
        // Falls back to tag 0 if the caller gave no event code.
        eventMsg.setTag(getIntent().getIntExtra(KEY_RESULT_EVENT_CODE, 0));
        eventMsg.setData(tip);
        EventBus.getDefault().post(eventMsg);
        finish();
    }

    public void searchCurrentCity() {
        // Restricts the tips to the city this screen was opened with.
        search(city);
    }

    /**
     * The query text is always read from the edit box, while the argument is stored in keyword and
     * used as the city of the query.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        // An empty box switches the list back to history and shows the clear-history button.
        if (StringUtils.isEmpty(mCetSeaarch.getText().toString())) {
            searchAdapter.clear();
            searchAdapter.addAll(historyList);
            showingHistory = true;
            mBtnClearHistory.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        } else {
            InputtipsQuery inputquery = new InputtipsQuery(mCetSeaarch.getText().toString(), keyword);
            inputquery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
            mBtnClearHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Finds an existing entry with the same POI id (null-safe) and name and removes it, then
     * inserts the tip at the head; for example, a new tip added to 10 entries makes 11, and index
     * 10, the oldest, is dropped.
     */
    private void addToHistory(SearchTip tip) {
        for (SearchTip historyTip : historyList) {
            if (TextUtils.equals(historyTip.getPoiId(), tip.getPoiId()) && historyTip.getName().equals(tip.getName())) {
                historyList.remove(historyTip);
                // Breaking right after the removal keeps the for-each loop from going on over the
                // changed list.
                break;
            }
        }
        historyList.add(0, tip);
        if (historyList.size() > 10) {
            historyList.remove(10);
        }
        saveHistory();
    }

    private void loadHistory() {
        // If nothing is stored yet, the list stays empty.
        List<SearchTip> history = (List<SearchTip>) SPHelper.getObject(KEY_HISTORY_LIST);
        if (history != null) {
            historyList.clear();
            historyList.addAll(history);
            showingHistory = true;
        }
    }

    /**
     * Removes the entry by equality, saves, then refills the adapter from the updated list.
     */
    public void deleteHistory(SearchTip tip) {
        historyList.remove(tip);
        saveHistory();
        searchAdapter.clear();
        searchAdapter.addAll(historyList);
    }

    private void saveHistory() {
        SPHelper.saveObject(KEY_HISTORY_LIST, historyList);
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {

        hideLoading();
        if (code != 1000) {
            showToast(R.string.map_toast_not_find_result);
            return;
        }
        if (result == null || result.getQuery() == null)//搜索poi的结果
        {
            showToast(R.string.map_toast_not_find_result);
            return;
        }
        if (result.getQuery().equals(poiQuery))//是否是同一条
        {
            ArrayList<PoiItem> poiItems = result.getPois();//返回第一页的poi数据
            List<SuggestionCity> suggestionCities = result.getSearchSuggestionCitys();//搜索poi的建议城市
            if (poiItems != null && poiItems.size() > 0) {
                for (PoiItem item : poiItems) {
                    if (item.getLatLonPoint() == null) {
                        continue;
                    }
                    selectedTip.setLatLng(new BikeLatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                    returnResult(selectedTip);
                    return;
                }
            } else if (suggestionCities == null || suggestionCities.size() <= 0) {
                showToast(R.string.map_toast_not_find_result);
            }

        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        hideLoading();
        // Any failure code, a missing item, missing coordinates or no pending tip ends in a "not
        // found" toast.
        if (i != 1000 || poiItem == null || poiItem.getLatLonPoint() == null || selectedTip == null) {
            showToast(R.string.map_toast_not_find_result);
            return;
        }
        selectedTip.setLatLng(new BikeLatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
        returnResult(selectedTip);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
