/*
 * Drives the in-trip panel: it shows the current order's bike number, riding time, amount,
 * remaining range, and its pause, helmet and power-off states, and routes taps to a presenter and
 * a dialog manager. Order data arrives through showInfo from the arguments, event-bus tags or
 * presenter callbacks, and showOrderResult with flag 3 is where the on-screen fields and
 * temporaryStop are refreshed from an OrderInfo. A GPS track is kept in userTracksBuilder,
 * mirrored to a per-order file on trackExecutor, and uploaded when the trip finishes or when
 * cached files of other orders are found. The track methods are synchronized on the fragment
 * because the main thread and the executor both touch the buffer. finishTrip does nothing while
 * the "SP_TRIP_END" preference is set; the status-2 paths clear it just before calling and set it
 * afterwards, while event 1014 does not clear it.
 */
package com.evmera.map.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.model.LatLng;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.welbetia.library.KLog;
import com.welbetia.router.Router;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.OnGoingOrderManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.activity.BuyingCouponPackageActivity;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.BaseMessageContent;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.FontStyleUtil;
import com.evmera.base.util.ThreadPoolUtil;
import com.evmera.map.R;
import com.evmera.map.bean.BannerNew;
import com.evmera.map.bean.LockFailedReasonModel;
import com.evmera.map.bean.OrderInParking;
import com.evmera.map.bean.ReturnByTakingPhotoData;
import com.evmera.map.bean.TripCheckPosition;
import com.evmera.map.mq.MQErrorInfoResult;
import com.evmera.map.mq.MQManager;
import com.evmera.map.mvp.presenter.BannerPresenter;
import com.evmera.map.mvp.presenter.JourneyingPresenter;
import com.evmera.map.mvp.view.IBannerView;
import com.evmera.map.mvp.view.IJourneyingView;
import com.evmera.map.ui.activity.JourneyFinishActivity;
import com.evmera.map.ui.activity.JourneyPrepayActivity;
import com.evmera.map.ui.activity.JourneyingCostDetailActivity;
import com.evmera.map.ui.activity.JourneyingInfoActivity;
import com.evmera.map.ui.activity.ReturnLocationZeroByTakingPhotoActivity;
import com.evmera.map.utils.ForceEndTypeEnum;
import com.evmera.map.utils.JourneyingInfosDialogManager;
import com.evmera.map.utils.UserOperationEnum;
import com.evmera.map.utils.UserOperationsWhenInOrder;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.evmera.util.net.NetUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements both view interfaces so that the two presenters built in initPresenter can call back
 * into this fragment.
 */
public class JourneyingInfosFragment extends BaseFragment implements IJourneyingView, IBannerView {
    private OrderInfo orderInfo;
    /**
     * True while the order status is 1 (paused). It picks the pause or resume label of the parking
     * button and whether a tap on it opens the resume dialog or asks for a position check.
     */
    private boolean temporaryStop = false;
    /**
     * While true, showErrorDialog drops every error. Only the setter and timeOut(6) change it, and
     * timeOut(6) resets it to false.
     */
    private boolean showPunishmentView = false;
    /**
     * Set by handlePowerOff when the order reports power off, and cleared once it no longer does.
     * Together with the restore counts it gates the supply-power dialog on tapping the status
     * view.
     */
    private boolean outsideAndPowerOff;
    private BannerPresenter bannerPresenter;
    /**
     * In-memory track text for the current order. It is null before initData and after
     * onDestroyView, and every track method checks for that.
     */
    private StringBuilder userTracksBuilder;
    /**
     * Runs file reads and writes and the cached-track upload off the main thread. It is shut down
     * in onDestroyView.
     */
    private final ExecutorService trackExecutor = ThreadPoolUtil.newThreadPoolExecutor("Journeying");
    public static final String EXTRA_UNLOCK_SUCCESS_KEY = "EXTRA_UNLOCK_SUCCESS";
    public static final String CAROUSEL_TAG = "journeying_carousel";
    private boolean unlockSuccess = false;
    /**
     * Built lazily by buildRestorePowerText the first time handlePowerOff needs it, then reused.
     */
    private SpannableStringBuilder restorePowerText;
    /**
     * Stays 0 when the city attribute is missing at initData. It is compared with the order's
     * supply-power count in the click listener and in handlePowerOff.
     */
    private int supplyPowerTotalCount = 0;
    private String errorMessage;
    /**
     * Resource format string filled with longitude, then latitude, once for each saved point.
     */
    private String userTracksFormat;
    /**
     * Set when the zero-location photo flow starts. It decides which force-end type event 2010
     * sends.
     */
    private Boolean returnLocationZeroByPhoto = false;
    /**
     * Last non-null position given to setmCurrentLatLng. It is used for track points, the pause
     * check and every trip-end request.
     */
    private LatLng currentLatLng;

    private JourneyingPresenter journeyingPresenter;

    private Button temporaryParkingButton;
    private Button returnBikeButton;
    private ImageView locationButton;
    private ImageView faultButton;
    private LinearLayout rideInfoLayout;
    private TextView distanceView;
    private TextView bikeStatusView;
    private TextView spendAmountView;
    private String bikeNo;
    private RelativeLayout buyCouponLayout;
    private Button whereReturnBikeButton;
    private LinearLayout ringLayout;
    private TextView rideTimeView;
    private JourneyingInfosDialogManager dialogManager;
    private RelativeLayout helmetLayout;
    private LinearLayout searchBikeOpenHelmetLayout;
    private View gradientView;

    private CarouselFragment carouselFragment;
    private FrameLayout carouselContainer;

    private RelativeLayout helmetStatusLayout;
    private TextView helmetStatusView;
    private Button lookDetailButton;


    /**
     * The order goes into the arguments only when it is non-null. Without it, initBundleExtras
     * leaves orderInfo null and initData falls back to asking the presenter.
     */
    public static JourneyingInfosFragment newInstance(@Nullable OrderInfo orderInfo, boolean unlockSuccess) {
        JourneyingInfosFragment infosFragment = new JourneyingInfosFragment();
        Bundle bundle = new Bundle();
        if (null != orderInfo) {
            bundle.putSerializable("orderInfo", orderInfo);
        }
        bundle.putBoolean(EXTRA_UNLOCK_SUCCESS_KEY, unlockSuccess);
        infosFragment.setArguments(bundle);
        return infosFragment;
    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_journeying_infos;
    }

