/*
 * Drives the bike map screen: it asks the model for nearby bikes, replaces the AMap markers with
 * one marker per bike, and puts a "nearest" label over the first bike marker placed. A successful
 * requestBikes response goes to changeBikePoints, then to loadBikeIcon (an asynchronous Glide
 * load), then to addBikeMarker, placeBikeMarker and addNearestMarker. The bikesRequesting flag
 * blocks overlapping searches and is cleared two seconds after each response. bikePointsGeneration
 * drops icon loads that finish after a newer list has replaced theirs. setAMap must be called
 * before any marker is placed, and after onDestroy the model is null, so every model-backed
 * request returns early.
 */
package com.evmera.map.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welbetia.library.KLog;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.unitly.AppCheckUpdateUtil;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.bean.AppBaseConfigInfo;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.map.R;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.BikeResult;
import com.evmera.map.mvp.model.IMapModel;
import com.evmera.map.mvp.model.impl.MapModel;
import com.evmera.map.mvp.view.IMapView;
import com.evmera.map.net.MapParam;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the marker lists and request flags as public mutable state, all read and written on the
 * main thread through the Rx observeOn calls and the Glide callbacks.
 */
public class MapPresenter extends BasePresenter<IMapView> {
    /** True while the marker loading animation runs, false otherwise. */
    public boolean            markerLoading         = false;
    /** True if the bikes are requesting, false otherwise. */
    public boolean            bikesRequesting       = false;
    /** The aMap. */
    public AMap               aMap;
    /**
     * Label marker drawn over the first bike marker of the current list, or null when there is
     * none; changeBikePoints, removeNearBikeMarker and addNearestMarker each remove it before it
     * is cleared or replaced.
     */
    public Marker             nearestMarker;
    /** The model. */
    public IMapModel          model                 = new MapModel();//will be clean up by onDestroy()
    /**
     * Holds the same list reference that was passed to changeBikePoints, with no copy made, so the
     * caller's later changes show through here.
     */
    public List<Bike>         bikeList              = new ArrayList<>();
    /**
     * When true, loadBikeIcon returns at once, so changeBikePoints still removes the old markers
     * but draws no new ones.
     */
    public boolean            showP                 = false;
    /**
     * Markers in the order their icons became ready, which is not list order, because Glide loads
     * finish asynchronously while placeholder icons are added synchronously.
     */
    public final List<Marker> bikeMarkers           = new ArrayList<>();
    /** Incremented on every bike list refresh, so icon loads from an older list are ignored. */
    private int               bikePointsGeneration  = 0;

    /**
     * Instantiates a new Map presenter.
     *
     * @param view the view
     */
    public MapPresenter(IMapView view) {
        super(view);
    }

    /**
     * Sets a map instance.
     *
     * @param map the map
     */
    public void setAMap(AMap map) {
        this.aMap = map;
    }

    /**
     * Gets cached bike list.
     *
     * @return the bike list
     */
    public List<Bike> getmBikeList() {
        return bikeList;
    }

    /**
     * Sets whether bike markers are skipped when bike points change.
     *
     * @param showP true to skip adding bike markers
     */
    public void setShowP(boolean showP) {
        this.showP = showP;
    }

    /**
     * Subscription of the most recent requestBikes call, kept so disposeNearestBikesDisposable can
     * cancel it.
     */
    public Disposable nearestBikesDisposable = null;

    /**
     * Refresh bike points.
     *
     * @param bikes: the bike list.
     */
    public void changeBikePoints(final List<Bike> bikes) {
        bikeList = bikes;
        // The generation is bumped before the markers are cleared, so any icon load still pending
        // for the previous list sees a mismatch and adds nothing.
        bikePointsGeneration++;
        for (Marker m : bikeMarkers) {
            m.remove();
        }
        if (null != nearestMarker) {
            nearestMarker.remove();
            nearestMarker = null;
        }
        bikeMarkers.clear();
        // bikeList has already been replaced and the markers cleared at this point; the early
        // return only skips drawing when there is no view, or when the view reports a subscription
        // and the user is logged in.
        if (null == mView || (mView.isSubscribe() && UserAccount.getInstance().isLogin()))
            return;
        for (final Bike bike : bikes) {
            loadBikeIcon(bike);
        }
        // With an empty list nothing is added here; the empty-result branch of requestBikes calls
        // addMarkerInScreenCenter itself.
        if (!bikes.isEmpty())
            mView.addMarkerInScreenCenter();
    }

