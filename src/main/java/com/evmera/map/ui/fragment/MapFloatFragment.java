/*
 * Drives the floating controls over the map: the bike detail card, the reserve/cancel and ring
 * buttons, the locate/refresh button, the bike/parking tabs and the fault-report entry. It reacts
 * to EventBus messages keyed by integer tags, to NetMonitor network changes, and to results from
 * MapFloatPresenter and CityAttributePresenter delivered through the view interfaces. Most visible
 * map work is forwarded to the parent MapFragment, and each such call is skipped when the parent
 * is some other fragment. A few fields (reservation, selected bike, ongoing order, pending order)
 * are read and cleared along many paths, so clearing one usually also means updating the parent
 * and removing the saved route origin. Opening the journey screen takes two steps:
 * launchJourneying requests city attributes, and the cityAttribute callback starts the activity
 * with pendingOrder.
 */
package com.evmera.map.ui.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.welbetia.library.KLog;
import com.evmera.account.base.BaseAccountFragment;
import com.evmera.account.bean.BikeLatLng;
import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.OnGoingOrderManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.CityAttributePresenter;
import com.evmera.account.mvp.view.ICityAttributeView;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.account.ui.flutter.FaultReportActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.base.view.dialog.PopupLongContentFragment;
import com.evmera.base.view.expandablelayout.ExpandableLayout;
import com.evmera.map.R;
import com.evmera.map.bean.Bike;
import com.evmera.map.controller.JourneyingTrackManager;
import com.evmera.map.mapinterface.ICheckOrderListener;
import com.evmera.map.mq.MQManager;
import com.evmera.map.mvp.presenter.MapFloatPresenter;
import com.evmera.map.mvp.view.IMapFloatView;
import com.evmera.map.ui.activity.JourneyFinishActivity;
import com.evmera.map.ui.activity.JourneyingInfoActivity;
import com.evmera.map.ui.activity.MainActivity;
import com.evmera.map.ui.widget.MapRefreshView;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.evmera.util.net.NetMonitor;
import com.evmera.util.net.NetUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MapFloatFragment extends BaseAccountFragment implements IMapFloatView, ICheckOrderListener, ICityAttributeView {
    private MapFloatPresenter mapFloatPresenter;
    private CityAttributePresenter cityAttributePresenter;
    private RelativeLayout bikeInfoLayout;
    private TextView bikeDistanceText, distanceTimeText, kiloMileText, rideSubscribeText;
    private TextView findRingText, subscribeText;
    private ExpandableLayout bikeInfoExpandable;
    private MapRefreshView mapRefreshView;
    private ImageView faultImage;
    /**
     * Active reservation, or null. hasSubscribe is set apart from it in bikeSubscribeInfo,
     * cancelBikeSubscribe and clearUserState, while the 1011 event clears only this field.
     */
    private BikeSubscribeInfo subscribeInfo;
    /**
     * SPHelper key for the BikeLatLng used as the start of the reservation route, so repeated
     * reservation results reuse one point instead of the current camera position.
     */
    private final String spSubscribeKey = "SP_SUBSCRIBE_LAT_LNG";
    private boolean hasSubscribe = false;
    /**
     * Bike whose card is shown or that is reserved; each time it is cleared or replaced, the
     * parent is usually told through setmCurClickBike.
     */
    private Bike selectedBike;
    /**
     * One of the three gates in launchJourneying; it is set by events, handleOrderState and
     * checkOrderGoingResult, and forced to false when no user is logged in.
     */
    private boolean isOrderGoing = false;
    /**
     * Holds only orders whose status is not 2, because orderGoingResult nulls it for status 2 and
     * for null.
     */
    private OrderInfo orderGoing;
    /**
     * Set in onStop so that onResume refreshes the reservation countdown once after the fragment
     * returns.
     */
    private boolean wasStopped = false;
    /**
     * Lets bikeSubscribeInfo skip locateAndRefresh on its first empty result and run it on later
     * ones.
     */
    private boolean hasRefreshed = false;
    /**
     * The first network callback only forwards the status; reconnect work runs on later callbacks.
     */
    private boolean isFirstNetCallback = true;
    /**
     * Kept in a field so the same observer instance can be removed in onDestroy.
     */
    private final NetMonitor.NetworkObserver networkObserver = (isAvailable, isInitialCallback) ->
            onNetworkStatusChanged(isAvailable, isInitialCallback);
    private ImageView bikeInfoShader;
    private LinearLayout tabSelectorLayout;
    private TextView tabBikeText, tabParkingText;
    /**
     * Besides marking initView as done, this flag records whether the bike tab is selected:
     * setTabSelected overwrites it with its argument, and selectTab reads it to skip the tab that
     * is already active.
     */
    private boolean viewReady;
    public boolean mShowSubscribeNeedZoom = true;
    /**
     * Order that cityAttribute opens the journey screen for; it is set before each
     * launchJourneying call so onResume can retry it.
     */
    private OrderInfo pendingOrder;
    /**
     * While true, locateAndRefresh and showRefreshLocation return at once; the 2006 event sets it
     * for three seconds.
     */
    private boolean locationSuppressed = false;

    public static MapFloatFragment newInstance() {
        return new MapFloatFragment();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_float;
    }

    /**
     * refreshBikeInfo does nothing here unless a bike is already selected. The observer added here
     * is removed in onDestroy, and the update and order check is posted with a one-second delay.
     */
    @Override
    public void initData(Bundle bundle) {
        refreshBikeInfo();
        NetMonitor.getInstance().addObserver(networkObserver);
        new Handler().postDelayed(() -> checkUpdateAndRequestOrder(), 1000);
        // Without a login the ongoing-order flag is reset, so launchJourneying cannot pass its
        // first check.
        if (!UserAccount.getInstance().isLogin()) {
            isOrderGoing = false;
        }
        MapFragment mapFragment = (MapFragment) getParentFragment();
        if (mapFragment != null) {
            mapFragment.netStatus(NetUtil.isNetworkAvailable());
        }
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    /**
     * Both presenters take this fragment as their view; adding them to the list hands them to the
     * base fragment.
     */
    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        mapFloatPresenter = new MapFloatPresenter(this);
        cityAttributePresenter = new CityAttributePresenter(this);
        list.add(mapFloatPresenter);
        list.add(cityAttributePresenter);
    }

    @Override
    public void initListener() {
        mapRefreshView.setOnClickListener(clickListener);
        faultImage.setOnClickListener(clickListener);
        subscribeText.setOnClickListener(clickListener);
        findRingText.setOnClickListener(clickListener);
        tabBikeText.setOnClickListener(clickListener);
        tabParkingText.setOnClickListener(clickListener);
    }

    /**
     * Views must be bound before initListener and before any presenter callback touches them.
     * selectTab(true) runs while viewReady is still false, so it styles the bike tab as selected
     * and sets viewReady to true; the assignment after it keeps that value.
     */
    @Override
    public void initView(View rootView) {
        bikeInfoShader = rootView.findViewById(R.id.iv_bike_info_view_shader);
        bikeInfoLayout = rootView.findViewById(R.id.rl_bike_info_view);
        bikeDistanceText = rootView.findViewById(R.id.tv_bike_distance);
        distanceTimeText = rootView.findViewById(R.id.tv_distance_time);
        kiloMileText = rootView.findViewById(R.id.tv_kilo_mile);
        rideSubscribeText = rootView.findViewById(R.id.tv_ride_subscribe);
        findRingText = rootView.findViewById(R.id.tv_find_ring);
        subscribeText = rootView.findViewById(R.id.tv_subscribe);
        bikeInfoExpandable = rootView.findViewById(R.id.el_bike_info);
        mapRefreshView = rootView.findViewById(R.id.map_refresh);
        faultImage = rootView.findViewById(R.id.iv_fault);
        tabSelectorLayout = rootView.findViewById(R.id.ll_tab_selector);
        tabBikeText = rootView.findViewById(R.id.tv_tab_bike);
        tabParkingText = rootView.findViewById(R.id.tv_tab_parking);
        selectTab(true);
        viewReady = true;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Messages are dispatched by integer tag. Tag 1005 is tested on its own, and the remaining
     * tags form one else-if chain, so a message triggers at most one branch of that chain.
     */
    @Override
    public void onEventBusListener(EventMessage<Object> event) {
        super.onEventBusListener(event);
        if (event.getTag() == 1005) {
            selectedBike = null;
            Fragment fragment = getParentFragment();
            if (fragment instanceof MapFragment) {
                ((MapFragment) fragment).setmCurClickBike(selectedBike);
            }
        }
        // Drops the reservation (saved origin, countdown, expanded card). Only when hosted by
        // MainActivity does it store the event's order as pendingOrder and try to open the journey
        // screen.
        if (event.getTag() == 1011) {
            isOrderGoing = true;
            SPHelper.removeObject(spSubscribeKey);
            subscribeInfo = null;
            mapFloatPresenter.stopSubscribeTimerCountDownSubscription();
            if (bikeInfoExpandable.isExpanded()) {
                bikeInfoExpandable.collapse();
            }
            if (mActivity != null) {
                if (mActivity instanceof MainActivity) {
                    pendingOrder = ((OrderInfo) event.getData());
                    launchJourneying(pendingOrder);
                }
            }
        } else if (event.getTag() == 1009) {
            mapFloatPresenter.checkBikeSubscribe(null);
        } else if (event.getTag() == 1010) {
            // Records the order for the map, then lets handleOrderState schedule the screen that
            // matches its status.
            OrderInfo orderInfo = (OrderInfo) event.getData();
            orderGoingResult(orderInfo);
            handleOrderState(orderInfo);
        } else if (event.getTag() == 1016) {
            // Clears the selection and records the order without launching; onResume later
            // launches the stored pendingOrder if an ongoing order is still reported.
            selectedBike = null;
            Fragment fragment = getParentFragment();
            if (fragment instanceof MapFragment) {
                ((MapFragment) fragment).setmCurClickBike(selectedBike);
            }
            orderGoingResult((OrderInfo) event.getData());
            pendingOrder = ((OrderInfo) event.getData());
            isOrderGoing = true;
        } else if (event.getTag() == 1014) {
            // Resets the order state. Relocation runs only when the event carries data, but the
            // refresh button is switched back in either case.
            CityAttributeManager.getInstance().setBikeCityId(null);
            Fragment fragment = getParentFragment();
            if (fragment instanceof MapFragment) {
                ((MapFragment) fragment).setLastCameraPositionLatLng(((MapFragment) fragment).mCameraLatLng);
            }
            isOrderGoing = false;
            orderGoingResult(null);
            if (event.getData() != null) {
                locateAndRefresh();
            }
            if (mapRefreshView != null) {
                mapRefreshView.setLocOrRefresh();
            }
        } else if (event.getTag() == 1015) {
            reloadBikeInfo();
        } else if (event.getTag() == 1018) {
            // Re-enables the map, resets the order, refreshes bikes and relocates, and finally
            // clears the manager's stored order.
            Fragment fragment = getParentFragment();
            if (fragment instanceof MapFragment) {
                ((MapFragment) fragment).setEnableMap(true);
                orderGoingResult(null);
                ((MapFragment) fragment).refreshBikeList();
            }
            locateAndRefresh();
            if (mapRefreshView != null) {
                mapRefreshView.setLocOrRefresh();
            }
            OnGoingOrderManager.getInstance().setmOrderInfo(null);
        } else if (event.getTag() == 1022) {
            MQManager.getMqManager().disConnect();
        } else if (event.getTag() == 1024) {
            MQManager.getMqManager().mqttReceive();
        } else if (event.getTag() == 2006) {
            // Selects the bike tab and blocks relocation for three seconds so the tab switch is
            // not followed at once by a camera move.
            setTabSelected(true);
            locationSuppressed = true;
            startLocationSuppressTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored pendingOrder is relaunched only while OnGoingOrderManager still reports an
        // ongoing order; launchJourneying then applies its own three checks.
        if (pendingOrder != null && OnGoingOrderManager.getInstance().getHasOnGoingOrder()) {
            launchJourneying(pendingOrder);
        }
        // With an active reservation, a resume after onStop re-checks the reservation with the
        // presenter told to refresh only the countdown.
        if (hasSubscribe) {
            if (wasStopped) {
                wasStopped = false;
                mapFloatPresenter.setOnlyRefreshCountDown(true);
                mapFloatPresenter.checkBikeSubscribe(null);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    private void syncOrderState() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MapFragment) {
            // Start values 2 and 3 are stored before the login screen by scanClick and by the ring
            // and reserve buttons. They pass this fragment as listener, so checkOnGoing and
            // checkSubscribe below receive the result; other values pass null.
            if (((MapFragment) fragment).getStartActivity() == 2 || ((MapFragment) fragment).getStartActivity() == 3) {
                mapFloatPresenter.requestCheckOrderGoing(this);
            } else {
                mapFloatPresenter.requestCheckOrderGoing(null);
            }
            // Value 4 is stored when the fault button is tapped while logged out, so the click is
            // replayed here after login.
            if (((MapFragment) fragment).getStartActivity() == 4) {
                faultImage.performClick();
            }
        }
        // Only an authenticated user whose message client is not connected triggers
        // checkUserInfoIfLogin.
        if (UserAccount.getInstance().getUserInfo() != null && UserAccount.getInstance().getUserInfo().isAuthentication()) {
            if (MQManager.getMqManager().isNotConnect()) {
                KLog.d("messageArrived", "=========上线请求2===========");
                checkUserInfoIfLogin();
            }
        }
    }

    /**
     * Emits once after three seconds on the main thread and clears locationSuppressed; the
     * disposable goes to addSubscribe. Each 2006 event starts its own timer, so an earlier timer
     * can end the suppression before a later one does.
     */
    private void startLocationSuppressTimer() {
        // Allow location refresh again after three seconds
        Observable.timer(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AbstractCustomSubscriber<Long>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addSubscribe(d);
                }

                @Override
                public void onNext(@NonNull Long tick) {
                    locationSuppressed = false;
                }
            });
    }

    /**
     * The parent always receives the new status. When the network returns after the first
     * callback, the account state is re-applied (syncing orders or clearing user data) and, if an
     * activity is still attached, the parent reconnects.
     */
    private void onNetworkStatusChanged(boolean isAvailable, boolean isInitialCallback) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MapFragment) {
            ((MapFragment) fragment).netStatus(isAvailable);
            if (isAvailable && !isFirstNetCallback) {
                accountChanged(UserAccount.getInstance().isLogin());
                if (mActivity == null) {
                    return;
                }
                ((MapFragment) fragment).netReConnect();
            }
        }
        // The first callback after registration does no more than reach this line.
        isFirstNetCallback = false;
    }

    @Override
    public void accountChanged(boolean isLogin) {
        super.accountChanged(isLogin);
        // Login state is read from UserAccount rather than from the argument, and decides between
        // syncing orders and wiping user state.
        if (UserAccount.getInstance().isLogin()) {
            syncOrderState();
        } else {
            clearUserState();
        }
    }

    /**
     * Clears everything tied to the user: message connection, reservation, order, selection and
     * saved route origin. It then stops the countdown, relocates unless suppressed, and empties
     * the journey track list; orderGoingResult(null) also resets isOrderGoing and shows the
     * refresh button.
     */
    private void clearUserState() {
        MQManager.getMqManager().disConnect();
        hasSubscribe = false;
        subscribeInfo = null;
        orderGoing = null;
        selectedBike = null;
        orderGoingResult(null);
        Fragment fragment = getParentFragment();
        if (fragment instanceof MapFragment) {
            ((MapFragment) fragment).setmCurClickBike(selectedBike);
            ((MapFragment) fragment).hintNoBidingRentalBike(false);
        }
        SPHelper.removeObject(spSubscribeKey);
        mapFloatPresenter.stopSubscribeTimerCountDownSubscription();
        locateAndRefresh();
        JourneyingTrackManager.getManager().removeAllTrackList();
    }

    /**
     * mapRefreshView.click() runs before isRefresh() is read, so the parent's locationClick
     * receives the button state after the click.
     */
    private void locateAndRefresh() {
        if (locationSuppressed) {
            return;
        }
        selectedBike = null;
        mapRefreshView.click();
        Fragment fragment = getParentFragment();
        if (fragment instanceof MapFragment) {
            ((MapFragment) fragment).setmCurClickBike(selectedBike);
            ((MapFragment) fragment).locationClick(mapRefreshView.isRefresh());
        }
    }

    /**
     * A selected tab gets bold text in text_black_normal with the tab_selector shape; the other
     * gets normal text in text_gray_thin_light with the tab_translate_selector shape.
     */
    private void styleTab(TextView textView, boolean selected) {
        int backgroundRes = selected ? R.drawable.shape_round_tab_selector : R.drawable.shape_round_tab_translate_selector;
        int colorRes = selected ? R.color.text_black_normal : R.color.text_gray_thin_light;
        Typeface typeface = selected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL);
        int textColor = ContextCompat.getColor(CtxHelper.getApp(), colorRes);
        textView.setTypeface(typeface);
        textView.setTextColor(textColor);
        Drawable drawable = ContextCompat.getDrawable(CtxHelper.getApp(), backgroundRes);
        if (drawable != null) {
            // setCompoundDrawables draws with whatever bounds the drawable has, so they are set to
            // its minimum size first, otherwise nothing would be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Makes the locate button usable again and asks the parent for a fresh location with its
     * camera listener switched; called when no reservation or order holds the map.
     */
    private void showRefreshLocation() {
        if (locationSuppressed) {
            return;
        }
        mapRefreshView.setVisibility(View.VISIBLE);
        mapRefreshView.setEnabled(true);
        mapRefreshView.setVisibility(View.VISIBLE);
        Fragment fragment = getParentFragment();
        if (fragment instanceof MapFragment) {
            ((MapFragment) fragment).setOnCameraChangeListener(false, true);
            ((MapFragment) fragment).requestLocation();
        }
    }

    /**
     * Runs one second after initData: update check in the parent first, then the ongoing-order
     * request for a logged-in user.
     */
    private void checkUpdateAndRequestOrder() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MapFragment) {
            ((MapFragment) fragment).checkUpdate(true);
        }
        initRequestOnGoing();
    }

    public void checkOrderGoing(ICheckOrderListener orderListener) {
        mapFloatPresenter.requestCheckOrderGoing(orderListener);
    }

    public boolean isOrderGoingOrSubscribe() {
        // Because orderGoing never keeps a status-2 order, such an order does not count as ongoing
        // here.
        return orderGoing != null || subscribeInfo != null;
    }

    public void mapFloatVisibility(int visibility) {
        // Does nothing until the fragment's view exists.
        if (getView() != null) {
            getView().setVisibility(visibility);
        }
    }

    public boolean isSubscribe() {
        return subscribeInfo != null;
    }

    /**
     * Returns without a request when the presenter reports the order select as already requested.
     * The anonymous listener ignores the reservation result and launches the journey only for an
     * ongoing, non-null order.
     */
    public void requestOnGoing() {
        if (mapFloatPresenter.isOrderSelectRequested()) {
            return;
        }
        mapFloatPresenter.requestCheckOrderGoing(new ICheckOrderListener() {
            @Override
            public void checkSubscribe(boolean hasSubscribe, BikeSubscribeInfo bikeSubscribeInfo) {

            }

            @Override
            public void checkOnGoing(boolean hasOnGoing, OrderInfo orderInfo) {
                if (hasOnGoing) {
                    if (orderInfo != null) {
                        KLog.d("单车信息===requestOnGoing_checkOnGoing");
                        pendingOrder = orderInfo;
                        launchJourneying(orderInfo);
                    }
                }
            }
        });
    }

    private void refreshBikeInfo() {
        updateEnduranceMile();
    }

    private void checkUserInfoIfLogin() {
        if (!UserAccount.getInstance().isLogin()) {
            isOrderGoing = false;
            return;
        }
        // Asks the presenter to check user info with null coordinates and bike number and the
        // value 4.
        mapFloatPresenter.checkUserInfo(null, null, null, 4);
    }

    /**
     * Only the endurance text is refreshed, and only while a bike is selected; reloadBikeInfo and
     * requestModelSuccess both end here.
     */
    private void updateEnduranceMile() {
        if (selectedBike != null) {
            distanceTimeText.setText(selectedBike.getEnduranceMileStr());
        }
    }

    private void reloadBikeInfo() {
        refreshBikeInfo();
    }

    public void initRequestOnGoing() {
        if (UserAccount.getInstance().isLogin()) {
            KLog.d("messageArrived", "=========上线请求1===========");
            checkUserInfoIfLogin();
        }
    }

    /**
     * With isShow true, item must be non-null because its endurance text is read. An existing
     * reservation replaces the normal card content through showSubscribeLoading. Otherwise the
     * city's canBeReserved picks the reserve button or the ring button, with the ring button as
     * the fallback when no city attribute is known.
     */
    public void bikeShowDetails(final boolean isShow, final Bike item, final int distance) {
        KLog.d("展示单车信息======" + "是否有预约信息：" + hasSubscribe + ", isShow = " + isShow);
        selectedBike = item;
        if (isShow) {
            if (!bikeInfoExpandable.isExpanded()) {
                bikeInfoExpandable.expand(true);
            }
            bikeDistanceText.setText(StringHelper.ls(R.string.map_subscribe_distance, distance));
            distanceTimeText.setText(item.getEnduranceMileStr());
            kiloMileText.setVisibility(View.VISIBLE);
            Fragment fragment = getParentFragment();
            if (fragment instanceof MapFragment) {
                ((MapFragment) fragment).hideTopHint();
            }
            bikeInfoShader.setVisibility(View.VISIBLE);
            if (hasSubscribe && subscribeInfo != null) {
                showSubscribeLoading(subscribeInfo);
            } else {
                if (CityAttributeManager.getInstance().getUserCityAttribute() != null &&
                        CityAttributeManager.getInstance().getUserCityAttribute().canBeReserved()) {
                    findRingText.setVisibility(View.GONE);
                    subscribeText.setVisibility(View.VISIBLE);
                } else {
                    findRingText.setVisibility(View.VISIBLE);
                    subscribeText.setVisibility(View.GONE);
                }
                bikeInfoLayout.setVisibility(View.VISIBLE);
                rideSubscribeText.setText(R.string.map_journey_surplus_distance);
                subscribeText.setText(R.string.map_subscribe);
            }
        } else {
            // With isShow false nothing changes while a reservation exists, so a reserved bike's
            // card stays open.
            if (subscribeInfo == null) {
                if (bikeInfoExpandable.isExpanded()) {
                    bikeInfoExpandable.collapse();
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof MapFragment) {
                        MapFragment mapFragment = (MapFragment) fragment;
                        // The parent's top hint appears 50 ms later, after the collapse has
                        // started.
                        new Handler().postDelayed(() -> mapFragment.topHintShow(), 50);
                    }
                }
                // The parent is told the new selection, which is null when this is called from
                // cancelBikeSubscribe.
                Fragment fragment = getParentFragment();
                if (fragment instanceof MapFragment) {
                    ((MapFragment) fragment).setmCurClickBike(selectedBike);
                }
            }
        }
    }

    /**
     * Shows both buttons and relabels the reserve button as cancel; isOpenSubscribeBikeInfo
     * detects exactly this state by comparing the label text.
     */
    private void showSubscribeLoading(BikeSubscribeInfo bikeSubscribeInfo) {
        subscribeText.setVisibility(View.VISIBLE);
        findRingText.setVisibility(View.VISIBLE);
        subscribeText.setText(R.string.account_cancel);
        String s = StringHelper.ls(R.string.map_bike_no_title, bikeSubscribeInfo.getBikeNo());
        bikeDistanceText.setText(s);
        kiloMileText.setVisibility(View.GONE);
        rideSubscribeText.setText(R.string.map_loading_subscribe);
    }

    public BikeSubscribeInfo getBikeSubscribeInfo() {
        return subscribeInfo;
    }

    /**
     * True only under start value 3 when the reserve button is visible and shows the cancel label,
     * meaning the reservation card opened after a login.
     */
    public boolean isOpenSubscribeBikeInfo() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MapFragment) {
            if (((MapFragment) fragment).getStartActivity() == 3) {
                if (subscribeText != null && subscribeText.getVisibility() == View.VISIBLE
                        && StringHelper.ls(R.string.account_cancel).contentEquals(subscribeText.getText())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isElBikeInfoExpanded() {
        return bikeInfoExpandable != null && bikeInfoExpandable.isExpanded();
    }

    public boolean isNotOrderGoing() {
        return !isOrderGoing;
    }

    /**
     * Receives the reservation check result, where null means no reservation. A reservation gets a
     * route drawn from a fixed origin; no reservation clears the route origin and brings the
     * location controls back.
     */
    @Override
    public void bikeSubscribeInfo(BikeSubscribeInfo bikeSubscribeInfo) {
        hideLoading();
        subscribeInfo = bikeSubscribeInfo;
        hasSubscribe = bikeSubscribeInfo != null;
        Fragment fragment = getParentFragment();
        if (fragment instanceof MapFragment) {
            ((MapFragment) fragment).setEnableMap(true);
        }
        if (bikeSubscribeInfo != null) {
            mapRefreshView.setLocOrRefresh();
            Fragment fragment1 = getParentFragment();
            if (fragment1 instanceof MapFragment) {
                ((MapFragment) fragment1).setOnCameraChangeListener(true);
            }
            // After a restart no bike may be selected, so one is rebuilt from the reservation's
            // number, coordinates, mileage and logo and passed to the parent.
            if (selectedBike == null) {
                selectedBike = new Bike(bikeSubscribeInfo.getBikeNo(), bikeSubscribeInfo.getCoordinate().getLongitude(),
                        bikeSubscribeInfo.getCoordinate().getLatitude(), bikeSubscribeInfo.getEnduranceMileage(),
                        "",
                        bikeSubscribeInfo.getBikeLogo());
                Fragment fragment2 = getParentFragment();
                if (fragment2 instanceof MapFragment) {
                    ((MapFragment) fragment2).setmCurClickBike(selectedBike);
                }
            }
            // A saved origin takes priority, so every later result draws the route from the same
            // point.
            if (SPHelper.getObject(spSubscribeKey) != null) {
                BikeLatLng bikeLatLng = ((BikeLatLng) SPHelper.getObject(spSubscribeKey));
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof MapFragment) {
                    ((MapFragment) parentFragment).showSubscribeRouter(selectedBike, bikeLatLng);
                    ((MapFragment) parentFragment).getCityId(CityAttributeManager.getInstance().getUserCityId(), true);
                    return;
                }
            } else {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof MapFragment) {
                    // The camera position is preferred over the device location as the origin.
                    LatLng target = ((MapFragment) parentFragment).mCameraLatLng == null ?
                            ((MapFragment) parentFragment).mCurrentLatLng :
                            ((MapFragment) parentFragment).mCameraLatLng;
                    // Only one retry is made, after two seconds, in subscribeAtCameraLocation,
                    // which gives up silently if both positions are still null.
                    if (target == null) {
                        // Camera and location are not ready yet; retry later
                        new Handler().postDelayed(() -> subscribeAtCameraLocation((MapFragment) parentFragment), 2000);
                        return;
                    }
                    BikeLatLng bikeLatLng = new BikeLatLng(target.latitude, target.longitude);
                    SPHelper.saveObject(spSubscribeKey, bikeLatLng);
                    ((MapFragment) parentFragment).showSubscribeRouter(selectedBike, bikeLatLng);
                    ((MapFragment) parentFragment).getCityId(CityAttributeManager.getInstance().getUserCityId(), true);
                }
            }
        } else {
            // Unless the reservation card is open after a login with start value 3, the first
            // empty result only shows the locate button and later ones also relocate.
            SPHelper.removeObject(spSubscribeKey);
            Fragment fragment2 = getParentFragment();
            if (fragment2 instanceof MapFragment) {
                ((MapFragment) fragment2).setEnableMap(true);
                ((MapFragment) fragment2).refreshList();
            }
            if (!isOpenSubscribeBikeInfo()) {
                if (hasRefreshed) {
                    locateAndRefresh();
                }
                hasRefreshed = true;
                showRefreshLocation();
            }
        }
    }

    /**
     * Same origin logic as bikeSubscribeInfo's camera branch, run once from its delayed retry; the
     * result is saved so later reservation results reuse it.
     */
    private void subscribeAtCameraLocation(MapFragment fragment) {
        LatLng target = fragment.mCameraLatLng == null ? fragment.mCurrentLatLng : fragment.mCameraLatLng;
        if (target == null) {
            return;
        }
        BikeLatLng bikeLatLng = new BikeLatLng(target.latitude, target.longitude);
        SPHelper.saveObject(spSubscribeKey, bikeLatLng);
        fragment.showSubscribeRouter(selectedBike, bikeLatLng);
        fragment.getCityId(CityAttributeManager.getInstance().getUserCityId(), true);
    }

    @Override
    public void fetchFailed() {
        hideLoading();
    }

    private void openJourneyFinish(OrderInfo orderInfo) {
        // Skipped once OnGoingOrderManager reports that the cost screen was already opened, so
        // delayed calls do not open it twice.
        if (OnGoingOrderManager.getInstance().isHasJumpToCostVC()) {
            return;
        }
        JourneyFinishActivity.Companion.actionStart(mActivity, orderInfo.getOrderId(), 3);
    }

    @Override
    public void findRingSuccess() {
        // The ringing label set by the click is replaced with the find-ring label two seconds
        // after success.
        new Handler().postDelayed(() -> showFindRingLabel(), 2000);
    }

    private void showFindRingLabel() {
        findRingText.setText(R.string.map_find_bike_ring);
    }

    public void requestModelSuccess() {
        refreshBikeInfo();
    }

    /**
     * Second half of launchJourneying: the loading shown there is hidden and the journey screen
     * opens for pendingOrder, not for the order given to launchJourneying. The returned
     * CityAttribute is not read, and the transition animation is switched off.
     */
    @Override
    public void cityAttribute(CityAttribute cityAttribute) {
        hideLoading();
        if (mActivity != null) {
            JourneyingInfoActivity.actionStart(mActivity, pendingOrder);
            mActivity.overridePendingTransition(0, 0);
        }
    }

    private void handleOrderState(OrderInfo orderInfo) {
        // Paid orders are ignored. For example, an unpaid order with status 1 sets isOrderGoing
        // and pendingOrder at once and reaches launchJourneying two seconds later, while an unpaid
        // status-2 order opens the finish screen after two seconds.
        if (orderInfo != null && orderInfo.getStatus() == 2
                && !orderInfo.isPay()) {
            new Handler().postDelayed(() -> openJourneyFinish(orderInfo), 2000);
        } else if (orderInfo != null && !orderInfo.isPay()
                && orderInfo.getStatus() != 2) {
            KLog.d("跳转到行程相关界面2");
            isOrderGoing = true;
            pendingOrder = orderInfo;
            new Handler().postDelayed(() -> launchJourneyingDelayed(orderInfo), 2000);
        }
    }

    private void launchJourneyingDelayed(OrderInfo orderInfo) {
        launchJourneying(orderInfo);
    }

    public void orderGoingResult(final OrderInfo orderInfo) {
        orderGoing = orderInfo;
        // A non-null order with status other than 2 keeps the map in order mode and loads its city
        // with the flag false. Null or status 2 ends order mode: the locate controls return
        // (location only without a reservation) and isOrderGoing is reset.
        if (orderInfo != null && orderInfo.getStatus() != 2) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof MapFragment) {
                ((MapFragment) fragment).getCityId(orderInfo.getCityId(), false);
            }
        } else {
            if (subscribeInfo == null) {
                showRefreshLocation();
            }
            isOrderGoing = false;
            mapRefreshView.setVisibility(View.VISIBLE);
            orderGoing = null;
        }
    }

    @Override
    public void cancelBikeSubscribe(boolean isSuccess, boolean isExpired) {
        // State is cleared before bikeShowDetails(false, ...) because that method collapses the
        // card only when subscribeInfo is null. Without a MapFragment parent only these fields are
        // cleared.
        selectedBike = null;
        hasSubscribe = false;
        subscribeInfo = null;
        Fragment fragment = getParentFragment();
        if (fragment instanceof MapFragment) {
            ((MapFragment) fragment).removeLineAndIcon();
            ((MapFragment) fragment).setLastCameraPositionLatLng(((MapFragment) fragment).mCameraLatLng);
            ((MapFragment) fragment).setmCurClickBike(selectedBike);
            showRefreshLocation();
            // The toast says whether the reservation was cancelled by expiry or on request;
            // isSuccess is not read.
            showToast(isExpired ? R.string.map_toast_auto_cancel_subscribe : R.string.map_toast_cancel_subscribe_success);
            SPHelper.removeObject(spSubscribeKey);
            ((MapFragment) fragment).locationClick(true);
            bikeShowDetails(false, null, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetMonitor.getInstance().delObserver(networkObserver);
    }

    @Override
    public void checkOnGoing(boolean hasOnGoing, OrderInfo orderInfo) {
        // Reached when syncOrderState passed this fragment as listener; without an ongoing order
        // the parent map is re-enabled.
        if (!hasOnGoing) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof MapFragment) {
                ((MapFragment) fragment).setEnableMap(true);
            }
        }
    }

    @Override
    public void checkSubscribe(boolean hasSubscribe, BikeSubscribeInfo bikeSubscribeInfo) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MapFragment) {
            MapFragment mapFragment = (MapFragment) fragment;
            // When no reservation exists, start value 2 stops here and value 3 re-shows the
            // selected bike's details. Any other value re-enables the map and relocates.
            if (!hasSubscribe) {
                if (mapFragment.getStartActivity() == 2) {
                    KLog.a("checkSubscribe is scanning");
                    return;
                }
                if (mapFragment.getStartActivity() == 3 && subscribeText != null) {
                    if (selectedBike != null) {
                        mapFragment.getBikeDetailsSuccess(selectedBike);
                    }
                } else {
                    mapFragment.setEnableMap(true);
                    locateAndRefresh();
                }
            }
        }
    }

    public void launchJourneying(final OrderInfo orderInfo) {
        KLog.d("跳转行程" + isOrderGoing + "-" + NetUtil.isNetworkAvailable() + "-" + mapFloatPresenter.isOrderSelectRequested());
        // All three conditions must hold, otherwise the call does nothing and onResume can retry
        // with pendingOrder; orderInfo must be non-null when they do.
        if (isOrderGoing && NetUtil.isNetworkAvailable() && mapFloatPresenter.isOrderSelectRequested()) {
            showLoading(R.string.account_loading_load);
            cityAttributePresenter.cityAttribute(orderInfo.getCityId(), "", false);
        }
    }

    @Override
    public void checkOrderGoingResult(boolean hasOnGoing, OrderInfo orderInfo) {
        if (mActivity != null) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof MapFragment) {
                ((MapFragment) fragment).setEnableMap(!hasOnGoing);
                if (hasOnGoing) {
                    ((MapFragment) fragment).clearMapBike();
                    handleOrderState(orderInfo);
                } else {
                    orderGoingResult(null);
                }
            }
        }
        // isOrderGoing follows hasOnGoing only for a null order or an unpaid order whose status is
        // not 2; for other orders it keeps the value set above.
        if (orderInfo != null && !orderInfo.isPay() && orderInfo.getStatus() != 2) {
            isOrderGoing = hasOnGoing;
        }
        if (orderInfo == null) {
            isOrderGoing = hasOnGoing;
        }
    }

    @Override
    public void refreshCountDown(String message) {
        distanceTimeText.setText(message);
    }

    /**
     * A logged-in user with an ongoing status-2 order goes straight to the finish screen;
     * otherwise the presenter checks user info with the current location as both positions and the
     * value 1. Logged out, start value 2 is stored so syncOrderState resumes after login.
     */
    public void scanClick() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MapFragment) {
            if (UserAccount.getInstance().isLogin()) {
                if (OnGoingOrderManager.getInstance().getHasOnGoingOrder()) {
                    OrderInfo orderInfo = OnGoingOrderManager.getInstance().getmOrderInfo();
                    if (orderInfo != null) {
                        if (orderInfo.getStatus() == 2) {
                            JourneyFinishActivity.Companion.actionStart(mActivity, orderInfo.getOrderId(), 3);
                            return;
                        }
                    }
                }
                mapFloatPresenter.checkUserInfo(((MapFragment) fragment).mCurrentLatLng,
                        ((MapFragment) fragment).mCurrentLatLng, null, 1);
            } else {
                ((MapFragment) fragment).setStartActivity(2);
                LoginActivity.actionStart(mActivity);
            }
        }
    }

    private final AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.map_refresh) {
                Fragment fragment = getParentFragment();
                if (fragment instanceof MapFragment) {
                    ((MapFragment) fragment).checkLocationPermissionAuthorization();
                }
                locateAndRefresh();
            } else if (viewId == R.id.iv_fault) {
                if (UserAccount.getInstance().isLogin()) {
                    FaultReportActivity.Companion.actionStart(
                            mActivity, null, false
                    );
                } else {
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof MapFragment) {
                        ((MapFragment) fragment).setStartActivity(4);
                    }
                    LoginActivity.actionStart(mActivity);
                }
            } else if (viewId == R.id.tv_find_ring) {
                // The reservation's bike number wins over the selected bike's, but a selected bike
                // is still required because the distance is measured to its coordinates.
                String bikeNo = subscribeInfo != null ? subscribeInfo.getBikeNo() :
                        (selectedBike != null ? selectedBike.getNo() : "");
                if (StringHelper.isEmpty(bikeNo) || selectedBike == null) {
                    return;
                }
                Fragment fragment = getParentFragment();
                if (fragment instanceof MapFragment) {
                    MapFragment mapFragment = (MapFragment) fragment;
                    if (!UserAccount.getInstance().isLogin()) {
                        mapFragment.setStartActivity(3);
                        LoginActivity.actionStart(mActivity);
                        return;
                    }
                    // Straight-line distance in meters from the device to the bike, truncated:
                    // 123.7 m becomes 123.
                    int meter = (int) AMapUtils.calculateLineDistance(mapFragment.getmCurrentLatLng(), new LatLng(selectedBike.getLatitude(), selectedBike.getLongitude()));
                    findRingText.setText(R.string.map_find_bike_ringing);
                    mapFloatPresenter.findRing(bikeNo, meter);
                }
            } else if (viewId == R.id.tv_subscribe) {
                // Checks run in order: unknown city, city status 0 (stop notice, or a default text
                // when the notice is empty), active reservation (cancel), then reserve the
                // selected bike. When nothing is selected and no reservation exists, the tap does
                // nothing.
                if (CityAttributeManager.getInstance().getUserCityAttribute() == null) {
                    // City is not running at all
                    MaterialDialogFragment.newInstance(1,
                                    StringHelper.ls(R.string.str_material_dlg_msg_current_city_is_not_running),
                                    null, StringHelper.ls(R.string.str_material_dlg_button_ok))
                            .show(requireActivity().getSupportFragmentManager(), "dialog_common_tag");
                } else if (CityAttributeManager.getInstance().getUserCityAttribute().getCityStatus() != null &&
                        CityAttributeManager.getInstance().getUserCityAttribute().getCityStatus() == 0) {
                    // City is running but operation is temporarily stopped
                    String msg = CityAttributeManager.getInstance().getUserCityAttribute().getStopOperationNotice();

                    if (msg == null || msg.isEmpty()) {
                        msg = StringHelper.ls(R.string.str_material_dlg_msg_current_city_stopped);
                    }

                    PopupLongContentFragment.Companion.newInstance("暂停服务通知",
                                    msg,
                                    null, "好的")
                            .show(requireActivity().getSupportFragmentManager(), "dialog_common_tag");
                } else if (hasSubscribe) {
                    if (subscribeInfo != null) {
                        mapFloatPresenter.cancelBikeSubscribe(subscribeInfo.getBikeNo());
                    }
                } else if (selectedBike != null) {
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof MapFragment) {
                        MapFragment mapFragment = (MapFragment) fragment;
                        // Start value 3 is stored so syncOrderState can restore the card after
                        // login.
                        if (!UserAccount.getInstance().isLogin()) {
                            mapFragment.setStartActivity(3);
                            LoginActivity.actionStart(mActivity);
                            return;
                        }
                        // 行程进行中， 去环车页面
                        if (!OnGoingOrderManager.getInstance().getHasOnGoingOrder()) {
                            // Reserves with the device location, the camera position, the bike
                            // number and the value 2.
                            mapFloatPresenter.checkUserInfo(mapFragment.mCurrentLatLng,
                                    mapFragment.mCameraLatLng, selectedBike.getNo(), 2);
                        } else {
                            OrderInfo orderInfo = OnGoingOrderManager.getInstance().getmOrderInfo();
                            if (orderInfo != null) {
                                JourneyFinishActivity.Companion.actionStart(
                                        mActivity, orderInfo.getOrderId(), 3
                                );
                            }
                        }
                    }
                }
            } else if (viewId == R.id.tv_tab_bike) {
                // Tapping the tab that is already selected does nothing because selectTab checks
                // viewReady.
                selectTab(true);
            } else if (viewId == R.id.tv_tab_parking) {
                selectTab(false);
            }
        }
    };

    public void showBikeAndParkingTabView(boolean isShow) {
        tabSelectorLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    public void setIsHasOrderGoing(boolean isOrderGoing) {
        this.isOrderGoing = isOrderGoing;
    }

    public void setLocationIcon() {
        mapRefreshView.setLocOrRefresh();
    }

    /**
     * Trace: after initView viewReady is true, so selectTab(false) calls setTabSelected(false) and
     * stores false; a following selectTab(true) sees false and switches back. Repeating the
     * current tab leaves everything unchanged.
     */
    public void selectTab(boolean isBike) {
        if (isBike) {
            if (!viewReady) {
                setTabSelected(true);
            }
        } else if (viewReady) {
            setTabSelected(false);
        }
    }

    private void setTabSelected(boolean isBike) {
        // Storing the selection in viewReady is what selectTab relies on; the parent switches its
        // map model to parking when the bike tab is not selected.
        viewReady = isBike;
        styleTab(tabBikeText, isBike);
        styleTab(tabParkingText, !isBike);
        Fragment fragment = getParentFragment();
        if (fragment instanceof MapFragment) {
            ((MapFragment) fragment).switchMapModel(!isBike);
        }
    }

    public void setTabClickable(boolean clickable) {
        // The null checks let this run before initView has bound the tabs.
        if (tabBikeText != null) {
            tabBikeText.setClickable(clickable);
        }
        if (tabParkingText != null) {
            tabParkingText.setClickable(clickable);
        }
    }
}
