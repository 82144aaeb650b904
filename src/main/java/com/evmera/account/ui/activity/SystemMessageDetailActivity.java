/*
 * Shows a system message in a refreshable screen; the message is either an inform record fetched
 * by informId or a return-parking application record fetched by applyParkId and mapped onto
 * InformDetail. loadDetail picks the request by which id is set. Both responses store informDetail
 * and call bindDetail, which fills the texts, relabels titles for application records and loads
 * the record photos into a 5-column grid. For records flagged isShow, tapping the description
 * resolves the city attribute, builds a rule image URL and launches the learning screen. An OK
 * result from that screen sets learningDone and rebinds, and a second grid shows fixed example
 * photos.
 */
package com.evmera.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welbetia.router.Router;
import com.evmera.account.R;
import com.evmera.account.bean.ApplyParkDetail;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.InformDetail;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.mvp.presenter.CityAttributePresenter;
import com.evmera.account.mvp.view.ICityAttributeView;
import com.evmera.account.net.APIService;
import com.evmera.account.net.ParamManager;
import com.evmera.account.udesk.CustomerManager;
import com.evmera.account.ui.adapter.PreviewPhotoAdapter;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.DefaultAdapter;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.view.PreviewPhotoActivity;
import com.evmera.util.CtxHelper;
import com.evmera.util.DateHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SystemMessageDetailActivity extends BaseActivity implements ICityAttributeView {
    public static final String EXTRA_INFORM_ID = "inform_id";
    public static final String EXTRA_APPLY_PARK_ID = "applyParkId";
    public static final String EXTRA_INFORM_TYPE = "INFORM_TYPE";

    public SwipeRefreshLayout refreshLayout;
    public TextView titleView;
    public TextView detailView;
    public TextView typeTitleView;
    public TextView typeDescView;
    public TextView affectTitleView;
    public TextView affectView;
    public TextView timeTitleView;
    public TextView timeView;
    public RecyclerView imagesView;
    public RecyclerView correctImagesView;
    public RelativeLayout travelDetailLayout;
    public TextView lookRuleView;
    public TextView hotLineView;
    public String informId;
    public String applyParkId;
    public InformDetail informDetail;
    public CityAttributePresenter cityAttributePresenter;

    /**
     * Once true, buildDescription returns the waived-fine text and onLearnClick ignores taps; only
     * onLearningResult sets it.
     */
    public boolean learningDone;
    /**
     * Registered in initData; openLearningRule skips launching while it is null.
     */
    public ActivityResultLauncher<Intent> learningLauncher;

    /**
     * Only the id and type are put, never EXTRA_APPLY_PARK_ID, so type 2 is how this method opens
     * an application record.
     */
    public static void actionStart(Context context, String informId, int informType) {
        Intent intent = new Intent(context, SystemMessageDetailActivity.class);
        intent.putExtra(EXTRA_INFORM_ID, informId);
        intent.putExtra(EXTRA_INFORM_TYPE, informType);
        context.startActivity(intent);
    }

    @Override
    public void initBundleExtras(Bundle extras) {
        informId = extras.getString(EXTRA_INFORM_ID);
        applyParkId = extras.getString(EXTRA_APPLY_PARK_ID, null);

        // The default 1 keeps the id as an inform id. With actionStart(ctx, "abc", 2) the fields
        // end as informId null and applyParkId "abc", so loadDetail takes loadApplyParkDetail.
        int informType = extras.getInt(EXTRA_INFORM_TYPE, 1);
        if (2 == informType) {
            // 类型2传入的id为还车申请记录id
            applyParkId = informId;
            informId = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mSrlSystem);
        titleView = findViewById(R.id.mTvSystemTitle);
        detailView = findViewById(R.id.mTvSystemDetail);
        typeTitleView = findViewById(R.id.mTvSystemTypeTitle);
        typeDescView = findViewById(R.id.mTvSystemTypeDescription);
        affectTitleView = findViewById(R.id.mTvInformAffectTitle);
        affectView = findViewById(R.id.mTvInformAffect);
        timeTitleView = findViewById(R.id.mTvSystemTimeTitle);
        timeView = findViewById(R.id.mTvSystemTime);
        imagesView = findViewById(R.id.mRlImages);
        correctImagesView = findViewById(R.id.mRlCorrectImages);
        travelDetailLayout = findViewById(R.id.mLlLookTravelDetail);
        hotLineView = findViewById(R.id.mTvHotLine);
        lookRuleView = findViewById(R.id.mTvLookRule);

        // setFlags replaces all paint flags with the underline flag, which clears anti-aliasing;
        // the following setAntiAlias call restores it.
        hotLineView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        hotLineView.getPaint().setAntiAlias(true);
        lookRuleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        lookRuleView.getPaint().setAntiAlias(true);
    }

    @Override
    public void initListener() {
        // Pull-to-refresh repeats the same id-based choice as the first load, and both response
        // callbacks end the spinner through stopRefreshing.
        refreshLayout.setOnRefreshListener(() -> loadDetail());
        travelDetailLayout.setOnClickListener(this::onTravelDetailClick);
        hotLineView.setOnClickListener(this::onHotLineClick);
        lookRuleView.setOnClickListener(this::onRuleClick);
        detailView.setOnClickListener(this::onLearnClick);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {
        cityAttributePresenter = new CityAttributePresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // registerForActivityResult throws if called once the activity is started, so this must
        // stay in the creation path.
        learningLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onLearningResult);

        loadDetail();

        // The example grid does not depend on the fetched detail, so it is filled at once.
        initPhotoGrid();
    }

    //加载行程明细
    private void onTravelDetailClick(View view) {
        // toInformDetail copies orderId from application records, so the journey link works for
        // both record kinds.
        if (informDetail == null || informDetail.getOrderId() == null) {
            showToast("行程为空");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("orderId", informDetail.getOrderId());
        // The journey screen is opened by class name through IntentUtils, with the order id under
        // the key "orderId".
        IntentUtils.startActivity(this, "com.evmera.map.ui.activity.JourneyFinishActivity", bundle);

    }

    //加载热线窗口
    private void onHotLineClick(View view) {
        // Chat setup is run again on every tap before entering the chat.
        CustomerManager.getInstance().initUDesk(this);
        CustomerManager.getInstance().entryChat(this);
    }

    //打开当前所属城市的还车说明
    public final void onRuleClick(View view) {
        // Uses only the user's located city; unlike onLearnClick there is no fallback fetch.
        if (CityAttributeManager.getInstance().getUserCityAttribute() != null) {
            Router.open(CityAttributeManager.getInstance().getUserCityAttribute().whereReturnBikeUrl());
        } else {
            showToast("城市信息为空，请先重新定位");
        }
    }

    public final void onLearnClick(View view) {
        // Taps do nothing until a detail is loaded, for records not flagged isShow, or once
        // learning is done.
        if (null == informDetail || !informDetail.isShow() || learningDone) {
            return;
        }

        CityAttribute userAttribute = CityAttributeManager.getInstance().getUserCityAttribute();
        CityAttribute bikeAttribute = CityAttributeManager.getInstance().getBikeCityAttribute();

        // The record's city is checked against the user city, then the bike city, and a match
        // reuses the cached attribute. Otherwise the presenter fetches it and answers through
        // cityAttribute or fetchFailed, both of which hide the loading shown here.
        if (userAttribute != null && informDetail.getCityId().equals(userAttribute.getCityId())) {
            openLearningRule(buildRuleImageUrl(userAttribute));
        } else if (bikeAttribute != null && informDetail.getCityId().equals(bikeAttribute.getCityId())) {
            openLearningRule(buildRuleImageUrl(bikeAttribute));
        } else {
            showLoading(R.string.map_loading_load);
            cityAttributePresenter.cityAttribute(informDetail.getCityId(), "", false);
        }
    }

    /**
     * Used by bindDetail's grid with the record's image list; positions past the end are ignored.
     */
    public final void previewImage(ArrayList images, View view, String item, int position) {
        if (images == null
                || position >= images.size()) {
            return;
        }
        PreviewPhotoActivity.launch(SystemMessageDetailActivity.this, images, position);
    }

    /**
     * Same as previewImage for the fixed example grid.
     */
    public final void previewPhoto(ArrayList images, View view, String item, int position) {
        if (position >= images.size()) {
            return;
        }
        PreviewPhotoActivity.launch(this, images, position);
    }

    /**
     * Needs both RESULT_OK and the "learningActivityResult" extra; a cancelled learning screen
     * leaves the description still offering the link.
     */
    public final void onLearningResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null && intent.getBooleanExtra("learningActivityResult", false)) {
                learningDone = true;
                bindDetail();
            }
        }
    }

    /**
     * The inform id goes under "id" and the map passes through ParamManager.token. The request
     * runs on the io scheduler with results on the main thread, and addSubscribe takes the
     * disposable.
     */
    private void loadInformDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", informId);

        HttpClient.getAPIService(APIService.class)
                .fetchInformDetailInfo(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<InformDetail>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<InformDetail> t) {
                        super.onNext(t);
                        stopRefreshing();
                        // On a non-success status the server message is shown and the previous
                        // informDetail is kept, so a failed refresh leaves the old content on
                        // screen.
                        if (ErrorCode.kSuccess.getCode() != t.getStatus()) {
                            showToast(t.getMsg());
                        } else {
                            if (t.getData() == null) {
                                showToast("违约用车详情为空");
                            } else {
                                informDetail = t.getData();
                                bindDetail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stopRefreshing();
                    }
                });
    }

    /**
     * Rebinds every view from informDetail, which serves the first load, a refresh and the update
     * after learning. The three title relabels apply only when applyParkId is set and are never
     * reset.
     */
    public final void bindDetail() {
        if (null == informDetail) {
            return;
        }

        titleView.setText(informDetail.getTitle());

        SpannableStringBuilder builder = buildDescription();

        detailView.setText(builder);

        typeDescView.setText(getTypeName());
        if (applyParkId != null) {
            typeTitleView.setText("客服回复：");
        }
        affectView.setText(informDetail.getImpression());
        if (applyParkId != null) {
            affectTitleView.setText("申请时问题描述：");
        }
        timeView.setText(DateHelper.convert(informDetail.getAddTime(), "yyyy-MM-dd"));
        if (applyParkId != null) {
            timeTitleView.setText("申请还车时间：");
        }

        // Each bind installs a new layout manager and adapter; the 5-column grid itself does not
        // scroll vertically.
        ArrayList<String> imgs = informDetail.getImages();
        imagesView.setLayoutManager(new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        DefaultAdapter adapter = new PreviewPhotoAdapter(imgs, this);
        imagesView.setAdapter(adapter);
        adapter.setOnItemClickListener((DefaultAdapter.OnRecyclerViewItemClickListener<String>) (view, item, position) -> previewImage(imgs, view, item, position));
    }

    /**
     * subTypeName wins when set. For application records it holds the reply text, which is why
     * bindDetail retitles this row as the reply. Otherwise types 1 to 6 map to fixed labels, and
     * any other type gives an empty string.
     */
    public final String getTypeName() {
        if (informDetail.getSubTypeName() != null) {
            return informDetail.getSubTypeName();
        }

        switch (informDetail.getType()) {
            case 1:
                return "路面违停";
            case 2:
                return "小区违停";
            case 3:
                return "违约载人";
            case 4:
                return "未满16周岁骑行";
            case 5:
                return "藏匿车辆";
            case 6:
                return "上私锁";
        }
        return "";
    }

    /**
     * Three cases: a record not flagged isShow shows its raw content, learningDone shows the fixed
     * waived-fine text, and otherwise the prompt ends in a colored link.
     */
    public final SpannableStringBuilder buildDescription() {
        if (null == informDetail) {
            return new SpannableStringBuilder("");
        } else if (!informDetail.isShow()) {
            return new SpannableStringBuilder(informDetail.getContent());
        }

        if (learningDone) {
            return new SpannableStringBuilder("由于您是第一次违约，且已完成用车规范学习，已免除违约金；如下次再违约将无法免除违约金。");
        }

        String content = "由于您是第一次违约，可通过学习用车规范免除首次违约金。" + "点击立即学习>";
        // The link text is 7 characters long and ends the string, so linkPos + 7 is exactly the
        // end. Clicks are taken by the whole detailView, not by the colored span.
        int linkPos = content.indexOf("点击立即学习>");
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(CtxHelper.getApp(), R.color.main_color)
        ), linkPos, linkPos + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    public final void initPhotoGrid() {
        // The t query value is the current time at build, so the URLs differ between launches.
        ArrayList<String> correctImages = new ArrayList<>(Arrays.asList("https://fecdn.example/1.jpg?" + "t=" + System.currentTimeMillis(),
                "https://fecdn.example/2.jpg?" + "t=" + System.currentTimeMillis(),
                "https://fecdn.example/propaganda.jpg?" + "t=" + System.currentTimeMillis()));

        correctImagesView.setLayoutManager(new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        DefaultAdapter adapter = new PreviewPhotoAdapter(correctImages, this);
        correctImagesView.setAdapter(adapter);
        adapter.setOnItemClickListener((DefaultAdapter.OnRecyclerViewItemClickListener<String>) (view, item, position) -> previewPhoto(correctImages, view, item, position));
    }


    public final void loadApplyParkDetail() {
        HashMap<String, String> params = new HashMap<>();
        // Application records are requested with the key "recordId", unlike "id" for informs.
        params.put("recordId", applyParkId);

        HttpClient.getAPIService(APIService.class)
                .fetchApplyParkDetailInfo(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<ApplyParkDetail>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<ApplyParkDetail> t) {
                        super.onNext(t);
                        stopRefreshing();
                        if (ErrorCode.kSuccess.getCode() != t.getStatus()) {
                            showToast(t.getMsg());
                        } else {
                            if (t.getData() == null) {
                                showToast("用户申请还车记录详情为空");
                            } else {
                                informDetail = toInformDetail(t.getData());
                                bindDetail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stopRefreshing();
                    }
                });
    }

    /**
     * Maps application fields onto InformDetail so bindDetail and the click handlers work
     * unchanged. Message becomes content, applyReply becomes subTypeName, description becomes
     * impression, and the single photo URL becomes a one-item image list. A null addTime leaves
     * InformDetail's own default.
     */
    public final InformDetail toInformDetail(ApplyParkDetail data) {
        if (data == null) {
            return null;
        }
        InformDetail informDetail = new InformDetail();
        informDetail.setInformId(data.getId());
        informDetail.setTitle(data.getTitle());
        informDetail.setContent(data.getMessage());
        Long addTime = data.getAddTime();
        if (addTime != null) {
            informDetail.setAddTime(addTime);
        }

        informDetail.setOrderId(data.getOrderId());
        ArrayList<String> list = new ArrayList<>();
        list.add(data.getPhotoUrl());
        informDetail.setImages(list);
        informDetail.setSubTypeName(data.getApplyReply());
        informDetail.setImpression(data.getDescription());
        informDetail.setCityId(data.getCityId());

        return informDetail;
    }

    /**
     * informId takes priority; it is null after a type-2 launch, so application records reach the
     * second branch.
     */
    public final void loadDetail() {
        if (null != informId) {
            loadInformDetail();
        } else if (applyParkId != null) {
            loadApplyParkDetail();
        } else {
            showToast("详情为空，请重现选择");
        }
    }

    /**
     * The isRefreshing check leaves the layout alone when the load was not started by a pull.
     */
    public final void stopRefreshing() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * informId is sent as "tradeID"; for application records it is null.
     */
    public final void openLearningRule(String imageUrl) {
        Intent intent = new Intent(this, LearningRidingRuleActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("tradeID", informId);
        if (learningLauncher != null) {
            learningLauncher.launch(intent);
        }
    }

    @Override
    public void cityAttribute(CityAttribute cityAttribute) {
        hideLoading();
        if (cityAttribute != null) {
            openLearningRule(buildRuleImageUrl(cityAttribute));
        }
    }

    @Override
    public void fetchFailed() {
        hideLoading();
        showToast("获取城市属性失败");
    }

    /**
     * noparkingType 3 or 4 picks its own image first, and cityType 0 only decides between the last
     * two. For example, noparkingType 4 with cityType 0 gives the second URL. The hour-level date
     * suffix keeps the URL fixed within an hour and changes it on the next.
     */
    public final String buildRuleImageUrl(CityAttribute cityAttribute) {
        String baseImageUrl;
        if (3 == cityAttribute.getNoparkingType()) {
            baseImageUrl = "http://fecdn.example/activity/3722b1019f83f025c811daa0a1b51189.png";
        } else if (4 == cityAttribute.getNoparkingType()) {
            baseImageUrl = "http://fecdn.example/activity/4a809e331c7c0401042e66b5a349c176.png";
        } else if (0 == cityAttribute.getCityType()) {
            baseImageUrl = "http://fecdn.example/activity/51587d566a78ed533270be241f38f71c.png";
        } else {
            baseImageUrl = "http://fecdn.example/activity/8fd78eaa8001be8af790ccf86a0d5262.png";
        }

        return baseImageUrl
                + "?t="
                + DateHelper.getFormatDate(System.currentTimeMillis(), "yyyy-MM-dd_HH");
    }
}