    @Override
    public void initBundleExtras(Bundle arguments) {
        // The key check keeps orderInfo null when newInstance got no order.
        if (arguments.containsKey("orderInfo")) {
            orderInfo = (OrderInfo) arguments.getSerializable("orderInfo");
        }
        unlockSuccess = arguments.getBoolean(EXTRA_UNLOCK_SUCCESS_KEY);
    }

    /**
     * Uses journeyingPresenter, bannerPresenter and temporaryParkingButton, so initPresenter and
     * initView must have run before this.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        userTracksBuilder = new StringBuilder();
        userTracksFormat = getString(R.string.map_user_tracks_format);
        if (null != orderInfo) {
            // With a known order, cached track files are handled and the track timer starts here.
            // With null, showInfo requests the ongoing order, and showOrderResult starts them when
            // the first order arrives.
            loadOrderTracks(orderInfo);
            journeyingPresenter.startTimerCountTracksSubscription();
        }
        showInfo(orderInfo);
        refreshTemporaryParkingButton();
        if (null != CityAttributeManager.getInstance().getBikeCityAttribute()) {
            supplyPowerTotalCount = CityAttributeManager.getInstance().getBikeCityAttribute().getUserOnPowerNum();
        }
        // Requests banners for the current bike city. The second argument, 1, is passed as it
        // stands.
        bannerPresenter.fetchBannerList(CityAttributeManager.getInstance().getBikeCityId(), 1);
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initView(View view) {
        BottomSheetLayout bottomSheetLayout = view.findViewById(R.id.root_view_base_fragment);
        temporaryParkingButton = view.findViewById(R.id.btn_temporary_parking);
        returnBikeButton = view.findViewById(R.id.btn_return_bike);
        locationButton = view.findViewById(R.id.iv_location);
        faultButton = view.findViewById(R.id.iv_fault);
        rideInfoLayout = view.findViewById(R.id.ll_ride_info);
        distanceView = view.findViewById(R.id.tv_distance_of_bicycle_riding);
        spendAmountView = view.findViewById(R.id.tv_spend_amount);
        bikeStatusView = view.findViewById(R.id.tv_bike_status);
        whereReturnBikeButton = view.findViewById(R.id.iv_where_return_bike);
        buyCouponLayout = view.findViewById(R.id.rl_buy_ride_card_more_coupon);
        rideTimeView = view.findViewById(R.id.tv_ride_time);
        helmetLayout = view.findViewById(R.id.ll_helmet);
        gradientView = view.findViewById(R.id.view_gradient);
        ringLayout = view.findViewById(R.id.ll_ring);
        searchBikeOpenHelmetLayout = view.findViewById(R.id.ll_search_bike_open_helmet);
        carouselContainer = view.findViewById(R.id.fl_carousel);

        helmetStatusLayout = view.findViewById(R.id.rl_helmet_status);
        helmetStatusView = view.findViewById(R.id.tv_helmet_status);
        lookDetailButton = view.findViewById(R.id.btn_look_detail);

        //set font
        FontStyleUtil.setFontStyle(distanceView);
        FontStyleUtil.setFontStyle(spendAmountView);
        FontStyleUtil.setFontStyle(rideTimeView);

        // The helmet entry shows only when a city attribute exists and reports a helmet lock. A
        // missing attribute hides it.
        if (null != CityAttributeManager.getInstance().getBikeCityAttribute()
                && CityAttributeManager.getInstance().getBikeCityAttribute().isHelmetLock()) {
            searchBikeOpenHelmetLayout.setVisibility(View.VISIBLE);
        } else {
            searchBikeOpenHelmetLayout.setVisibility(View.GONE);

        }

        // The presenter and the bottom sheet are handed over here, so journeyingPresenter must
        // already exist when initView runs.
        dialogManager = new JourneyingInfosDialogManager(mActivity, this, unlockSuccess, journeyingPresenter, bottomSheetLayout);
        dialogManager.displayForceWearHelmetView();
        // Resets the account's temporary-stop choice each time the view is built.
        UserAccount.getInstance().setHasSelectedTemporaryStop(false);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenter) {
        // Registers both presenters in the list supplied by the base fragment.
        journeyingPresenter = new JourneyingPresenter(this);
        bannerPresenter = new BannerPresenter(this);
        mPresenter.add(journeyingPresenter);
        mPresenter.add(bannerPresenter);
    }

    @Override
    public void initListener() {
        faultButton.setOnClickListener(clickListener);
        locationButton.setOnClickListener(clickListener);
        helmetLayout.setOnClickListener(clickListener);
        temporaryParkingButton.setOnClickListener(clickListener);
        returnBikeButton.setOnClickListener(clickListener);
        rideInfoLayout.setOnClickListener(clickListener);
        whereReturnBikeButton.setOnClickListener(clickListener);
        ringLayout.setOnClickListener(clickListener);
        bikeStatusView.setOnClickListener(clickListener);
        lookDetailButton.setOnClickListener(clickListener);
        buyCouponLayout.setOnClickListener(clickListener);

    }

    /**
     * Every tappable view shares this listener, and the view id tells them apart.
     */
    private final AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int Id = v.getId();
            if (Id == R.id.iv_location) {
                if (mActivity instanceof JourneyingInfoActivity) {
                    ((JourneyingInfoActivity) mActivity).locationBtnClick();
                }
            } else if (Id == R.id.iv_fault) {
                dialogManager.getmHomeSheetView().showWithSheetView();
            } else if (Id == R.id.btn_temporary_parking) {
                // While paused, a tap offers the resume dialog. Otherwise the presenter checks
                // whether the current position allows a pause, and the answer comes back through
                // checkTripPositionResult.
                if (temporaryStop) {
                    dialogManager.showTemporaryTrueDialog();
                } else {
                    journeyingPresenter.checkPausePosition(orderInfo, currentLatLng);
                }
            } else if (Id == R.id.btn_return_bike) {
                dialogManager.showReturnBikeAlertView();
            } else if (Id == R.id.ll_ride_info) {
                JourneyingCostDetailActivity.actionStart(mActivity, orderInfo);
            } else if (Id == R.id.iv_where_return_bike) {
                if (CityAttributeManager.getInstance().getBikeCityAttribute() != null) {
                    Router.open(CityAttributeManager.getInstance().getBikeCityAttribute().whereReturnBikeUrl());
                }
            } else if (Id == R.id.ll_helmet) {
                unlockHelmet();
            } else if (Id == R.id.ll_ring) {
                findRing();
            } else if (Id == R.id.tv_bike_status) {
                // Opens only when the bike is powered off outside and restores remain. For
                // example, count 1 with a limit of 2 opens the dialog, while count 2 with a limit
                // of 2 does nothing.
                if (outsideAndPowerOff && orderInfo.getSupplyPowerCount() < supplyPowerTotalCount) {
                    dialogManager.showSupplyPowerDialog();
                }
            } else if (Id == R.id.btn_look_detail) {
                // Helmet status 1 and 2 map to two different dialogs, the same codes showInfo uses
                // for its tip text. Other values and null do nothing.
                if (orderInfo != null && orderInfo.getHelmetStatus() != null) {
                    Integer helmetStatus = orderInfo.getHelmetStatus();
                    if (1 == helmetStatus) {
                        dialogManager.showHelmetInBicycleDialog();
                    } else if (2 == helmetStatus) {
                        dialogManager.showHelmetNotWearDialog();
                    }
                }

            } else if (Id == R.id.rl_buy_ride_card_more_coupon) {
                BuyingCouponPackageActivity.Companion.actionStart(mActivity, false);
            }

        }
    };


    /**
     * Skipped when there is no order or bike number. The 50 is passed to the presenter unchanged.
     */
    private void findRing() {
        if (orderInfo != null && orderInfo.getBikeNo() != null) {
            journeyingPresenter.findRing(orderInfo.getBikeNo(), 50);
        }
    }

    /**
     * Sends the unlock request and also posts a user-operation record for the same order and bike.
     */
    private void unlockHelmet() {
        if (orderInfo != null) {
            journeyingPresenter.unlockHelmet(orderInfo.getOrderId());
            UserOperationsWhenInOrder.Companion.postUserOperationsWhenInOrder(orderInfo.getOrderId(),
                    orderInfo.getBikeNo(),
                    UserOperationEnum.USER_UNLOCK_HELMET);
        }
    }


    public boolean isShowPunishmentView() {
        return showPunishmentView;
    }

    public void setShowPunishmentView(boolean showPunishmentView) {
        this.showPunishmentView = showPunishmentView;
    }

    public boolean isTemporaryStop() {
        return temporaryStop;
    }

    public OrderInfo getmOrderInfo() {
        return orderInfo;
    }

    public boolean ismOutsideAndPowerOff() {
        return outsideAndPowerOff;
    }

    public void setmCurrentLatLng(LatLng currentLatLng) {
        // A null position is ignored, so the last known position is kept for track points and
        // trip-end requests.
        if (currentLatLng == null) {
            return;
        }
        this.currentLatLng = currentLatLng;
    }

    public LatLng getmCurrentLatLng() {
        return currentLatLng;
    }

    public RelativeLayout getLl_helmet() {
        return helmetLayout;
    }

    public int getSupplyPowerTotalCount() {
        return supplyPowerTotalCount;
    }

    public CarouselFragment getmCarouselFragment() {
        return carouselFragment;
    }

    @Override
    public void showBannerNew(@Nullable List<? extends BannerNew> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) {
            carouselContainer.setVisibility(View.GONE);
        } else {
            carouselContainer.setVisibility(View.VISIBLE);
            // the banner keeps a 1074:219 aspect ratio
            ViewGroup.LayoutParams layoutParams = carouselContainer.getLayoutParams();
            int screenWidth = DisplayUtil.getScreenWidth();
            // The width is the screen width minus 16 px, and the height keeps 219/1074 of it with
            // integer division. For example, a 1080 px screen gives a width of 1064 and a height
            // of 1064*219/1074 = 216.
            layoutParams.width = screenWidth - 16;
            layoutParams.height = (layoutParams.width) * 219 / 1074;
            carouselContainer.setLayoutParams(layoutParams);
            // Looks the child up first by tag and then by container id, so a carousel restored by
            // the fragment manager is reused rather than a second one being stacked.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(CAROUSEL_TAG);
            if (!(fragment instanceof CarouselFragment)) {
                fragment = getChildFragmentManager().findFragmentById(R.id.fl_carousel);
            }
            if (fragment instanceof CarouselFragment) {
                carouselFragment = (CarouselFragment) fragment;
            }
            if (carouselFragment == null) {
                carouselFragment = CarouselFragment.Companion.newInstance();
                // commitAllowingStateLoss lets the add go through even after the state has been
                // saved.
                getChildFragmentManager().beginTransaction().add(R.id.fl_carousel, carouselFragment, CAROUSEL_TAG).commitAllowingStateLoss();
            }
            carouselFragment.setBannerList(bannerList);
        }

    }

    @Override
    public void checkOrderInParkingResult(OrderInParking orderInPark) {
        // A photo-parking order goes to the colour-order flow with its guide flag. Otherwise the
        // trip ends directly, with no force-end type and the manager's parking-zone tolerance.
        if ((orderInPark != null) && (orderInPark.getPhotoPark())) {
            dialogManager.jumpToColorOrder(orderInPark.isNeedGuide());
        } else {
            Integer parkingZoneExpandScopeTolerance = dialogManager.getParkingZoneExpandScopeTolerance();
            journeyingPresenter.tripEndWithForceEndType(orderInfo, currentLatLng, null, parkingZoneExpandScopeTolerance);
        }
    }

    @Override
    public void checkTripPositionResult(TripCheckPosition position) {
        // Passes the check code to the pause-refused dialog. The position must be non-null here.
        dialogManager.showTemporaryFalseDialog(position.getCode());
    }

    @Override
    public void showOutFenceAlertView(String msg) {
        // The message is stored before the dialog opens. The first flag is true here, while event
        // 1021 calls with false.
        dialogManager.setDispatchMsg(msg);
        dialogManager.showDispatchDialog(true, false);
    }

    @Override
    public void showBikeHasNoPowerDialog() {
        dialogManager.showBikeHasNoPowerDialog();
    }

    @Override
    public synchronized void saveUserTracks() {
        if (null != currentLatLng) {
            String userTrack = String.format(userTracksFormat, currentLatLng.longitude, currentLatLng.latitude);
            if (null != userTracksBuilder) {
                userTracksBuilder.append(userTrack);
                if (userTracksBuilder.toString().startsWith(";")) {
                    userTracksBuilder = userTracksBuilder.deleteCharAt(0);
                }

                // After every point, the whole buffer is written to the order's file on the
                // executor, so the file follows the buffer.
                trackExecutor.execute(this::saveUserTracksToFile);
            }
        }
    }

    /**
     * Empties the in-memory buffer unless another order is held. The order's file is deleted on
     * trackExecutor only when isClear is true. Reloading and view teardown pass false so the file survives, and only a
     * successful upload passes true.
     */
    private synchronized void clearUserTracks(String orderId, boolean isClear) {
        // The buffer is kept when another order is current, so uploading an old order's file does
        // not wipe the live trip's points. With no current order, any id clears it.
        if (null != userTracksBuilder && (!userTracksBuilder.toString().isEmpty())
                && (null == orderInfo || orderId.equals(orderInfo.getOrderId()))) {
            userTracksBuilder.delete(0, userTracksBuilder.length());
        }
        if (isClear) {
            trackExecutor.execute(() -> {
                // The delete runs only when a file exists for that order id.
                if (FileUtil.orderFileExists(orderId)) {
                    FileUtil.clearFile(orderId);
                }
            });
        }
    }

    /**
     * Clearing and re-reading run as one step on the executor under the fragment's lock, so
     * saveUserTracks cannot append between them. Afterwards the buffer holds exactly the file's
     * text.
     */
    private void reloadUserTracks(String orderId) {
        trackExecutor.execute(() -> {
            synchronized (this) {
                clearUserTracks(orderId, false);
                appendUserTracksFromFile(orderId);
            }
        });
    }

    /**
     * Joins the two strings with a full-width comma and colours the click-to-supply part with the
     * main colour. indexOf finds where that part starts.
     */
    private void buildRestorePowerText() {
        String append = StringHelper.ls(R.string.map_click_to_supply_power);
        String text = StringHelper.ls(R.string.map_back_area_restore_power) + "\uff0c"
                + append;
        int index = text.indexOf(append);
        restorePowerText = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.main_color));
        restorePowerText.setSpan(foregroundColorSpan, index, index + append.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Runs on trackExecutor from loadOrderTracks, which sets orderInfo first because it is read on
     * every pass. The current order's file is reloaded into the buffer, and every other cached
     * order is uploaded, its file deleted once uploadTracksResult reports success.
     */
    private void uploadCachedUserTracks() {
        LinkedList<String> orderIdList = FileUtil.getOrderIdFileName();
        int size = orderIdList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String orderId = orderIdList.get(i);
                KLog.d("JourneyingMap", "orderId = " + orderId + ", mOrderId = " + orderInfo.getOrderId());
                if (orderId.equals(orderInfo.getOrderId())) {
                    reloadUserTracks(orderId);
                } else {
                    String userTracks = FileUtil.getFromFile(orderId);
                    journeyingPresenter.uploadUserTracks(orderId, userTracks);
                }
            }
            // Empties both the local list and the list returned by a second call to
            // FileUtil.getOrderIdFileName().
            orderIdList.clear();
            FileUtil.getOrderIdFileName().clear();
        }
    }

    /**
     * Missing or empty file text is skipped. Otherwise it is appended after whatever the buffer
     * already holds.
     */
    private synchronized void appendUserTracksFromFile(String orderId) {
        String userTracks = FileUtil.getFromFile(orderId);
        if (null != userTracksBuilder && !StringHelper.isEmpty(userTracks)) {
            userTracksBuilder.append(userTracks);
        }
    }

    /**
     * Writes the full buffer under the current order's id. It returns early once onDestroyView has
     * nulled the buffer, which covers writes still queued at teardown.
     */
    private synchronized void saveUserTracksToFile() {
        if (null == userTracksBuilder) {
            return;
        }
        FileUtil.saveFile(userTracksBuilder.toString(), orderInfo.getOrderId());
    }

    /**
     * Pulses the gradient view's alpha from 0 to 1 and back. One run plus 10 repeats of 500 ms
     * last about 5500 ms, while the timer removes the background after 500*10 = 5000 ms.
     */
    public void startHelmetAnimation() {
        gradientView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_view_blue_shadow_circle, null));
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(gradientView, "alpha", 0f, 1f);
        valueAnimator.setDuration(500);
        valueAnimator.setRepeatCount(10);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.start();
        Disposable disposable = Observable.timer(500 * 10, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    gradientView.setBackground(null);
                });
        // The timer's disposable is handed to the base fragment's subscription list.
        addSubscribe(disposable);
    }

    @Override
    public void showErrorDialog(String msg, boolean isCloseBtn) {
        if (showPunishmentView) {
            return;
        }
        if (StringHelper.isEmpty(msg)) {
            if (NetUtil.isNetworkAvailable()) {
                errorMessage = StringHelper.ls(R.string.map_net_unknown_error);
            } else {
                errorMessage = StringHelper.ls(R.string.map_no_open_net);
            }
        } else {
            errorMessage = msg;
        }
        dialogManager.showErrorDialog(errorMessage, isCloseBtn);
    }

    @Override
    public void showOrderResult(int flag, OrderInfo orderInfo) {
        boolean isHasPower;
        if (flag == 3) {
            // The first order seen starts track handling and tells the host activity.
            // loadOrderTracks stores it in this.orderInfo, so the code below reads from the new
            // object.
            if (this.orderInfo == null) {
                if (mActivity instanceof JourneyingInfoActivity) {
                    ((JourneyingInfoActivity) mActivity).showOrderGoing(orderInfo);
                }
                loadOrderTracks(orderInfo);
                journeyingPresenter.startTimerCountTracksSubscription();
            }
            // The incoming object replaces the old one but keeps the old pause time, even if that
            // is 0. For example, a pause time of 1700 set by event 1012 survives a later refresh.
            long pauseTime = 0L;
            if (this.orderInfo != null) {
                pauseTime = this.orderInfo.getPauseTime();
            }
            this.orderInfo = orderInfo;
            orderInfo.setPauseTime(pauseTime);
            if (!StringHelper.isEmpty(orderInfo.getOrderId())) {
                // Loading is hidden here only when the order has an id and the MQ manager reports
                // receiving. timeOut(5) covers the case where it does not.
                if (MQManager.getMqManager().isReceive()) {
                    hideLoading();
                }
            }
            bikeNo = this.orderInfo.getBikeNo();
            distanceView.setText(StringHelper.ls(R.string.map_distance_bicycle_riding_in_the_battery_power, orderInfo.getEnduranceMileageStr()));
            spendAmountView.setText(StringHelper.ls(R.string.app_float2_text, this.orderInfo.getAmount()));
            rideTimeView.setText(journeyingPresenter.hasRodeTime(orderInfo.getCreateTime()));
            // The riding-time timer is restarted from the creation time on each refresh.
            // refreshRidingTime writes to the same view.
            journeyingPresenter.startTimerRidingTimeSubscription(orderInfo.getCreateTime());
            // Status 1 means paused and 0 means riding. Any other status leaves temporaryStop and
            // the status text as they were before the power check below.
            if (orderInfo.getStatus() == 1) {
                temporaryStop = true;
                String pauseText = journeyingPresenter.pauseTime(getPauseLongTimeInterval(), orderInfo.getPauseTime());
                SpannableStringBuilder spannableStringBuilder = buildPauseText(pauseText);
                bikeStatusView.setText(spannableStringBuilder);
                setBikeStatusStyle(false);
            } else if (orderInfo.getStatus() == 0) {
                temporaryStop = false;
                bikeStatusView.setText(StringHelper.ls(R.string.map_journeying_bike_no, bikeNo));
                setBikeStatusStyle(true);
            }
            refreshTemporaryParkingButton();
            // Range is divided by 1000 and compared with 5. For example, 8000 gives 8, counted as
            // having power, while 3000 gives 3, so showPowerStatus receives true and takes its
            // low-power branch.
            int maxOutsideEnduranceDistance = 5;
            isHasPower = orderInfo.getEnduranceMileage() / 1000 > maxOutsideEnduranceDistance;
            showPowerStatus(!isHasPower, this.orderInfo);
        } else if (flag == 1) {
            // Status 1 confirms the pause. Otherwise the "TAG_PAUSE" toast, if it is still added,
            // shows the failure text.
            if (orderInfo != null && orderInfo.getStatus() == 1) {
                onTripPaused();
            } else {
                ToastDialogFragment fragment1 = (ToastDialogFragment) getChildFragmentManager().findFragmentByTag("TAG_PAUSE");
                if (isAdded() && fragment1 != null) {
                    if (fragment1.isAdded()) {
                        fragment1.setResult(false, StringHelper.ls(R.string.map_riding_trip_end_filed));
                    }
                }
            }
        } else if (flag == 0) {
            // Status 0 confirms the resume. Otherwise the "TAG_RESUME" toast shows the
            // unlock-failure text.
            if (orderInfo != null && orderInfo.getStatus() == 0) {
                onTripResumed();
            } else {
                ToastDialogFragment fragment1 = (ToastDialogFragment) getChildFragmentManager().findFragmentByTag("TAG_RESUME");
                if (isAdded() && fragment1 != null) {
                    if (fragment1.isAdded()) {
                        fragment1.setResult(false, StringHelper.ls(R.string.map_riding_trip_unlock_filed));
                    }
                }
            }
        }
    }

    /**
     * Defaults to 30 and uses the city value only when it is positive. For example, 0 or a missing
     * attribute gives 30, and 45 gives 45.
     */
    private int getPauseLongTimeInterval() {
        int interval = 30;
        if (null != CityAttributeManager.getInstance().getBikeCityAttribute()
                && CityAttributeManager.getInstance().getBikeCityAttribute().getPauseLongTimeInterval() > 0) {
            interval = CityAttributeManager.getInstance().getBikeCityAttribute().getPauseLongTimeInterval();
        }
        return interval;
    }

    @Override
    public void showTakePhotoForReturningBikeDialog(String title) {
        dialogManager.showTakePhotoForReturningBikeDialog(title);
    }

    private void refreshTemporaryParkingButton() {
        if (!temporaryStop) {
            temporaryParkingButton.setText(R.string.map_bike_pause);
        } else {
            temporaryParkingButton.setText(R.string.map_bike_resume);
        }

    }

    @Override
    public void tripRequestResult(int type, boolean result) {
        if (result) {
            if (type == 102) {
                dialogManager.showLoadingFragment();
            }
        }
    }

    @Override
    public void uploadTracksResult(String orderId, boolean success) {
        // On success, the buffer (when it belongs to that order) and the file are cleared. A
        // failure keeps the file, so uploadCachedUserTracks picks it up again the next time
        // loadOrderTracks runs.
        if (success) {
            KLog.d("JourneyingMap", "上传坐标轨迹成功！");
            clearUserTracks(orderId, true);
        } else {
            KLog.d("JourneyingMap", "上传坐标轨迹失败！");
        }
    }

    @Override
    public void judgeOrderStatus(OrderInfo orderInfo) {
        if (orderInfo != null) {
            int orderStatus = orderInfo.getStatus();
            KLog.d("JourneyingMap", "orderId = " + orderInfo.getOrderId() + ", orderStatus = " + orderStatus);
            // Only status 2 acts. The preference is removed before finishTrip so that its guard
            // lets the call through, and it is set again afterwards.
            if (orderStatus == 2) {
                if (null != orderInfo) {
                    CityAttributeManager.getInstance().setBikeCityId(null);
                    if (SPHelper.getBoolean("SP_TRIP_END", false)) {
                        SPHelper.remove("SP_TRIP_END");
                    }
                    finishTrip(orderInfo);
                    SPHelper.saveBoolean("SP_TRIP_END", true);
                }
            }
        }
    }

    @Override
    public void refreshRidingTime(String timeStr) {
        // While paused, the pause text is rebuilt on every tick, so the pause counter advances
        // together with the ride time. It needs a non-null orderInfo.
        rideTimeView.setText(timeStr);
        if (temporaryStop) {
            String pauseText = journeyingPresenter.pauseTime(getPauseLongTimeInterval(), orderInfo.getPauseTime());
            SpannableStringBuilder spannableStringBuilder = buildPauseText(pauseText);
            bikeStatusView.setText(spannableStringBuilder);
            setBikeStatusStyle(false);
        }
    }

    public void requestReturnLocationZeroByTakingPhoto() {
        // The flag makes the next event 2010 send the zero-location force-end type.
        returnLocationZeroByPhoto = true;
        ReturnLocationZeroByTakingPhotoActivity.Companion.actionStart(mActivity);
    }


    @Override
    public void onEventBusListener(EventMessage<Object> message) {
        super.onEventBusListener(message);
        // Tags 1011, 1010 and 1016 all refresh the panel through showInfo with the order they
        // carry.
        if (message.getTag() == 1011) {
            showInfo((OrderInfo) (message.getData()));
        } else if (message.getTag() == 1010) {
            showInfo((OrderInfo) (message.getData()));
        } else if (message.getTag() == 1016) {
            showInfo((OrderInfo) (message.getData()));
        } else if (message.getTag() == 1014) {
            // The city id is copied onto the order before finishing and cleared afterwards. This
            // path does not remove "SP_TRIP_END", so finishTrip returns early if it is already
            // set.
            OrderInfo orderInfo1 = (OrderInfo) (message.getData());
            orderInfo1.setCityId(CityAttributeManager.getInstance().getBikeCityId());
            finishTrip(orderInfo1);
            CityAttributeManager.getInstance().setBikeCityId(null);
        } else if (message.getTag() == 1015) {
            KLog.a("切换模式成功");
        } else if (message.getTag() == 1012) {
            // The pause time is copied before onTripPaused, so the pause text it builds uses the
            // new value.
            OrderInfo info = (OrderInfo) (message.getData());
            if (orderInfo != null) {
                orderInfo.setPauseTime(info.getPauseTime());
            }
            onTripPaused();
        } else if (message.getTag() == 1013) {
            onTripResumed();
        } else if (message.getTag() == 1017) {
            handleMqttError((MQErrorInfoResult.ErrorInfo) message.getData());
        } else if (message.getTag() == 1021) {
            // The dispatch message is replaced only by non-empty text. The outside-parking photo
            // error code adds the photo option to the dialog.
            Object in = message.getData();
            boolean isShowportBike = false;
            if (in instanceof BaseMessageContent) {
                if (!StringHelper.isEmpty(((BaseMessageContent) in).getMsg())) {
                    dialogManager.setDispatchMsg(((BaseMessageContent) in).getMsg());
                }
                int errorCode = ((BaseMessageContent) in).getErrCode();
                if (ErrorCode.kOutsideParkingLockApplyParkingPhoto.getCode() == errorCode) {
                    isShowportBike = true;
                }
            }
            dialogManager.showDispatchDialog(false, isShowportBike);
        } else if (message.getTag() == 2005) {
            handleLockFailed((LockFailedReasonModel) message.getData());
        } else if (message.getTag() == 2009) {
            String uploadJson = (String) message.getData();
            // A non-empty upload JSON ends the trip through the tripEnd overload that takes it in
            // fourth place.
            if ((uploadJson != null) && (!uploadJson.isEmpty())) {
                Integer parkingZoneExpandScopeTolerance = dialogManager.getParkingZoneExpandScopeTolerance();
                journeyingPresenter.tripEnd(orderInfo, currentLatLng, null, uploadJson, null, null, parkingZoneExpandScopeTolerance);
            }
        } else if (message.getTag() == 2010) {
            ReturnByTakingPhotoData returnByTakingPhotoData = (ReturnByTakingPhotoData) (message.getData());
            // Both the image URL and the question description are required. Otherwise a toast asks
            // the user to enter them again.
            if ((returnByTakingPhotoData != null) && (returnByTakingPhotoData.getImageUrl() != null && returnByTakingPhotoData.getQuestionDesc() != null)) {
                Integer parkingZoneExpandScopeTolerance = dialogManager.getParkingZoneExpandScopeTolerance();
                ForceEndTypeEnum forceEndType = ForceEndTypeEnum.RETURN_APPLY_PARKING;
                if (returnLocationZeroByPhoto) {
                    forceEndType = ForceEndTypeEnum.RETURN_LOCATION_ZERO_APPLY_PARKING;
                }
                String value = forceEndType.getValue();
                journeyingPresenter.tripEnd(orderInfo, currentLatLng, value, returnByTakingPhotoData.getImageUrl(), returnByTakingPhotoData.getQuestionDesc(), parkingZoneExpandScopeTolerance);
            } else {
                showToast("申请还车的图片或问题描述为空，请重新输入");
            }
        } else if (message.getTag() == 2011) {
            // Tags 2011 and 1018 both stop the countdown and close open dialogs. 2011 then opens
            // prepay for the carried order, and 1018 finishes the host activity.
            journeyingPresenter.stopTimerCountDownSubscription();
            dialogManager.hideOtherAlertViewAndFindDialogByTag("TAG_EMPTY");
            JourneyPrepayActivity.Companion.actionStart(mActivity, ((OrderInfo) (message.getData())).getOrderId());
        } else if (message.getTag() == 1018) {
            journeyingPresenter.stopTimerCountDownSubscription();
            dialogManager.hideOtherAlertViewAndFindDialogByTag("TAG_EMPTY");
            mActivity.finish();
        }
    }

    private void handleMqttError(MQErrorInfoResult.ErrorInfo errorInfo) {
        // Loading and the countdown are stopped before the error dialog, so neither outlives the
        // error.
        hideLoading();
        journeyingPresenter.stopTimerCountDownSubscription();
        dialogManager.showMQTTErrorDialog(errorInfo.getMsg());
    }

    private void handleLockFailed(LockFailedReasonModel lockFailedReason) {
        hideLoading();
        journeyingPresenter.stopTimerCountDownSubscription();
        dialogManager.showMQTTTripEndErrorDialog(lockFailedReason);
    }

    @Override
    public void journeyingEndResult(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        if (orderInfo.getStatus() == 2) {
            if (null != orderInfo) {
                CityAttributeManager.getInstance().setBikeCityId(null);
                if (SPHelper.getBoolean("SP_TRIP_END", false)) {
                    SPHelper.remove("SP_TRIP_END");
                }
                finishTrip(orderInfo);
                SPHelper.saveBoolean("SP_TRIP_END", true);
            }
        } else {
            if (orderInfo.isPayBeforeLockBike()) {
                JourneyPrepayActivity.Companion.actionStart(mActivity, orderInfo.getOrderId());
                return;
            }
            dialogManager.showJourneyingEndFailureDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialogManager.onDestroy();
        dialogManager = null;
        if (null != orderInfo) {
            clearUserTracks(orderInfo.getOrderId(), false);
        }
        userTracksBuilder = null;
        if (!trackExecutor.isShutdown()) {
            trackExecutor.shutdown();
        }
    }

    /**
     * Opens the finish screen with the order id and 1, closes the host activity, then asks the
     * ongoing-order manager to refresh.
     */
    private void startJourneyFinish(OrderInfo orderInfo) {
        JourneyFinishActivity.Companion.actionStart(mActivity, orderInfo.getOrderId(), 1);
        if (null != mActivity) {
            mActivity.finish();
        }
        OnGoingOrderManager.getInstance().requestOrderGoing();
    }

    private void showPauseSuccessResult() {
        // The success text is shown only when the toast fragment exists and this fragment and the
        // toast are both still added.
        ToastDialogFragment fragment1 = (ToastDialogFragment) getChildFragmentManager().findFragmentByTag("TAG_PAUSE");
        if (isAdded() && fragment1 != null) {
            if (fragment1.isAdded()) {
                fragment1.setResult(true, StringHelper.ls(R.string.map_riding_trip_end_success));
            }
        }
    }

    private void showResumeSuccessResult() {
        ToastDialogFragment fragment1 = (ToastDialogFragment) getChildFragmentManager().findFragmentByTag("TAG_RESUME");
        if (isAdded() && fragment1 != null) {
            if (fragment1.isAdded()) {
                fragment1.setResult(true, StringHelper.ls(R.string.map_unlock_success));
            }
        }
    }

    @Override
    public void timeOut(int flag) {
        if (flag == 1) {
            journeyingPresenter.requestOrderInfo(orderInfo.getOrderId());
        } else if (flag == 3) {
            journeyingPresenter.requestOrderGoing(1);
        } else if (flag == 4) {
            journeyingPresenter.requestOrderGoing(0);
        } else if (flag == 5) {
            // Flag 5 hides loading only when no MQ message was received. Flag 6 clears the
            // punishment flag and closes dialogs.
            if (!MQManager.getMqManager().isReceive()) {
                hideLoading();
            }
        } else if (flag == 6) {
            showPunishmentView = false;
            dialogManager.hideOtherAlertViewAndFindDialogByTag("TAG_EMPTY");
        } else if (flag == 2) {
            // Flag 2 reports failure to the switch-mode loading dialog together with the current
            // pause state.
            if (getChildFragmentManager().findFragmentByTag("TAG_SWITCH_MODEL") != null) {
                JourneyingLoadingDialogFragment fragment1 = (JourneyingLoadingDialogFragment) getChildFragmentManager().findFragmentByTag("TAG_SWITCH_MODEL");
                if (fragment1 != null) {
                    fragment1.setResult(false, temporaryStop);
                }
            }
        }
    }

    /**
     * A null order asks the presenter with flag 3. Otherwise the panel is refreshed first, then
     * the helmet tip shows fixed text for status 1 or 2 and hides for null or any other value.
     */
    public synchronized void showInfo(@Nullable OrderInfo orderInfo) {
        if (orderInfo == null) {
            journeyingPresenter.requestOrderGoing(3);
        } else {
            showOrderResult(3, orderInfo);
            Integer helmetStatus = orderInfo.getHelmetStatus();
            if (helmetStatus != null) {
                if (1 == helmetStatus || 2 == helmetStatus) {
                    helmetStatusLayout.setVisibility(View.VISIBLE);
                    String forceTipMessage = "";
                    if (helmetStatus == 1) {
                        forceTipMessage = "提示：未取出头盔，车辆已断电";
                    } else if (helmetStatus == 2) {
                        forceTipMessage = "提示：未佩戴头盔，车辆已断电";
                    }
                    helmetStatusView.setText(forceTipMessage);
                } else {
                    helmetStatusLayout.setVisibility(View.GONE);
                }
            } else {
                helmetStatusLayout.setVisibility(View.GONE);
            }

        }
    }

    private void finishTrip(OrderInfo orderInfo) {
        // Returns at once while the preference is set. The preference itself is written by the
        // callers, not here.
        boolean data = SPHelper.getBoolean("SP_TRIP_END", false);
        if (data) {
            KLog.d("JourneyingMap", "已经结束行程了，不用重复操作了！");
            return;
        }
        journeyingPresenter.stopTimerCountDownSubscription();
        journeyingPresenter.stopTimerCountTracksSubscription();
        // Uploads the whole buffer, so userTracksBuilder must still be non-null here. The result
        // arrives in uploadTracksResult.
        journeyingPresenter.uploadUserTracks(orderInfo.getOrderId(), userTracksBuilder.toString());
        dialogManager.stopLoadingFragment(this.orderInfo);
        // The finish screen opens 600 ms later on a Handler bound to the calling thread's looper,
        // after the loading fragment is stopped.
        new Handler().postDelayed(() -> {
            startJourneyFinish(orderInfo);
        }, 600);
    }

    /**
     * Stops the track timer so no points are recorded while paused. Setting status 1 before
     * showInfo makes the refresh keep temporaryStop true.
     */
    private void onTripPaused() {
        temporaryStop = true;
        temporaryParkingButton.setText(R.string.map_bike_resume);
        String pauseText = journeyingPresenter.pauseTime(getPauseLongTimeInterval(), null != orderInfo ? orderInfo.getPauseTime() : 0L);
        SpannableStringBuilder spannableStringBuilder = buildPauseText(pauseText);
        bikeStatusView.setText(spannableStringBuilder);
        setBikeStatusStyle(false);
        journeyingPresenter.stopTimerCountTracksSubscription();
        // The success toast is delayed 600 ms, the same delay used for resume.
        new Handler().postDelayed(() -> {
            showPauseSuccessResult();
        }, 600);

        if (null != orderInfo) {
            orderInfo.setStatus(1);
            showInfo(orderInfo);
        }
        journeyingPresenter.stopTimerCountDownSubscription();
        UserAccount.getInstance().setHasSelectedTemporaryStop(false);
    }

    /**
     * Shows the bike number when known, otherwise the generic riding text, and restarts track
     * recording.
     */
    private void onTripResumed() {
        temporaryStop = false;
        temporaryParkingButton.setText(R.string.map_bike_pause);
        if (StringHelper.isNotEmpty(bikeNo)) {
            bikeStatusView.setText(StringHelper.ls(R.string.map_journeying_bike_no, bikeNo));
        } else {
            bikeStatusView.setText(R.string.map_temporary_riding_status);
        }

        setBikeStatusStyle(true);
        new Handler().postDelayed(() -> {
            showResumeSuccessResult();
        }, 600);

        if (null != orderInfo) {
            journeyingPresenter.startTimerCountTracksSubscription();
            // The buffer is rebuilt from the order's file before recording resumes. Setting status
            // 0 first makes showInfo keep temporaryStop false.
            reloadUserTracks(orderInfo.getOrderId());
            orderInfo.setStatus(0);
            showInfo(orderInfo);
        }

        journeyingPresenter.stopTimerCountDownSubscription();
    }

    /**
     * true gives black text on white for normal states. false gives red on a red gradient for
     * pause and dispatch-fee warnings.
     */
    private void setBikeStatusStyle(boolean check) {
        if (check) {
            bikeStatusView.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.text_black_normal));
            bikeStatusView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_white_round_rectangle, null));
        } else {
            bikeStatusView.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_F12F0F));
            bikeStatusView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_red_gradient_round_rectangle, null));
        }
    }

    /**
     * The first parameter is true when range is 5 or less after dividing by 1000, so that branch
     * is the low-range one.
     */
    private void showPowerStatus(boolean isHasPower, OrderInfo orderInfo) {
        if (isHasPower) {
            boolean isOutside = handlePowerOff(orderInfo);
            if (!isOutside) {
                int maxOutsideEnduranceDistance = 5;
                // Only a positive range picks the low-power hint, and 0 or less picks the no-power
                // hint. For example, 3000 shows low power and 0 shows no power.
                bikeStatusView.setText((orderInfo.getEnduranceMileage() / 1000 <= maxOutsideEnduranceDistance)
                        && (orderInfo.getEnduranceMileage() > 0) ? StringHelper.ls(R.string.map_journey_power_low_hint,
                        orderInfo.getBikeNo()) : StringHelper.ls(R.string.map_journey_no_power_hint, orderInfo.getBikeNo()));
                setBikeStatusStyle(true);
            }
        } else {
            // Free minutes default to 1 and use the city value only when positive. Creation time
            // is in seconds. For example, created at 1000 s with 2 free minutes, billing text
            // shows until 1120 s, and later the power-off check runs.
            long time = 1L;
            if (null != CityAttributeManager.getInstance().getBikeCityAttribute()
                    && CityAttributeManager.getInstance().getBikeCityAttribute().getFreeMinute() > 0) {
                time = CityAttributeManager.getInstance().getBikeCityAttribute().getFreeMinute();
            }
            long freeTime = orderInfo.getCreateTime() + (time * 60);
            if (freeTime > System.currentTimeMillis() / 1000) {
                bikeStatusView.setText(orderInfo.isBilling() ? StringHelper.ls(R.string.map_unlock_and_billing)
                        : StringHelper.ls(R.string.map_journey_count_down_billing, String.valueOf(time)));
                setBikeStatusStyle(true);
            } else {
                //没有电量显示的逻辑
                handlePowerOff(orderInfo);
            }
        }
    }

    private boolean handlePowerOff(OrderInfo orderInfo) {
        // Power off sets the flag and returns true. With restores left, the restore text and the
        // out-of-fence alert show; with none left, the dispatch fee shows in red, using "0" when
        // the city cost is missing.
        if (orderInfo.isPowerOff()) {
            outsideAndPowerOff = true;
            if (restorePowerText == null) {
                buildRestorePowerText();
            }
            if (orderInfo.getSupplyPowerCount() < supplyPowerTotalCount) {
                bikeStatusView.setText(restorePowerText);
                setBikeStatusStyle(true);
                dialogManager.showOutFenceAlertView();
            } else {
                String dispatchFee = "0";
                if ((null != CityAttributeManager.getInstance().getBikeCityAttribute())
                        && (null != CityAttributeManager.getInstance().getBikeCityAttribute().getCostInfo())) {
                    dispatchFee =
                            StringHelper.displayValidNumber(CityAttributeManager.getInstance().getBikeCityAttribute().getCostInfo().getOutFenceDispatchCost());
                }
                bikeStatusView.setText(StringHelper.ls(R.string.map_back_area_restore_power_or_pay_dispatch_fee,
                        dispatchFee));
                setBikeStatusStyle(false);
            }
            return true;
        } else {
            // When the bike is powered, the flag is cleared and the status text is left untouched.
            if (outsideAndPowerOff) {
                outsideAndPowerOff = false;
            }
        }
        return false;
    }

    /**
     * Keeps an order that is already stored. It must be stored before uploadCachedUserTracks runs,
     * because that method reads its id.
     */
    private void loadOrderTracks(OrderInfo orderInfo) {
        if (null == this.orderInfo) {
            this.orderInfo = orderInfo;
        }
        trackExecutor.execute(this::uploadCachedUserTracks);
    }

    /**
     * Enlarges the first occurrence of the time text 1.5 times. Both strings come from the same
     * resource and argument, so the index found matches the builder's text.
     */
    private SpannableStringBuilder buildPauseText(String timed) {
        String journeyingBikeNoInPause = StringHelper.ls(R.string.map_journeying_bike_no_temporary_parking, timed);
        SpannableStringBuilder ssb = new SpannableStringBuilder(StringHelper.ls(R.string.map_journeying_bike_no_temporary_parking, timed));
        int index = journeyingBikeNoInPause.indexOf(timed);

        RelativeSizeSpan relativeSpan = new RelativeSizeSpan(1.5f);
        ssb.setSpan(relativeSpan,
                index,
                (index + timed.length()), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

}
