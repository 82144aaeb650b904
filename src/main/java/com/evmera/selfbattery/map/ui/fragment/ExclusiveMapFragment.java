/*
 * Drives the map screen for a user's own bike: it shows the bike marker, a card for a tapped
 * battery-swap cabinet, a slide control that locks or unlocks the bike, a scan button for swapping
 * batteries, and a status banner above the map. Start-up runs initData, which refreshes the
 * account, loads the bike (from the network, or from the cached copy when offline) and queries the
 * task status. showBikeInfo then starts Bluetooth if the bike supports it and asks for the
 * charging-package check. That check flows through checkExclusivePackageResult, checkBatteries and
 * the battery callbacks (setAdapter or empty), which all write topStatesInfo and topStatus before
 * the banner is redrawn. Lock requests go out over Bluetooth when a connection exists, and over
 * the network otherwise. Results come back through showResult (network) or the event bus
 * (Bluetooth), and both drive the same setLockState display states.
 */
package com.evmera.selfbattery.map.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.evmera.account.bean.BikeLatLng;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.controller.ble.BlueController;
import com.evmera.account.controller.ble.BluetoothRequestType;
import com.evmera.account.controller.ble.BluetoothResponseType;
import com.evmera.account.controller.ble.LockResultBean;
import com.evmera.account.controller.ble.EvmeraBleManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.util.net.NetUtil;
import com.evmera.base.util.ViewUtils;
import com.evmera.base.view.RunFontTextView;
import com.evmera.base.view.SlideRightUnlockView;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.common.base.BaseFloatFragment;
import com.evmera.common.bean.ExchangePackageInfo;
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.common.controller.useraccount.ExclusiveUserAccount;
import com.evmera.common.utils.PhoneUtils;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.account.ui.activity.OpenChargingPackageActivity;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.bean.OwnerBike;
import com.evmera.selfbattery.map.mvp.presenter.ExclusiveBikePresenter;
import com.evmera.selfbattery.map.mvp.presenter.ExclusiveMapPresenter;
import com.evmera.selfbattery.map.mvp.view.IExclusiveBikeView;
import com.evmera.selfbattery.map.mvp.view.IExclusiveMapView;
import com.evmera.selfbattery.map.ui.activity.ChargingSuccessActivity;
import com.evmera.selfbattery.map.ui.activity.ExclusiveMapActivity;
import com.evmera.selfbattery.mybattery.mvp.presenter.MyBatteryPresenter;
import com.evmera.selfbattery.mybattery.mvp.view.IMyBatteryView;
import com.evmera.selfbattery.personalcenter.mvp.presenter.ExclusiveRechargePresenter;
import com.evmera.selfbattery.personalcenter.mvp.view.IExclusiveRechargeView;
import com.evmera.selfbattery.personalcenter.ui.activity.ChargingPackageActivity;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.util.CtxHelper;
import com.evmera.util.GlideHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the slide-unlock listener and as the view for four presenters, so their callbacks
 * (cabinet, bike, recharge and battery results) all land on this one fragment and share its
 * fields.
 */