    /**
     * Cancels the pending nearest bikes request.
     */
    public void disposeNearestBikesDisposable() {
        // The flag is cleared even when there is nothing to dispose, so the next requestBikes call
        // is not blocked by the two-second reset.
        bikesRequesting = false;
        if (nearestBikesDisposable != null && !nearestBikesDisposable.isDisposed()) {
            nearestBikesDisposable.dispose();
        }
    }

    /**
     * Fetch config base.
     */
    public void fetchConfigBase() {
        if (model == null)
            return;
        AppBaseConfigManager.getInstance().fetchConfigBase(new AbstractCustomSubscriber<RespResult<AppBaseConfigInfo>>() {
            @Override
            public void onError(Throwable e) {
                // No error dialog is shown if a config from an earlier fetch is still cached with
                // a non-zero unlock timeout or a non-empty contact number, because the screen can
                // keep working with it.
                if (AppBaseConfigManager.getInstance().getmAppBaseConfigInfo() != null
                        && AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo() != null
                        && (AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getUnlockTimeOut() != 0
                        || !StringHelper.isEmpty(AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getContactTel())))
                    return;
                // The retry dialog needs a live activity for its fragment manager; its OK button
                // calls fetchConfigBase again, which returns early if the presenter has been
                // destroyed in the meantime.
                if (BaseActivity.getCurrentAct() != null && !BaseActivity.getCurrentAct().isFinishing()) {
                    // 网络错误弹窗
                    MaterialDialogFragment.newInstance(1, "网络错误", "", "", "重新获取配置信息")
                            .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnOkClick() {
                            fetchConfigBase();
                        }

                        @Override
                        public void onBtnCancelClick() {

                        }
                    }).show(BaseActivity.getCurrentAct().getSupportFragmentManager(), "dialog_common_tag");
                }
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(@NotNull RespResult<AppBaseConfigInfo> appBaseConfigInfoRespResult) {
                // The payload is not read here; any successful response moves the view on to its
                // ongoing-request check and the privacy prompt.
                mView.requestOnGoing();
                mView.showPrivacy();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Request bikes.
     *
     * @param latLng: the center location.
     * @param cityId: the city id user chose.
     */
    public void requestBikes(final LatLng latLng, final String cityId) {
        // A search is refused while one is in flight or within two seconds of the last response,
        // when no city is chosen, or once onDestroy has nulled the model.
        if (bikesRequesting || null == cityId || model == null) {
            return;
        }
        bikesRequesting = true;
        mView.setBikeOrParkingAreaEnable(false);
        // The marker controls stay disabled until one of the callbacks below re-enables them; the
        // 1.0 value is passed to the parameter builder unchanged.
        model.bikeSearch(MapParam.bikeSearchParam(latLng, 1.0d, cityId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<BikeResult>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KLog.e(MapPresenter.this.TAG, e.getMessage() != null ? e.getMessage() : "");
                        // Even on failure the flag is cleared only after the delay, so a retry
                        // within two seconds is silently ignored.
                        resetRequestingAfterDelay();
                        mView.hideMarkerLoading();
                        mView.setBikeOrParkingAreaEnable(true);
                        mView.nearestBikeMarker(null);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                        // Also added to the base subscription set, so both onDestroy paths can
                        // cancel it.
                        nearestBikesDisposable = d;
                    }

                    @Override
                    public void onNext(@NotNull RespResult<BikeResult> bikeResultRespResult) {
                        // Successful responses also keep bikesRequesting set for two more seconds,
                        // which rate-limits searches while the map moves.
                        resetRequestingAfterDelay();
                        if (!StringHelper.isEmpty(bikeResultRespResult.getMsg())) {
                            ToastHelper.showMessage(bikeResultRespResult.getMsg());
                        }

                        // The empty case covers null data, a null bike list or an empty list;
                        // changeBikePoints is still called so the old markers are removed, and
                        // showMarkerView(true) only runs when no server message was toasted.
                        if (bikeResultRespResult.getData() == null || bikeResultRespResult.getData().getBikes() == null || bikeResultRespResult.getData().getBikes().isEmpty()) {
                            changeBikePoints(new ArrayList<>());
                            if (StringHelper.isEmpty(bikeResultRespResult.getMsg())) {
                                mView.showMarkerView(true);
                            }
                            mView.addMarkerInScreenCenter();
                            mView.nearestBikeMarker(null);
                        } else {
                            changeBikePoints(bikeResultRespResult.getData().getBikes());
                            mView.showMarkerView(false);
                        }
                        // The city id is refreshed whenever data is present, even when it holds no
                        // bikes, so the fence and the chosen city follow the server's answer.
                        if (bikeResultRespResult.getData() != null) {
                            mView.refreshCityRequestFence("" + bikeResultRespResult.getData().getCityId());
                            mView.getCityId("" + bikeResultRespResult.getData().getCityId(), true);
                        }
                        mView.setBikeOrParkingAreaEnable(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Gets bike details.
     *
     * @param bikeId: the bike id which you want to search.
     */
    public void getBikeDetails(String bikeId) {
        if (model == null)
            return;
        // Detail lookups disable the same controls as searches; success re-enables them only 500
        // ms later, error re-enables them immediately.
        mView.setBikeOrParkingAreaEnable(false);
        model.bikeDetails(MapParam.bikeDetails(bikeId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Bike>>() {
                    // Runs from the delayed Handler, when the view may already be detached, hence
                    // the null check.
                    private void enableBikeOrParkingArea() {
                        if (null != mView)
                            mView.setBikeOrParkingAreaEnable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.setBikeOrParkingAreaEnable(true);
                        mView.fetchFailed();
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Bike> bikeResultRespResult) {
                        mView.getBikeDetailsSuccess(bikeResultRespResult.getData());
                        // The Handler is built in onNext, which observeOn runs on the main thread,
                        // so it posts to the main looper.
                        new Handler().postDelayed(() -> {
                            enableBikeOrParkingArea();
                        }, 500);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Refresh user info.
     *
     * @param isShow: Whether the view is also notified when the request fails.
     */
    public void refreshUserInfo(final boolean isShow) {
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {
            @Override
            public void onError(Throwable e) {
                // With isShow set, failure is reported to the view as null data and the base error
                // handling is skipped; without it, only the base handling runs.
                if (isShow && mView != null) {
                    mView.refreshUserInfo(null, true);
                } else
                    super.onError(e);
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> userInfoRespResult) {
                if (null == mView)
                    return;
                mView.refreshUserInfo(userInfoRespResult.getData(), isShow);
            }
        });
    }

    /**
     * Should we update app version of this device.
     */
    public void updateVersion() {
        if (null == mView)
            return;
        // The cast needs the view's context to be a BaseActivity, or it throws ClassCastException.
        new AppCheckUpdateUtil().updateVersion((BaseActivity) mView.getCtx());
    }

    public void hideMarkerLoading(final View imageView) {
        // The animation is cleared only if this presenter started it, but the flag is reset in
        // every case.
        if (true == markerLoading) {
            imageView.clearAnimation();
        }
        markerLoading = false;
    }

    public void removeNearBikeMarker() {
        if (null != nearestMarker) {
            nearestMarker.remove();
            nearestMarker = null;
        }
    }

    /**
     * Starts a pulsing scale animation on the given view.
     *
     * @param imageView the view to animate
     */
    public void showMarkerLoading(final View imageView) {
        if (null == mView)
            return;
        // Repeated calls while the pulse runs do not restart it. The view scales from 1.0 to 0.5
        // around its centre in 500 ms and then back, repeating forever, so one full pulse takes
        // one second.
        if (false == markerLoading) {
            android.view.animation.Animation scaleAnimation = new android.view.animation.ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
                    android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500);

            //设置插补器
            scaleAnimation.setInterpolator(CtxHelper.getApp(), android.R.anim.accelerate_decelerate_interpolator);

            scaleAnimation.setRepeatMode(android.view.animation.Animation.REVERSE);
            scaleAnimation.setRepeatCount(android.view.animation.Animation.INFINITE);
            scaleAnimation.setFillAfter(false);
            imageView.startAnimation(scaleAnimation);
        }
        markerLoading = true;
    }

    /**
     * Start drop pin animation.
     *
     * @param screenMarker: The marker on the center of screen
     */
    public void startJumpAnimation(View screenMarker) {
        if (screenMarker != null) {
            screenMarker.clearAnimation();
            // Moves the pin from 30 px above its spot down to rest, and the overshoot interpolator
            // makes it dip past the spot and spring back; with the 100 ms start offset it ends
            // about 600 ms after the call.
            TranslateAnimation animation = new TranslateAnimation(0, 0, -30, 0);
            animation.setInterpolator(new OvershootInterpolator());
            animation.setDuration(500);
            animation.setStartOffset(100);
            final View view = screenMarker;
            animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {

                @Override
                public void onAnimationStart(android.view.animation.Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation arg0) {
                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation arg0) {
                    // Clearing at the end detaches the finished animation, so the next drop starts
                    // from a clean view.
                    view.clearAnimation();
                }
            });
            screenMarker.startAnimation(animation);
        } else {
            KLog.d("ama", "screenMarker is null");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the model makes fetchConfigBase, requestBikes and getBikeDetails return early
        // from here on; the search subscription is then cancelled and its flag reset.
        model = null;
        disposeNearestBikesDisposable();
    }

    /**
     * Clears bikesRequesting two seconds later on the main thread. If the view is gone by then,
     * the flag stays set, which leaves requestBikes blocked.
     */
    public final void resetRequestingAfterDelay() {
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (null == mView)
                            return;
                        bikesRequesting = false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    public final void loadBikeIcon(final Bike bike) {
        if (showP) {
            return;
        }
        // Captures the list's generation. For example, list A loads at generation 1 and list B
        // then raises it to 2; when A's bitmap arrives, 1 != 2, so nothing is added.
        final int generation = bikePointsGeneration;
        if (bike.getBikeLogo() != null && !bike.getBikeLogo().isEmpty()) {
            Glide.with(CtxHelper.getApp()).asBitmap().load(bike.getBikeLogo()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (generation != bikePointsGeneration)
                        return;
                    addBikeMarker(bike, resource, false);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (generation != bikePointsGeneration)
                        return;
                    // A failed load or a missing logo uses a freshly decoded bundled icon, which
                    // is passed with recycleOrigin true because nothing else holds it; the Glide
                    // bitmap above is passed with false and is not recycled here.
                    Bitmap placeholder = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(),
                            R.drawable.homepage_evmera_icon);
                    addBikeMarker(bike, placeholder, true);
                }
            });
        } else {
            Bitmap placeholder = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(),
                    R.drawable.homepage_evmera_icon);
            addBikeMarker(bike, placeholder, true);
        }
    }

    /**
     * Scales every icon to a 40 dp square, whatever its source size, so markers look the same
     * size. The scaled copy is recycled after the descriptor is built, and the source is recycled
     * only when the caller owns it.
     */
    public final void addBikeMarker(Bike bike, Bitmap originIcon, boolean recycleOrigin) {
        //icon size
        final int dimen = DisplayUtil.dip2px(CtxHelper.getApp(), 40f);
        //Scale the icon to dimen
        final Bitmap scaled = Bitmap.createScaledBitmap(originIcon, dimen, dimen, true);
        //put the scaled icon on a single view
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(scaled);
        //create marker on map
        placeBikeMarker(bike, icon);
        //clean up
        scaled.recycle();
        if (recycleOrigin) {
            originIcon.recycle();
        }
    }

    public final void placeBikeMarker(Bike bike, BitmapDescriptor icon) {
        // Builds the marker position from the bike's own latitude and longitude, with its info
        // window offset 15 dp horizontally and 13 dp vertically.
        final LatLng latLng = new LatLng(bike.getLatitude(), bike.getLongitude());
        MarkerOptions markerOption = new MarkerOptions()
                .icon(icon)
                .position(latLng)
                .setInfoWindowOffset(DisplayUtil.dip2px(CtxHelper.getApp(), 15),
                        DisplayUtil.dip2px(CtxHelper.getApp(), 13))
                .draggable(false);
        // aMap must already be set through setAMap, or this throws NullPointerException.
        Marker marker = aMap.addMarker(markerOption);
        // Attaching the Bike lets code holding the marker read it back through getObject; the
        // nearest label sets null instead, which keeps the two kinds apart.
        marker.setObject(bike);
        //set animation
        Animation animation = new ScaleAnimation(0, 1, 0, 1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(300);
        marker.setAnimation(animation);
        marker.startAnimation();
        bikeMarkers.add(marker);
        // Only the first marker placed for the current list gets the nearest label and is reported
        // to the view, because changeBikePoints empties bikeMarkers, so the size is 1 only once
        // per list.
        if (1 == bikeMarkers.size()) {
            addNearestMarker(marker.getPosition());
            if (null != mView) {
                mView.nearestBikeMarker(marker);
            }
        }
    }

    /**
     * 添加最近的车辆的大头针
     *
     * @param latlng the nearest bike's position
     */
    public final void addNearestMarker(final LatLng latlng) {
        // The label is drawn from an inflated layout that shows the nearest-bike string, and
        // fromView turns that layout into a marker icon.
        View markerView = View.inflate(CtxHelper.getApp(), R.layout.view_marker_info_window, null);
        TextView textView = markerView.findViewById(R.id.tv_marker_point);
        textView.setText(R.string.map_nearest);
        //put the scaled icon on a single view
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(markerView);
        // At most one label exists at a time; an old one is removed before the new one is added.
        if (null != nearestMarker) {
            nearestMarker.remove();
            nearestMarker = null;
        }
        MarkerOptions markerOption = new MarkerOptions()
                .icon(icon)
                .position(latlng)
                .zIndex(1)
                .anchor(-0.1f, 2.8f)
                .draggable(false);
        nearestMarker = aMap.addMarker(markerOption);
        nearestMarker.setObject(null);
    }
}