public class ExclusiveMapFragment extends BaseFloatFragment implements SlideRightUnlockView.OnExclusiveSlideUnlockListener,
        IExclusiveBikeView, IExclusiveMapView, IMyBatteryView, IExclusiveRechargeView {

    /**
     * The four presenters are created in initPresenter and added to the supplied list. Every
     * presenter call below needs initPresenter to have run first.
     */
    private ExclusiveMapPresenter mapPresenter;
    private ExclusiveBikePresenter bikePresenter;
    private ExclusiveRechargePresenter rechargePresenter;
    private MyBatteryPresenter batteryPresenter;

    private RunFontTextView cabNoText;
    private RunFontTextView distanceText;
    private RunFontTextView batteryCountText;
    private CardView cardView;

    private ImageView locationIcon;
    private ImageView callIcon;
    private ImageView cabNoImage;
    private ImageView distanceImage;
    private ImageView batteryCountImage;

    private LinearLayout scanLayout;
    private LinearLayout callScanLayout;
    private TextView scanChargingText;
    private ImageView scanningImage;
    private LinearLayout scanAndHelpLayout;
    private RelativeLayout userStatusLayout;
    private TextView userStatusText;
    private ImageView arrowImage;
    private ImageView shareBicycleImage;
    private SlideRightUnlockView slideUnlockView;
    private ImageView lockStateImage;
    private RelativeLayout lockStateLayout;
    private RelativeLayout slideLockLayout;
    private ImageView defaultSlideImage;
    private ImageView unlockShaderImage;

    /** 换电电池数量 */
    private int batteryCount;

    public static ExclusiveMapFragment newInstance() {
        return new ExclusiveMapFragment();
    }

    @Override
    public void showCabInfo(int distance, Cabinet cabinet) {
        // Cabinet taps are refused while a Bluetooth or network lock request is pending.
        // startNetUnLock is cleared in showResult, and startBlueToothUnLock is cleared when the
        // Bluetooth lock result arrives.
        if (startBlueToothUnLock || startNetUnLock) {
            showToast(R.string.owner_bike_unlocking_and_wait);
            return;
        }
        distanceText.setText(String.valueOf(distance));
        setData(cabinet);
        mapPresenter.cabinetInfo(cabinet.getNumber());
    }

    @Override
    public void onMapClick() {
        // The banner comes back only if it has text. An empty topStatesInfo means no status is
        // pending, so the banner stays hidden.
        if (!StringHelper.isEmpty(topStatesInfo)) {
            visible(userStatusLayout);
        }
        gone(cardView);
    }

    @Override
    public void refreshBikeInfo() {
        bikePresenter.bikeInfos();
    }

    @Override
    public void setData(Cabinet cabinet) {
        // A null cabinet leaves the card, the banner and the thumbnails exactly as they were.
        if (cabinet != null) {
            cabNoText.setText(cabinet.getNumber());
            // The battery count gets one colour when the cabinet holds at least one full battery
            // and the other when it holds none.
            if (cabinet.getFullNum() > 0) {
                batteryCountText.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_3E8FF9));
            } else {
                batteryCountText.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_BBC6D3));
            }
            batteryCountText.setText(String.valueOf(cabinet.getFullNum()));
            visible(cardView);
            // The banner is hidden while the cabinet card is showing. onMapClick does the reverse.
            if (!StringHelper.isEmpty(topStatesInfo)) {
                gone(userStatusLayout);
            }

            showCabinetImages(cabinet);
        }
    }

    /** 展示车柜照片 */
    private void showCabinetImages(Cabinet cabinet) {
        // images is replaced only when the cabinet has a list. It keeps the filtered paths so the
        // thumbnail taps in clickListener can open PhotoFragment at the matching index.
        ArrayList<String> list = cabinet.getImages();
        if (list == null) {
            gone(cabNoImage, distanceImage, batteryCountImage);
            return;
        } else {
            images = new ArrayList<>();
        }
        int size = list.size();
        if (size > 0) {
            // Blank paths are dropped. For example, ["a", "", "b"] becomes images ["a", "b"], so
            // size is 2: the first two slots load a and b, and the third slot gets the load-failed
            // drawable.
            for (int i = 0; i < size; i++) {
                String path = list.get(i);
                if (!StringHelper.isEmpty(path)) {
                    images.add(path);
                }
            }
            // The cabinet's own list is emptied after copying. Calling this again with the same
            // Cabinet object therefore finds size 0 and hides all three thumbnails.
            list.clear();
            size = images.size();
            if (size == 0) {
                gone(cabNoImage, distanceImage, batteryCountImage);
            } else if (size == 1) {
                visible(cabNoImage, distanceImage, batteryCountImage);
                // Each path gets a resize query asking the image server for a copy 100 pixels
                // high. The three ImageViews are reused as photo slots 0, 1 and 2, whatever their
                // ids say.
                GlideHelper.loadImage(StringHelper.toUtf8(images.get(0) + "?x-oss-process=image/resize,h_100"),
                        R.drawable.bg_round_gry, R.drawable.ic_load_failed, cabNoImage, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small_xx));

                // Slots beyond the number of photos stay visible but show the load-failed drawable
                // instead of being hidden.
                GlideHelper.display(R.drawable.ic_load_failed, distanceImage);
                GlideHelper.display(R.drawable.ic_load_failed, batteryCountImage);
            } else if (size == 2) {
                visible(cabNoImage, distanceImage, batteryCountImage);

                String url1 = images.get(0);
                String url2 = images.get(1);
                GlideHelper.loadImage(StringHelper.toUtf8(url1 + "?x-oss-process=image/resize,h_100"),
                        R.drawable.bg_round_gry, R.drawable.ic_load_failed, cabNoImage, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small_xx));
                GlideHelper.loadImage(StringHelper.toUtf8(url2 + "?x-oss-process=image/resize,h_100"),
                        R.drawable.bg_round_gry, R.drawable.ic_load_failed, distanceImage, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small_xx));

                GlideHelper.display(R.drawable.ic_load_failed, batteryCountImage);
            } else {
                // With three or more photos, only the first three get thumbnails. images still
                // holds every path, so the viewer opened from a thumbnail receives the full list.
                visible(cabNoImage, distanceImage, batteryCountImage);

                String url1 = images.get(0);
                String url2 = images.get(1);
                String url3 = images.get(2);

                GlideHelper.loadImage(StringHelper.toUtf8(url1 + "?x-oss-process=image/resize,h_100"),
                        R.drawable.bg_round_gry, R.drawable.ic_load_failed, cabNoImage, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small_xx));
                GlideHelper.loadImage(StringHelper.toUtf8(url2 + "?x-oss-process=image/resize,h_100"),
                        R.drawable.bg_round_gry, R.drawable.ic_load_failed, distanceImage, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small_xx));
                GlideHelper.loadImage(StringHelper.toUtf8(url3 + "?x-oss-process=image/resize,h_100"),
                        R.drawable.bg_round_gry, R.drawable.ic_load_failed, batteryCountImage, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small_xx));
            }
        } else {
            gone(cabNoImage, distanceImage, batteryCountImage);
        }
    }

    /** 显示解锁滑动过渡灰层界面 */
    private void showUnlockShader() {
        visible(unlockShaderImage, slideLockLayout, defaultSlideImage);
        // The lock-state layout is made INVISIBLE rather than GONE, so it keeps its space in the
        // slide area while the grey layer is shown.
        lockStateLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showBikeInfo(OwnerBike bike) {
        // Only a bike with a number counts as bound. Anything else collapses the grey layer, drops
        // the cached bike and centres the map on the user.
        if (bike != null && !StringHelper.isEmpty(bike.getBikeNo())) {

            // -2 is the value of LayoutParams.WRAP_CONTENT, so the scan-and-help area is sized to
            // its content once a bike exists.
            ViewUtils.setViewHeight(scanAndHelpLayout, -2);

            mBikeNo = bike.getBikeNo();
            // The bike is cached under this key so that loadBikeInfo can show it when there is no
            // network.
            if (SPHelper.getObject("SP_EXCLUSIVE_USER_INFO") != null) {
                SPHelper.removeObject("SP_EXCLUSIVE_USER_INFO");
            }
            SPHelper.saveObject("SP_EXCLUSIVE_USER_INFO", bike);

            supportBluetoothUnLock = bike.isHasQdesic();
            KLog.d("ble_manager", "----是否支持蓝牙开锁----" + supportBluetoothUnLock);
            // Bluetooth setup runs only once per fragment instance, because refreshBikeInfo can
            // call bikeInfos again. The lock state is still re-applied on every call for a
            // Bluetooth bike.
            if (supportBluetoothUnLock) {
                if (!mSkipExecuteBlueToothAgain) {
                    mSkipExecuteBlueToothAgain = true;

                    showUnlockShader(); // 显示解锁滑动过渡灰层界面
                    //断开蓝牙链接，初始化蓝牙搜索参数
                    EvmeraBleManager.getManager().initBluetooth();
                    // registerBluetooth records that the receiver is registered. onDestroy
                    // unregisters it only when this is set, because unregistering a receiver that
                    // was never registered throws IllegalArgumentException.
                    registerBluetooth = true;
                    CtxHelper.getApp().registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

                    //判断是否打开蓝牙
                    if (EvmeraBleManager.getManager().isOpenBlueTooth()) {
                        //连接蓝牙
                        BlueController.getManager().connectBle("", mBikeNo);
                    } else if (SPHelper.getBoolean(mBikeNo, true)) {
                        // The open-Bluetooth prompt appears at most once per bike. The flag is
                        // stored under the bike number, defaults to true, and is set to false
                        // before the dialog shows. A second visit with Bluetooth still off shows
                        // nothing.
                        SPHelper.saveBoolean(mBikeNo, false);
                        MaterialDialogFragment.newInstance(1,
                                StringHelper.ls(R.string.str_material_dlg_title_open_bluetooth),
                                StringHelper.ls(R.string.str_material_dlg_msg_open_bluetooth))
                                .show(getChildFragmentManager(), "dialog_common_tag");
                    }
                }
                updateLockState(bike.isLocked());
            }

            BikeLatLng bikeLatLng = bike.getCoordinate();
            // Both coordinates must be above zero. An unset 0,0 position, or any non-positive
            // value, is treated as missing, and the map falls back to the user's current location.
            if (bikeLatLng != null && bikeLatLng.getLatitude() > 0 && bikeLatLng.getLongitude() > 0) {
                showBikeMarker(new LatLng(bikeLatLng.getLatitude(), bikeLatLng.getLongitude()));
            } else {
                showCurrentBikeLocation(getAmap());
            }

            // When offline, power, battery count and the package check are skipped, so
            // batteryCount keeps its earlier value (0 on a fresh fragment). The false argument
            // marks an automatic check; the scan button passes true.
            if (NetUtil.isNetworkAvailable()) {
                showPowerPercent(bike.getPowerPercent());
                batteryCount = bike.getBatteryCount();
                mapPresenter.checkoutUserPackageInfo(false);
            }
        } else {
            ViewUtils.setViewHeight(unlockShaderImage, 0);
            SPHelper.removeObject("SP_EXCLUSIVE_USER_INFO");

            showCurrentBikeLocation(getAmap());
        }
    }

    @Override
    public void checkExclusivePackageResult(RentalOwnerInfo rentalOwnerInfo, boolean manualCheckRecharge) {
        // The end time and effective flag are kept even on the manual path, so later
        // checkBatteries calls can read isEffectiveStatus.
        if (rentalOwnerInfo != null) {
            mExpireDate = rentalOwnerInfo.getEndTime();
            isEffectiveStatus = rentalOwnerInfo.isEffectiveStatus();
            if (manualCheckRecharge) {
                // On the manual path, a valid package with uses left starts the scan. A valid
                // package with zero uses left goes to a balance check against the per-swap fee. An
                // invalid package shows notice 1 instead.
                if (isEffectiveStatus) {
                    if (rentalOwnerInfo.getRemainTimes() > 0) {
                        startScan();
                    } else {
                        checkBalance(rentalOwnerInfo.getSwitchFee(), rentalOwnerInfo.getMonthOfYear(), false);
                    }
                    topStatus = 0;
                } else {
                    showNotice(1, rentalOwnerInfo.getSwitchFee(), rentalOwnerInfo.getMonthOfYear(), false);
                    topStatus = 1;
                }
            } else {
                showExpireDateDialog(rentalOwnerInfo.isNeedAlert());
                // On the automatic path nothing is started. Only the expiry dialog and the banner
                // fields are set, and the banner is drawn later by updateTopStatus or empty().
                if (isEffectiveStatus) {
                    // 展示电池电量信息
                    showPowerPercent(powerPercent);
                } else {
                    KLog.d("ExclusiveMap", "charging package is invalid");
                    topStatesInfo = StringHelper.ls(R.string.owner_bike_invalid_charging_package);
                    topStatus = 1;
                }
            }
        } else {
            if (manualCheckRecharge) {
                showNotice(4, 0, "", false);
                topStatus = 4;
            } else {
                KLog.d("ExclusiveMap", "charging package is not opened");
                // The no-package banner is set only when the host activity also reports that no
                // package is open. Otherwise the banner fields are left unchanged.
                if (activity != null && !activity.isOpenExchangePackage()) {
                    topStatesInfo = StringHelper.ls(R.string.owner_bike_no_charging_package);
                    topStatus = 4;
                }
            }
        }

        // Only the automatic check moves on to the battery check. Manual results have already
        // ended in a scan, a balance check or a notice.
        if (!manualCheckRecharge) {
            checkBatteries(false);
        }
    }

    /** 检查预授权状态，需要时查询电池信息，否则刷新顶部提示 */
    private void checkBatteries(boolean manualChecked) {
        // manualChecked is true when refreshUserInfo or refreshExclusiveUserInfo has just
        // confirmed a pre-auth or a deposit, so the package status is re-applied to the banner
        // first.
        if (manualChecked) {
            if (isEffectiveStatus) {
                showPowerPercent(powerPercent);
            } else {
                topStatesInfo = StringHelper.ls(R.string.owner_bike_invalid_charging_package);
                topStatus = 1;
            }
        }
        boolean innerStop = false;
        // A user counts as lacking a guarantee when there is no pre-auth and the deposit is below
        // 0.001 (treated as zero). That sets banner 5 and queries batteries whatever batteryCount
        // is.
        if (UserAccount.getInstance().getUserInfo() != null && !UserAccount.getInstance().getUserInfo().isPreAuth()
                && ExclusiveUserAccount.getInstance().getUserInfo() != null && ExclusiveUserAccount.getInstance().getUserInfo().getCash_pledge() < 0.001f) {
            innerStop = true;
            topStatesInfo = StringHelper.ls(R.string.owner_bike_no_pre_auth);
            topStatus = 5;
            batteryPresenter.setManualCheckBattery(manualChecked);
            batteryPresenter.batteries();
        }
        // innerStop stops a second battery query. For example, with no pre-auth and batteryCount
        // 0, batteries is called once. With no pre-auth and batteryCount 2, batteries is called
        // and the banner is also redrawn right away.
        if (batteryCount < 1) {
            if (!innerStop) {
                batteryPresenter.setManualCheckBattery(manualChecked);
                batteryPresenter.batteries();
            }
        } else {
            updateTopStatus();
        }
    }

    private void updateTopStatus() {
        if (!StringHelper.isEmpty(topStatesInfo)) {
            visible(userStatusLayout);
            userStatusText.setText(topStatesInfo);
            // Status 0 has nothing to open on tap, so the arrow is hidden. It uses INVISIBLE so
            // the text keeps its position.
            arrowImage.setVisibility(topStatus == 0 ? View.INVISIBLE : View.VISIBLE);
        } else {
            gone(userStatusLayout);
        }
    }

    @Override
    public void finishChargingTask(String recordId) {
        // The account is refreshed before the success screen opens, so the balance and usage
        // counts are re-read for when the user returns.
        bikePresenter.refreshExclusiveUserInfo();
        ChargingSuccessActivity.actionStart(activity, recordId);
    }

    @Override
    public void updateChargingView(boolean needExchangeMoney) {
        // true restores the idle scan button and stops the spinner if an exchange was running.
        // false locks the button into the exchanging state.
        if (needExchangeMoney) {
            if (exchangingBattery) {
                scanningImage.clearAnimation();
                exchangingBattery = false;
            }
            scanLayout.setEnabled(true);
            scanChargingText.setText(R.string.owner_bike_scan_exchange);
            scanningImage.setImageResource(R.drawable.ic_home_scan);
        } else {
            startExchangingAnimation();
        }
    }

    private void startExchangingAnimation() {
        // exchangingBattery and the disabled scanLayout together block new scans. The flag also
        // changes the call-scan dialog text, and it tells onDestroy to clear the animation.
        exchangingBattery = true;
        scanLayout.setEnabled(false);
        scanChargingText.setText(R.string.owner_bike_scan_exchanging);
        scanningImage.setImageResource(R.mipmap.ic_home_changing);

        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_view_loading);
        operatingAnim.setDuration(1000);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        scanningImage.startAnimation(operatingAnim);
    }

    private void showBikeMarker(LatLng latLng) {
        // The previous marker is removed first, so at most one bike marker is on the map.
        // mBikeLatLng keeps the position for later camera moves.
        if (mBikeMarker != null) {
            mBikeMarker.remove();
        }
        BitmapDescriptor mDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.mipmap.home_bicycle));
        MarkerOptions markerOption = new MarkerOptions()
                .zIndex(0f)
                .icon(mDescriptor)
                .position(latLng);
        mBikeMarker = getAmap().addMarker(markerOption);
        mBikeLatLng = latLng;

        mBikeMarker.setPosition(latLng);
        showCurrentBikeLocation(getAmap());
    }

    private void updateLockState(boolean isLock) {
        // isLockBike true means the bike is locked, so the idle slide image shows the unlock
        // prompt. false shows the lock prompt.
        isLockBike = isLock;
        if (isLockBike) {
            defaultSlideImage.setImageResource(R.drawable.home_unlocking_default_normal);
        } else {
            defaultSlideImage.setImageResource(R.drawable.home_lock_default_normal);
        }
        slideUnlockView.setLocked(isLockBike);
    }

    @Override
    public void locking() {
        showLockingState();
    }

    @Override
    public void unLocking() {
        showLockingState();
    }

    @Override
    public void showResult(boolean success, int errorCode) {
        if (success) {
            // Network lock result. errorCode -1 shows the Bluetooth error dialog and resets almost
            // at once (1 ms). Any other code counts as a completed action, and success is passed
            // on to updateLockStates.
            if (errorCode == -1) {
                showBluetoothErrorDialog(EvmeraBleManager.getManager().isOpenBlueTooth(), success);
                resetLockStateDelayed(1);
            } else {
                // Dropping the stored Bluetooth unlock flag means an offline start reads false and
                // shows the bike as locked. setLockState(2) runs before isLockBike is flipped. For
                // example, unlocking a locked bike shows the unlock-success icon, then isLockBike
                // becomes false before the 500 ms reset.
                SPHelper.remove("SP_EXCLUSIVE_BLUETOOTH_UNLOCK_STATE");
                setLockState(2);
                isLockBike = !isLockBike;
                bikePresenter.updateLockStates(true);
                resetLockStateDelayed(500);
            }
        } else {
            if (errorCode == -1) {
                showBluetoothErrorDialog(EvmeraBleManager.getManager().isOpenBlueTooth(), success);
                resetLockStateDelayed(1);
            } else {
                SPHelper.remove("SP_EXCLUSIVE_BLUETOOTH_UNLOCK_STATE");
                setLockState(2);
                isLockBike = !isLockBike;
                bikePresenter.updateLockStates(false);
                resetLockStateDelayed(500);
            }
        }
        // Clearing the network flag lets showCabInfo accept cabinet taps again.
        startNetUnLock = false;
    }

    @Override
    public AMap getAmap() {
        // activity is only set in initView, so getAmap must not be called before initView has run.
        return activity.getAmap();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_exclusive_map;
    }

    @Override
    public void initView(View view) {
        distanceText = view.findViewById(R.id.tv_distance);
        cabNoText = view.findViewById(R.id.tv_cab_no);
        batteryCountText = view.findViewById(R.id.tv_battery_count);

        cardView = view.findViewById(R.id.card_view);

        locationIcon = view.findViewById(R.id.iv_location);
        callIcon = view.findViewById(R.id.iv_call);

        cabNoImage = view.findViewById(R.id.iv_cab_no);
        distanceImage = view.findViewById(R.id.iv_distance);
        batteryCountImage = view.findViewById(R.id.iv_battery_count);

        scanLayout = view.findViewById(R.id.ll_scan);
        callScanLayout = view.findViewById(R.id.ll_call_scan);
        scanChargingText = view.findViewById(R.id.tv_scan_charging);
        scanningImage = view.findViewById(R.id.iv_scanning);
        scanAndHelpLayout = view.findViewById(R.id.ll_scan_and_help);

        userStatusText = view.findViewById(R.id.tv_user_status);
        userStatusLayout = view.findViewById(R.id.rl_user_status);
        arrowImage = view.findViewById(R.id.iv_arrow);

        shareBicycleImage = view.findViewById(R.id.iv_share_bicycle);
        slideUnlockView = view.findViewById(R.id.lyq_exclusive_slidelock);
        lockStateImage = view.findViewById(R.id.iv_lock_state);
        lockStateLayout = view.findViewById(R.id.rl_lock_state);
        slideLockLayout = view.findViewById(R.id.rl_exclusive_slidelock);
        defaultSlideImage = view.findViewById(R.id.iv_default_slide);
        unlockShaderImage = view.findViewById(R.id.iv_unlock_shader);

        // The cast makes ExclusiveMapActivity the only host that works. Any other activity throws
        // ClassCastException here.
        activity = (ExclusiveMapActivity) getActivity();
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        mapPresenter = new ExclusiveMapPresenter(this);
        bikePresenter = new ExclusiveBikePresenter(this);
        rechargePresenter = new ExclusiveRechargePresenter(this);
        batteryPresenter = new MyBatteryPresenter(this);
        presenters.add(mapPresenter);
        presenters.add(bikePresenter);
        presenters.add(rechargePresenter);
        presenters.add(batteryPresenter);
    }

    @Override
    public void initData() {
        // Order: the account refresh first, then the bike (which leads to the package and battery
        // checks), then the task status.
        bikePresenter.refreshExclusiveUserInfo();
        loadBikeInfo();
        mapPresenter.taskStatus();
    }

    private void loadBikeInfo() {
        if (!NetUtil.isNetworkAvailable()) {
            // Offline, the cached bike may be null, which takes showBikeInfo's unbound branch. The
            // stored flag is true only after a Bluetooth unlock, so a missing flag shows the bike
            // as locked.
            showBikeInfo((OwnerBike) SPHelper.getObject("SP_EXCLUSIVE_USER_INFO"));
            updateLockState(!SPHelper.getBoolean("SP_EXCLUSIVE_BLUETOOTH_UNLOCK_STATE", false));
        } else {
            bikePresenter.bikeInfos();
        }
    }

    @Override
    public void initListener() {
        locationIcon.setOnClickListener(clickListener);
        callIcon.setOnClickListener(clickListener);
        scanLayout.setOnClickListener(clickListener);
        callScanLayout.setOnClickListener(clickListener);
        cabNoImage.setOnClickListener(clickListener);
        distanceImage.setOnClickListener(clickListener);
        batteryCountImage.setOnClickListener(clickListener);
        userStatusLayout.setOnClickListener(clickListener);
        shareBicycleImage.setOnClickListener(clickListener);
        slideUnlockView.setOnSlideUnLockListener(this);
    }

    /**
     * One listener handles all clickable views and dispatches on the view id.
     */
    AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_location) {
                // The location button also hides the cabinet card, then asks the activity to move
                // the camera and reload cabinets.
                onMapClick();
                activity.setLocation(true);
                activity.changeCamera(null, null);
                activity.refreshCab(true);
            } else if (id == R.id.iv_call) {
                activity.showSheetHelp();
            } else if (id == R.id.ll_scan) {
                if (!NetUtil.isNetworkAvailable()) {
                    showToast(R.string.map_no_open_net);
                    return;
                }
                KLog.e("intercept", "batteryCount = " + batteryCount);
                // Scanning needs at least one bound battery, then a pre-auth or a deposit above
                // 0.001. For example, batteryCount 1 with no pre-auth and a deposit of 0 shows the
                // verification dialog instead of checking the package.
                if (batteryCount > 0) {
                    boolean result = (UserAccount.getInstance().getUserInfo() != null
                            && UserAccount.getInstance().getUserInfo().isPreAuth())
                            || (ExclusiveUserAccount.getInstance().getUserInfo() != null
                            && ExclusiveUserAccount.getInstance().getUserInfo().getCash_pledge() > 0.001f);
                    if (result) {
                        mapPresenter.checkoutUserPackageInfo(true);
                    } else {
                        showVerificationDialog();
                    }
                } else {
                    showNoBatteryDialog();
                }
            } else if (id == R.id.ll_call_scan) {
                // This button never starts an exchange. It only picks which explanation dialog to
                // show, depending on whether an exchange is already running.
                if (exchangingBattery) {
                    showNotSupportCallExchangeDialog(StringHelper.ls(R.string.str_material_dlg_title_cannot_call_exchange),
                            StringHelper.ls(R.string.str_material_dlg_msg_cannot_call_exchange));
                } else {
                    showNotSupportCallExchangeDialog(StringHelper.ls(R.string.str_material_dlg_title_not_support_call_exchange),
                            StringHelper.ls(R.string.str_material_dlg_msg_not_support_call_exchange));
                }
            } else if (id == R.id.iv_cab_no) {
                // Each thumbnail opens the viewer at its own slot index, and only when images has
                // a photo at that index.
                if (images != null && images.size() > 0) {
                    PhotoFragment.newInstance(images, 0).show(getChildFragmentManager(), "photo");
                }
            } else if (id == R.id.iv_distance) {
                if (images != null && images.size() > 1) {
                    PhotoFragment.newInstance(images, 1).show(getChildFragmentManager(), "photo");
                }
            } else if (id == R.id.iv_battery_count) {
                if (images != null && images.size() > 2) {
                    PhotoFragment.newInstance(images, 2).show(getChildFragmentManager(), "photo");
                }
            } else if (id == R.id.iv_share_bicycle) {
                finishPage();
            } else if (id == R.id.rl_user_status) {
                // Banner taps by topStatus: 1 opens the package page for this bike, 4 opens the
                // page to open a package, 5 re-runs the battery query as a manual check, and 6
                // dials customer service. 0 and any other value do nothing.
                switch (topStatus) {
                    case 1:
                        ChargingPackageActivity.actionStart(activity, mBikeNo);
                        break;
                    case 4:
                        // 开通换电套餐页面
                        OpenChargingPackageActivity.actionStart(activity, true);
                        break;
                    case 5:
                        if (!NetUtil.isNetworkAvailable()) {
                            showToast(R.string.map_no_open_net);
                            return;
                        }
                        // 查询电池信息
                        batteryPresenter.setManualCheckBattery(true);
                        batteryPresenter.batteries();
                        break;
                    case 6:
                        if (activity != null && !activity.isFinishing()) {
                            PhoneUtils.dialCustomer(activity);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /** 预授权提示信息 */
    private void showVerificationDialog() {
        // The dialog is shown only while the activity is alive and the fragment is added.
        // getString and getChildFragmentManager both need the fragment to be attached.
        if (activity != null && !activity.isFinishing() && isAdded()) {
            MaterialDialogFragment.newInstance(2, getString(R.string.str_material_dlg_title_verification_invalid),
                    getString(R.string.str_material_dlg_msg_verification_invalid),
                    "", StringHelper.ls(R.string.str_material_dlg_button_verified))
                    .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnOkClick() {
                            // Confirming starts a manual battery query. isManualCheckBattery then
                            // routes the result in setAdapter or empty toward pre-auth or the
                            // package page.
                            batteryPresenter.setManualCheckBattery(true);
                            batteryPresenter.batteries();
                        }

                        @Override
                        public void onBtnCancelClick() {
                        }
                    }).show(getChildFragmentManager(), "dialog_common_tag");
        }
    }

    @Override
    public void slideUnLockingBike() {
        // With no Bluetooth connection, the request goes over the network and startNetUnLock is
        // set until showResult. isLockBike picks unlock or lock.
        if (!EvmeraBleManager.getManager().isBlueToothConnected()) {
            startNetUnLock = true;
            if (isLockBike) {
                bikePresenter.unLock();
            } else {
                bikePresenter.lock();
            }
        } else {
            // Bluetooth path: command "1" unlocks and "0" locks. The reply arrives as event tag 3
            // in onEventBusListener, which clears startBlueToothUnLock.
            showLockingState();
            if (!StringHelper.isEmpty(mBikeNo)) {
                startBlueToothUnLock = true;
                if (isLockBike) {
                    BlueController.getManager().sendBleMessage(BluetoothRequestType.kBleRequestTypeUnlockCollect, "1");
                } else {
                    BlueController.getManager().sendBleMessage(BluetoothRequestType.kBleRequestTypeLock, "0");
                }
            } else {
                showToast("专属车编号获取失败，无法开关锁");
                resetLockStateDelayed(500);
            }
        }
    }

    @Override
    public void showShaderLockViewState(boolean isFrontSlide) {
        // Shows the idle slide image for the current lock state and hides the result icon. false
        // hides the idle image so the sliding thumb shows alone.
        if (isFrontSlide) {
            defaultSlideImage.setVisibility(View.VISIBLE);
            if (isLockBike) {
                defaultSlideImage.setImageResource(R.drawable.home_unlocking_default_normal);
            } else {
                defaultSlideImage.setImageResource(R.drawable.home_lock_default_normal);
            }
            lockStateLayout.setVisibility(View.INVISIBLE);
        } else {
            defaultSlideImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The 700 ms loading animation runs on the parent layout, not on the icon, so clearAnimation
     * must be called on that layout to stop it.
     */
    private void startLoadingAnimation(View parentView, ImageView stateView, int drawableId) {
        parentView.setVisibility(View.VISIBLE);
        stateView.setImageResource(drawableId);
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_view_loading);
        operatingAnim.setDuration(700);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        parentView.startAnimation(operatingAnim);
    }

    private void showLockingState() {
        setLockState(1);
    }

    private void resetLockStateDelayed(long time) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. A time of 1 resets almost at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setLockState(0);
            }
        }, time);
    }

    /**
     * States: 1 is in progress (slide disabled, spinner), 2 is success (slide enabled, result
     * icon), 3 stops the spinner and resets after 500 ms, and any other value (0 here) returns to
     * idle.
     */
    private void setLockState(int state)  {
        switch (state) {
            case 1:
                slideUnlockView.setSlideViewColorState(state, state);
                slideUnlockView.setSlideClickable(false);
                if (isLockBike) {
                    startLoadingAnimation(lockStateLayout, lockStateImage, R.drawable.home_unlocking_small);
                } else {
                    startLoadingAnimation(lockStateLayout, lockStateImage, R.drawable.home_locking_small);
                }
                break;
            case 2:
                lockStateLayout.clearAnimation();
                slideUnlockView.setSlideViewColorState(state, state);
                slideUnlockView.setSlideClickable(true);
                showShaderLockViewState(false);
                lockStateLayout.setVisibility(View.VISIBLE);
                if (isLockBike) {
                    lockStateImage.setImageResource(R.drawable.home_success_unlocking_small);
                } else {
                    lockStateImage.setImageResource(R.drawable.home_success_locking_small);
                }
                break;
            case 3:
                lockStateLayout.clearAnimation();
                resetLockStateDelayed(500);
                break;
            default:
                lockStateLayout.clearAnimation();
                lockStateLayout.setBackgroundResource(R.drawable.ic_unlock_gray_bg);
                lockStateLayout.setVisibility(View.INVISIBLE);
                resetSlideView();
                slideUnlockView.setSlideClickable(true);
                break;
        }
    }

    private void resetSlideView() {
        // This runs after callers have already flipped isLockBike. For example, after a successful
        // unlock it is false, so the slider resets to offer locking.
        slideUnlockView.setLocked(isLockBike);
        slideUnlockView.reset();
        slideUnlockView.setUpdateRectLineColor(false);
        showShaderLockViewState(true);
    }

    @Override
    public void onEventBusListener(EventMessage eventMessage) {
        super.onEventBusListener(eventMessage);
        switch (eventMessage.getTag()) {
            case 10:

                // 扫描充电柜返回结果
                String cabinetNo = (String) eventMessage.getData();
                if (!StringHelper.isEmpty(cabinetNo)) {
                    // 锁定scanningImage 和 scanLayout
                    updateChargingView(false);
                    mapPresenter.chargingResult(cabinetNo);
                }
                break;
            case 4:

                // 主动刷新个人账户详情，此处延迟3秒异步启动
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mapPresenter.refreshExclusiveUserInfo();
                    }
                }, 3 * 1000);
                break;
            case 3:

                // Tag 3 must carry a LockResultBean, and a result of "0" means the action
                // succeeded. After an unlock, the stored flag true lets an offline start show the
                // bike as unlocked.
                LockResultBean lockResultBean = (LockResultBean) eventMessage.getData();
                if (lockResultBean.getLockType() == BluetoothResponseType.kBleResponseTypeUnlockCollect.getCode()) {
                    if ("0".equals(lockResultBean.getResult())) {
                        startBlueToothUnLock = false;
                        setLockState(2);
                        isLockBike = false;
                        SPHelper.saveBoolean("SP_EXCLUSIVE_BLUETOOTH_UNLOCK_STATE", true);
                        bikePresenter.updateLockStates(true);
                        resetLockStateDelayed(500);
                    } else {
                        startBlueToothUnLock = false;
                        showBluetoothErrorDialog(EvmeraBleManager.getManager().isOpenBlueTooth(), true);
                        resetLockStateDelayed(1);
                    }
                } else if (lockResultBean.getLockType() == BluetoothResponseType.kBleResponseTypeLock.getCode()) {
                    if ("0".equals(lockResultBean.getResult())) {
                        startBlueToothUnLock = false;
                        setLockState(2);
                        isLockBike = true;
                        SPHelper.saveBoolean("SP_EXCLUSIVE_BLUETOOTH_UNLOCK_STATE", false);
                        bikePresenter.updateLockStates(false);
                        resetLockStateDelayed(500);
                    } else {
                        startBlueToothUnLock = false;
                        showBluetoothErrorDialog(EvmeraBleManager.getManager().isOpenBlueTooth(), false);
                        resetLockStateDelayed(1);
                    }
                } else if (lockResultBean.getLockType() == BluetoothResponseType.kBleResponseTypeError.getCode()) {
                    // Bluetooth error responses are handled only while a request is pending.
                    // isLockBike still holds the direction attempted, true for unlock, matching
                    // the flag the other error dialogs pass.
                    if (startBlueToothUnLock) {
                        startBlueToothUnLock = false;
                        showBluetoothErrorDialog(EvmeraBleManager.getManager().isOpenBlueTooth(), isLockBike);
                        resetLockStateDelayed(1);
                    }
                } else if (lockResultBean.getLockType() == BluetoothResponseType.kBleResponseTypeOpenPowerLock.getCode()) {
                    showToast(R.string.map_open_bike_seat_success);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialog() {
        // Pre-auth failure shows a toast and dismisses the loading indicator.
        showToast("预授权失败");
        hideLoading();
    }

    @Override
    public void paySuccess() {
        // The user info is refreshed three seconds after a payment succeeds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rechargePresenter.refreshUserInfo(false);
            }
        }, 3 * 1000);
    }

    @Override
    public void setAdapter(ArrayList<String> data) {
        // Manual query (from a scan, the banner or the verification dialog): one battery starts a
        // pre-auth for it, two open the package page, and any other count shows an error toast.
        // Without a bike number it shows the no-battery dialog and returns before the banner
        // update.
        if (batteryPresenter.isManualCheckBattery()) {
            if (StringHelper.isEmpty(mBikeNo)) {
                showNoBatteryDialog();
                return;
            }

            batteryCount = data.size();
            KLog.d("ExclusiveMap", "batteryCount = " + batteryCount);
            if (batteryCount == 1) {
                rechargePresenter.preAuthCreate(batteryCount, formatJsonArray(mBikeNo, data));
            } else if (batteryCount == 2) {
                // 跳转开通换电套餐页面
                OpenChargingPackageActivity.actionStart(activity, 1, mBikeNo, data);
            } else {
                showToast("电池信息异常，请联系客服");
            }
        } else {
            // An automatic query only records the count. For example, data ["A", "B"] sets
            // batteryCount 2, which then lets the scan button through.
            batteryCount = data.size();
        }

        boolean result = false;
        // The same no-pre-auth and zero-deposit test as checkBatteries. It sets banner 5 before
        // the redraw, over any package status written earlier.
        if (UserAccount.getInstance().getUserInfo() != null && !UserAccount.getInstance().getUserInfo().isPreAuth()
                && ExclusiveUserAccount.getInstance().getUserInfo() != null && ExclusiveUserAccount.getInstance().getUserInfo().getCash_pledge() < 0.001f) {
            result = true;
        }
        if (result) {
            topStatesInfo = StringHelper.ls(R.string.owner_bike_no_pre_auth);
            topStatus = 5;
        }
        updateTopStatus();
    }

    @Override
    public void empty() {
        // No batteries bound: a manual query shows a dialog. An automatic one sets banner 6, whose
        // tap dials customer service, and draws it directly with the arrow visible.
        if (batteryPresenter.isManualCheckBattery()) {
            showNoBatteryDialog();
        } else {
            batteryCount = 0;
            topStatesInfo = StringHelper.ls(R.string.owner_bike_no_binding_battery);
            topStatus = 6;
            visible(userStatusLayout, arrowImage);
            userStatusText.setText(topStatesInfo);
        }
    }

    @Override
    public void refreshUserInfo(UserInfo userInfo) {
        // Once pre-auth is confirmed, the battery check runs again in manual mode to update the
        // banner. userInfo must not be null.
        if (userInfo.isPreAuth()) {
            checkBatteries(true);
        }
    }

    @Override
    public void refreshExclusiveUserInfo(ExclusiveUserInfo userInfo) {
        // A deposit above 0.001 also counts as a guarantee and triggers the same manual re-check.
        if (userInfo.getCash_pledge() > 0.001f) {
            checkBatteries(true);
        }
    }

    /**
     * The callbacks from here on are left empty, so these presenter events change nothing on this
     * screen.
     */
    @Override
    public void hideRefreshing() {
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    public void showMoney(float money) {
    }

    @Override
    public void timeOut(int second) {
    }

    @Override
    public void doResult(boolean isSuccess, String time) {
    }

    @Override
    public void finishActivity() {
    }

    @Override
    public void buyWithBalanceResult(boolean isOfflineBattery) {
    }

    @Override
    public void setData(List<ExchangePackageInfo.ExchangePackageItem> data) {
    }

    @Override
    public void checkBatteryNumberResult(boolean valId, String springDay) {

    }

    @Override
    public void onDestroy() {
        // The presenters' repeating lock and charging work is told to stop before the base class
        // tears down.
        bikePresenter.setStopLoopUnLock(true);
        mapPresenter.setStopChargingBattery(true);
        super.onDestroy();
        if (registerBluetooth && bluetoothReceiver != null) {
            CtxHelper.getApp().unregisterReceiver(bluetoothReceiver);
            registerBluetooth = false;
        }

        // The slide view is recycled and dropped only when a Bluetooth request is still pending at
        // destroy time.
        if (startBlueToothUnLock) {
            if (slideUnlockView != null) {
                slideUnlockView.recycle();
                slideUnlockView = null;
            }
        }

        if (images != null && images.size() > 0) {
            images.clear();
            images = null;
        }

        // The exchanging spinner is cleared only if it is still running, and scanningImage is then
        // dropped.
        if (exchangingBattery) {
            if (scanningImage != null) {
                scanningImage.clearAnimation();
                exchangingBattery = false;
                scanningImage = null;
            }
        }
    }

    /**
     * Left empty, so a bike-number check result changes nothing here.
     */
    @Override
    public void checkBikeNumberResult(boolean valId) {
    }
}
