/*
 * Drives the month-rental bike map screen: it shows the rented bike's marker, battery level and
 * lock state, lets the rider lock or unlock by sliding, and starts scan or call battery exchanges.
 * Three presenters created in initPresenter fetch data and call back into the view methods here,
 * which update widgets and shared fields such as mBikeNo, topStatus, isLockBike and the
 * unlock-in-progress flags. initView must run before initData and initListener, because those use
 * the widgets and the host activity cast it stores. Bluetooth results arrive as event-bus messages
 * and network results as presenter callbacks, and both end in setSlideState, which redraws the
 * slide lock.
 */
package com.evmera.selfbattery.rentbike.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.evmera.account.bean.BikeLatLng;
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
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.common.utils.PhoneUtils;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.mvp.presenter.ExclusiveMapPresenter;
import com.evmera.selfbattery.map.mvp.view.IExclusiveMapView;
import com.evmera.selfbattery.map.ui.activity.ChargingSuccessActivity;
import com.evmera.selfbattery.map.ui.activity.ExclusiveMapActivity;
import com.evmera.selfbattery.map.ui.fragment.PhotoFragment;
import com.evmera.selfbattery.personalcenter.ui.activity.ChargingPackageActivity;
import com.evmera.selfbattery.rentbike.bean.RentalBikeInfo;
import com.evmera.selfbattery.rentbike.bean.RentalCallExchangeResult;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.selfbattery.rentbike.mvp.presenter.RentalBikePresenter;
import com.evmera.selfbattery.rentbike.mvp.presenter.RentalExchangePresenter;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalBikeView;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalExchangeView;
import com.evmera.selfbattery.rentbike.ui.activity.RentalCallExchangeActivity;
import com.evmera.util.CtxHelper;
import com.evmera.util.GlideHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 专属车首页
 */
public class MonthRentalMapFragment extends BaseFloatFragment implements SlideRightUnlockView.OnExclusiveSlideUnlockListener,
        IExclusiveMapView, IRentalBikeView, IRentalExchangeView {
    /**
     * Loads cabinet details and polls the exchange task status when a call exchange returns no
     * result.
     */
    private ExclusiveMapPresenter exclusiveMapPresenter;
    /**
     * Handles bike info, lock and unlock over the network, package checks, seat unlock, find-ring
     * and Bluetooth logging.
     */
    private RentalBikePresenter rentalBikePresenter;
    private RunFontTextView cabNoText;
    private RunFontTextView distanceText;
    private RunFontTextView batteryCountText;
    private CardView cardView;
    private ImageView locationImage;
    private ImageView callImage;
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
    private SlideRightUnlockView slideUnlockView;
    private ImageView lockStateImage;
    private RelativeLayout lockStateLayout;
    private RelativeLayout slideLockLayout;
    private ImageView defaultSlideImage;
    private ImageView unlockShaderImage;
    private RelativeLayout bikeInfoLayout;
    private TextView openBikeSeatText;
    private TextView findRingText;
    private ImageView shareBicycleImage;
    private ImageView powerImage;
    private ImageView bluetoothFlagImage;

    /**
     * Whether the bike has a battery bound, as last reported in online bike info. It gates the
     * scan exchange and, when false, replaces the top banner text in refreshTopStatus.
     */
    private boolean hasBattery;

    public static MonthRentalMapFragment newInstance() {
        return new MonthRentalMapFragment();
    }

    /**
     * Routes every clickable widget registered in initListener by view id. The no-double-click
     * base class filters out repeated taps so that a dialog or request is not fired twice.
     */
    AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            int viewId = view.getId();
            // Restores the bike panel first, then asks the host activity to re-centre on the rider
            // and reload nearby cabinets.
            if (viewId == R.id.iv_location) {
                onMapClick();
                activity.setLocation(true);
                activity.changeCamera(null, null);
                activity.refreshCab(true);
            } else if (viewId == R.id.iv_call) {
                activity.showSheetHelp();
            } else if (viewId == R.id.ll_scan) {
                // Scan exchange needs the network. With a battery it runs the package check with
                // the result flag on and call mode off, so a valid package with remaining
                // exchanges ends in startScan through checkPackageResult.
                if (!NetUtil.isNetworkAvailable()) {
                    showToast(R.string.map_no_open_net);
                    return;
                }
                if (hasBattery) {
                    rentalBikePresenter.checkoutUserPackageInfo(true, false);
                } else {
                    showNoBatteryDialog();
                }
            } else if (viewId == R.id.ll_call_scan) {
                // A call exchange is refused while a scan exchange animation is running;
                // exchangingBattery is set only by startExchangingAnimation.
                if (exchangingBattery) {
                    showNotSupportCallExchangeDialog(StringHelper.ls(R.string.str_material_dlg_title_cannot_call_exchange),
                            StringHelper.ls(R.string.str_material_dlg_msg_cannot_call_exchange));
                } else {
                    // The parking notice is suppressed per bike: the preference key is the prefix
                    // joined with mBikeNo, so bike A muting the notice does not mute it for bike
                    // B.
                    if (!SPHelper.getBoolean("SP_MONTH_RENTAL_SHOW_NOTICE" + mBikeNo, false)) {
                        final MaterialDialogFragment noticeDialog = showCheckedDialog(
                                StringHelper.ls(R.string.account_dialog_tips_title),
                                StringHelper.ls(R.string.str_material_dlg_msg_specification_parking_tips),
                                StringHelper.ls(R.string.str_material_dlg_button_still_not_park),
                                StringHelper.ls(R.string.str_material_dlg_button_regulate_park),
                                StringHelper.ls(R.string.str_material_dlg_button_not_notice));
                        noticeDialog.setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                            @Override
                            public void onBtnOkClick() {
                                // The "don't remind" box is saved only on the confirm button.
                                // Cancel saves nothing and starts no call, so the notice returns
                                // on the next tap.
                                if (noticeDialog.isNoticeChecked()) {
                                    SPHelper.saveBoolean("SP_MONTH_RENTAL_SHOW_NOTICE" + mBikeNo, true);
                                }
                                mExchangePresenter.exchangeCall(false);
                            }

                            @Override
                            public void onBtnCancelClick() {
                            }
                        });
                        // Showing a dialog on a finishing activity or a detached fragment would
                        // fail, so the dialog is only shown while both are alive.
                        if (activity != null && !activity.isFinishing() && isAdded()) {
                            noticeDialog.show(getChildFragmentManager(), "dialog_common_tag");
                        }
                    } else {
                        mExchangePresenter.exchangeCall(false);
                    }
                }
            } else if (viewId == R.id.iv_cab_no) {
                // Each thumbnail opens the photo viewer at its own index, and only if the list is
                // long enough. For example, with two images the third thumbnail needs size greater
                // than 2 and does nothing.
                if (!(images == null || images.size() <= 0)) {
                    PhotoFragment.newInstance(images, 0).show(getChildFragmentManager(), "photo");
                }
            } else if (viewId == R.id.iv_distance) {
                if (!(images == null || images.size() <= 1)) {
                    PhotoFragment.newInstance(images, 1).show(getChildFragmentManager(), "photo");
                }
            } else if (viewId == R.id.iv_battery_count) {
                if (!(images == null || images.size() <= 2)) {
                    PhotoFragment.newInstance(images, 2).show(getChildFragmentManager(), "photo");
                }
            } else if (viewId == R.id.tv_open_bike_seat) {
                // Asks the rider to confirm before the battery-compartment lock is opened;
                // openBatteryLock runs only from the OK button, and doResult reports success.
                MaterialDialogFragment fragment = MaterialDialogFragment.newInstance(2,
                        StringHelper.ls(R.string.str_material_dlg_title_open_bike_seat), "", "",
                        StringHelper.ls(R.string.str_material_dlg_button_open_bike_seat));
                fragment.setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        rentalBikePresenter.openBatteryLock();
                    }

                    @Override
                    public void onBtnCancelClick() {

                    }
                });
                if (activity != null && !activity.isFinishing() && isAdded()) {
                    fragment.show(getChildFragmentManager(), "dialog_common_tag");
                }
            } else if (viewId == R.id.tv_find_ring) {
                rentalBikePresenter.findBikeRing();
            } else if (viewId == R.id.iv_share_bicycle) {
                finishPage();
            } else if (viewId == R.id.rl_user_status) {
                // topStatus is set in checkPackageResult and refreshTopStatus. 0 does nothing, 1
                // opens the package page for this bike (it needs a bike number), and 6 dials
                // customer service.
                switch (topStatus) {
                    case 0:
                        break;
                    case 1:
                        if (StringHelper.isEmpty(mBikeNo)) {
                            showToast("车辆编号不能为空");
                            break;
                        }
                        ChargingPackageActivity.actionStart(activity, mBikeNo);
                        break;
                    case 6:
                        if (activity != null && !activity.isFinishing()) {
                            PhoneUtils.dialCustomer(activity);
                        }
                        break;
                }
            }
        }
    };

    /**
     * While a Bluetooth or network unlock is in flight, a cabinet tap only shows a wait toast, so
     * the slide lock area is not swapped out mid-operation. Otherwise it fills the card and asks
     * for more detail on that cabinet number.
     */
    @Override
    public void showCabInfo(int distance, Cabinet cabinetInfo) {
        if (!startBlueToothUnLock && !startNetUnLock) {
            distanceText.setText(String.valueOf(distance));
            setData(cabinetInfo);
            exclusiveMapPresenter.cabinetInfo(cabinetInfo.getNumber());
        } else {
            showToast(R.string.owner_bike_unlocking_and_wait);
        }
    }

    /**
     * Leaves cabinet mode: hides the cabinet card and shows the bike panel again, and brings the
     * status banner back only if it has text.
     */
    @Override
    public void onMapClick() {
        if (!StringHelper.isEmpty(topStatesInfo)) {
            visible(userStatusLayout);
        }
        visible(bikeInfoLayout);
        gone(cardView);
    }

    @Override
    public void refreshBikeInfo() {
        rentalBikePresenter.rentalBikeInfo();
    }

    /**
     * Swaps the bike panel for the cabinet card. The full-battery count is tinted blue when at
     * least one battery is full and grey at zero. A null cabinet changes nothing.
     */
    @Override
    public void setData(Cabinet cabinet) {
        if (cabinet != null) {
            cabNoText.setText(cabinet.getNumber());
            if (cabinet.getFullNum() > 0) {
                batteryCountText.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_3E8FF9));
            } else {
                batteryCountText.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_BBC6D3));
            }
            batteryCountText.setText(String.valueOf(cabinet.getFullNum()));
            visible(cardView);
            if (!StringHelper.isEmpty(topStatesInfo)) {
                gone(userStatusLayout);
            }
            invisible(bikeInfoLayout);
            loadCabinetImages(cabinet);
        }
    }

    /**
     * 柜子图片列表加载
     *
     * @param cabinet 柜子信息
     */
    private void loadCabinetImages(Cabinet cabinet) {
        // A null list hides all three thumbnails. Otherwise the field is replaced with the
        // non-empty keys, so an entry of "" or null is skipped and later keys move up into its
        // slot.
        ArrayList<String> imgsResult = cabinet.getImages();
        if (imgsResult == null) {
            gone(cabNoImage, distanceImage, batteryCountImage);
            return;
        }

        this.images = new ArrayList<>();
        int total = imgsResult.size();
        if (total > 0) {
            for (int i = 0; i < total; i++) {
                String key = imgsResult.get(i);
                if (StringHelper.isEmpty(key)) {
                    continue;
                }
                this.images.add(key);
            }
            // The source list is emptied after copying, so the cabinet object no longer holds the
            // keys; only this.images does.
            imgsResult.clear();
            int size = this.images.size();
            // One key fills the first slot and two keys fill the first two, with the load-failed
            // drawable in the rest. Otherwise the first three keys fill all three slots.
            switch (size) {
                case 1:
                    visible(cabNoImage, distanceImage, batteryCountImage);
                    String imageKey = this.images.get(0);
                    // Each key gets an image-resize query asking for a 100-pixel height and is
                    // UTF-8 encoded. The grey placeholder shows while loading, and the load-failed
                    // drawable shows on error.
                    GlideHelper.loadImage(StringHelper.toUtf8(imageKey + "?x-oss-process=image/resize,h_100"),
                            R.drawable.bg_round_gry, R.drawable.ic_load_failed, cabNoImage,
                            CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small_xx));
                    GlideHelper.display(R.drawable.ic_load_failed, distanceImage);
                    GlideHelper.display(R.drawable.ic_load_failed, batteryCountImage);
                    break;
                case 2:
                    visible(cabNoImage, distanceImage, batteryCountImage);
                    String imageKey0 = this.images.get(0);
                    String imageKey1 = this.images.get(1);
                    GlideHelper.loadImage(StringHelper.toUtf8(imageKey0 + "?x-oss-process=image/resize,h_100"),
                            R.drawable.bg_round_gry, R.drawable.ic_load_failed, cabNoImage,
                            CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small_xx));
                    GlideHelper.loadImage(StringHelper.toUtf8(imageKey1 + "?x-oss-process=image/resize,h_100"),
                            R.drawable.bg_round_gry, R.drawable.ic_load_failed, distanceImage,
                            CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small_xx));
                    GlideHelper.display(R.drawable.ic_load_failed, batteryCountImage);
                    break;
                default:
                    visible(cabNoImage, distanceImage, batteryCountImage);
                    String imageKey2 = this.images.get(0);
                    String imageKey3 = this.images.get(1);
                    String imageKey4 = this.images.get(2);
                    GlideHelper.loadImage(StringHelper.toUtf8(imageKey2 + "?x-oss-process=image/resize,h_100"),
                            R.drawable.bg_round_gry, R.drawable.ic_load_failed, cabNoImage,
                            CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small_xx));
                    GlideHelper.loadImage(StringHelper.toUtf8(imageKey3 + "?x-oss-process=image/resize,h_100"),
                            R.drawable.bg_round_gry, R.drawable.ic_load_failed, distanceImage,
                            CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small_xx));
                    GlideHelper.loadImage(StringHelper.toUtf8(imageKey4 + "?x-oss-process=image/resize,h_100"),
                            R.drawable.bg_round_gry, R.drawable.ic_load_failed, batteryCountImage,
                            CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small_xx));
                    break;
            }
        } else {
            gone(cabNoImage, distanceImage, batteryCountImage);
        }
    }

    /**
     * The slide track, its shade and the idle image are shown, and the progress icon is hidden
     * until setSlideState puts it back.
     */
    private void showSlideUnlockView() {
        visible(unlockShaderImage, slideLockLayout, defaultSlideImage);
        lockStateLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Null info or an empty bike number means there is no rented bike. The slide lock is collapsed
     * only when online, so an offline failure does not hide it, and the map centres on the current
     * location.
     */
    @Override
    public void showBikeInfo(RentalBikeInfo bikeInfo) {
        if (bikeInfo == null || StringHelper.isEmpty(bikeInfo.getBikeNo())) {
            if (NetUtil.isNetworkAvailable()) {
                ViewUtils.setViewHeight(unlockShaderImage, 0);
                gone(unlockShaderImage, slideLockLayout, defaultSlideImage);
            }
            showCurrentBikeLocation(getAmap());
            return;
        }
        // The cached copy is replaced on each valid response. Offline, loadBikeState reads this
        // same key back and passes it here.
        ViewUtils.setViewHeight(scanAndHelpLayout, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBikeNo = bikeInfo.getBikeNo();

        if (SPHelper.getObject("SP_RENTAL_USER_INFO") != null) {
            SPHelper.removeObject("SP_RENTAL_USER_INFO");
        }
        KLog.d("ExclusiveMap", "mBikeNo = " + mBikeNo);
        SPHelper.saveObject("SP_RENTAL_USER_INFO", bikeInfo);

        showSlideUnlockView();

        // Bluetooth setup runs once per fragment instance. It registers an adapter state receiver
        // (released in onDestroy) and connects to this bike if the adapter is on.
        if (!mSkipExecuteBlueToothAgain) {
            mSkipExecuteBlueToothAgain = true;
            EvmeraBleManager.getManager().initBluetooth();
            supportBluetoothUnLock = true;
            registerBluetooth = true;
            CtxHelper.getApp().registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            if (EvmeraBleManager.getManager().isOpenBlueTooth()) {
                BlueController.getManager().connectBle("", mBikeNo);
            } else {
                // When Bluetooth is off, the prompt to turn it on is shown once per bike. The
                // preference key is the bike number itself, defaulting to true, and is set to
                // false on first display.
                if (SPHelper.getBoolean(mBikeNo, true)) {
                    SPHelper.saveBoolean(mBikeNo, false);
                    MaterialDialogFragment.newInstance(1,
                            StringHelper.ls(R.string.str_material_dlg_title_open_bluetooth),
                            StringHelper.ls(R.string.str_material_dlg_msg_open_bluetooth))
                            .show(getChildFragmentManager(), "dialog_common_tag");
                }
            }
        }

        // The server lock state is used only on the first launch of this screen. Later launches
        // keep the state saved after each lock or unlock, which loadBikeState has already applied.
        if (UserAccount.getInstance().isFirstLaunchExclusive()) {
            SPHelper.saveBoolean("SP_EXCLUSIVE_BLUETOOTH_UNLOCK_STATE", bikeInfo.isLocked());
            updateLockState(bikeInfo.isLocked());
        }
        BikeLatLng coordinate = bikeInfo.getCoordinate();
        // Both coordinates must be positive to count as a position. A missing, zero or negative
        // value falls back to centring on the current location, with no bike marker.
        if (coordinate != null && coordinate.getLatitude() > 0 && coordinate.getLongitude() > 0) {
            LatLng bikeLatLng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
            showBikeMarker(bikeLatLng);
        } else {
            showCurrentBikeLocation(getAmap());
        }

        // Battery level, battery presence and the package check are skipped offline. In that case
        // hasBattery and the battery icon keep their previous values.
        if (NetUtil.isNetworkAvailable()) {
            showPowerPercent(bikeInfo.getPowerPercent());
            hasBattery = bikeInfo.isHasBattery();
            updateBatteryIcon(hasBattery, bikeInfo.getPowerPercent());
            rentalBikePresenter.checkoutUserPackageInfo(false, false);
        }
    }

    /**
     * Maps percent to six levels by strict lower bounds. For example, 82 shows level six, 81 shows
     * level five, 22 shows level three, 21 shows level two, and 11, 0 or a negative value shows
     * level one. Without a battery, the no-battery icon shows whatever the percent.
     */
    private void updateBatteryIcon(boolean hasBattery, int powerPercent) {
        powerImage.setVisibility(View.VISIBLE);
        if (hasBattery) {
            if (powerPercent > 81) {
                GlideHelper.display(R.drawable.ic_battery_level_six, powerImage);
            } else if (powerPercent > 61 && powerPercent <= 81) {
                GlideHelper.display(R.drawable.ic_battery_level_five, powerImage);
            } else if (powerPercent > 41 && powerPercent <= 61) {
                GlideHelper.display(R.drawable.ic_battery_level_four, powerImage);
            } else if (powerPercent > 21 && powerPercent <= 41) {
                GlideHelper.display(R.drawable.ic_battery_level_three, powerImage);
            } else if (powerPercent > 11 && powerPercent <= 21) {
                GlideHelper.display(R.drawable.ic_battery_level_two, powerImage);
            } else {
                GlideHelper.display(R.drawable.ic_battery_level_one, powerImage);
            }
        } else {
            GlideHelper.display(R.drawable.ic_no_battery, powerImage);
        }
    }

    /**
     * A true result continues the action the user started: exchange call mode, scan, balance check
     * or a blocking notice. A false result only records banner text and shows the expiry dialog. A
     * null info skips all of this, but false still refreshes the banner.
     */
    @Override
    public void checkPackageResult(RentalOwnerInfo rentalOwnerInfo, boolean result, boolean useCallMode) {
        if (rentalOwnerInfo != null) {
            mExpireDate = rentalOwnerInfo.getEndTime();
            isEffectiveStatus = rentalOwnerInfo.isEffectiveStatus();
            if (result) {
                if (isEffectiveStatus) {
                    // With an effective package and exchanges left, the exchange starts at once.
                    // With none left, checkBalance decides using the per-exchange fee and month,
                    // keeping the same call-mode choice.
                    if (rentalOwnerInfo.getRemainTimes() > 0) {
                        if (useCallMode) {
                            mExchangePresenter.exchangeCall(true);
                        } else {
                            startScan();
                        }
                    } else {
                        checkBalance(rentalOwnerInfo.getSwitchFee(), rentalOwnerInfo.getMonthOfYear(), useCallMode);
                    }
                    // An effective package clears the banner action, so tapping the banner does
                    // nothing.
                    topStatus = 0;
                } else {
                    // Arrears above 0.001 count as owed, so a stored zero cannot trip this branch.
                    // Owing leads to state 1, the package page; otherwise the package is invalid
                    // for another reason and leads to state 6, customer service.
                    if (rentalOwnerInfo.getArrears() > 0.001f) {
                        showNotice(1, rentalOwnerInfo.getSwitchFee(), rentalOwnerInfo.getMonthOfYear(), useCallMode);
                        topStatus = 1;
                    } else {
                        showNotice(6, rentalOwnerInfo.getSwitchFee(), rentalOwnerInfo.getMonthOfYear(), useCallMode);
                        topStatus = 6;
                    }
                }
            } else {
                // On a passive refresh the expiry dialog appears only if the server asks for an
                // alert. An effective package leaves topStatesInfo untouched.
                showExpireDateDialog(rentalOwnerInfo.isNeedAlert());
                if (isEffectiveStatus) {
                    showPowerPercent(powerPercent);
                } else {
                    if (rentalOwnerInfo.getArrears() > 0.001f) {
                        KLog.d("ExclusiveMap", "charging package is invalid");
                        topStatesInfo = StringHelper.ls(R.string.owner_bike_invalid_charging_package);
                        topStatus = 1;
                    } else {
                        topStatesInfo = StringHelper.ls(R.string.owner_bike_top_package_error);
                        topStatus = 6;
                    }
                }
            }
        }
        // The banner is redrawn only on passive refreshes. User actions show dialogs instead, so
        // the banner does not change under an open dialog.
        if (!result) {
            refreshTopStatus();
        }
    }

    /**
     * A missing battery overrides any package message, both its text and its state 6. Visible
     * banner: bike panel top margin 0. No banner: a 60dp top margin, a 6dp side margin in both
     * cases.
     */
    private void refreshTopStatus() {
        if (!hasBattery) {
            topStatesInfo = StringHelper.ls(R.string.owner_bike_no_binding_battery);
            topStatus = 6;
        }

        if (!StringHelper.isEmpty(topStatesInfo)) {
            visible(userStatusLayout);
            userStatusText.setText(topStatesInfo);
            // The arrow shows only for states that act on tap (1 and 6).
            arrowImage.setVisibility(topStatus == 0 ? View.INVISIBLE : View.VISIBLE);
            ViewUtils.setViewMargins(bikeInfoLayout,
                    CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_6dp), 0,
                    CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_6dp), 0);
        } else {
            gone(userStatusLayout);
            ViewUtils.setViewMargins(bikeInfoLayout,
                    CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_6dp),
                    CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_60dp),
                    CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_6dp), 0);
        }
    }

    @Override
    public void finishChargingTask(String taskID) {
        mExchangePresenter.selfExchangeResult(taskID);
    }

    /**
     * Stopping a task clears the spinner only if one was started, re-enables the scan button and
     * restores its label and icon. Any other value starts the exchanging animation and disables
     * the button.
     */
    @Override
    public void updateChargingView(boolean itIsStopTask) {
        if (itIsStopTask) {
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

    /**
     * Refreshes user info so the remaining exchanges update, then opens the success page for the
     * task.
     */
    @Override
    public void finishRentalChargingTask(String taskId) {
        rentalBikePresenter.refreshExclusiveUserInfo();
        ChargingSuccessActivity.actionStart(activity, true, taskId);
    }

    @Override
    public void updateRentalChargingView(boolean itIsStopTask) {
        updateChargingView(itIsStopTask);
    }

    /**
     * A non-null call result opens the call-exchange page with the saved task id, or "" if none is
     * saved. Null falls back to a task status query, which answers through checkCallChargingTask.
     */
    @Override
    public void showExchangeCallResult(RentalCallExchangeResult result) {
        if (result != null) {
            RentalCallExchangeActivity.actionStart(activity, SPHelper.get("SP_MONTH_RENTAL_CALL_CHARGING_TASK_ID", ""));
        } else {
            exclusiveMapPresenter.taskStatus();
        }
    }

    /**
     * Sets the flag first, so a call-exchange tap during the scan exchange is refused and
     * onDestroy knows to stop the spinner.
     */
    private void startExchangingAnimation() {
        exchangingBattery = true;
        scanLayout.setEnabled(false);
        scanChargingText.setText(R.string.owner_bike_scan_exchanging);
        scanningImage.setImageResource(R.mipmap.ic_home_changing);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_view_loading);
        animation.setDuration(1000L);
        animation.setInterpolator(new LinearInterpolator());
        scanningImage.startAnimation(animation);
    }

    /**
     * Only one bike marker exists: the old one is removed before a new one is added. The position
     * is kept in mBikeLatLng before the camera is moved.
     */
    private void showBikeMarker(LatLng bikeLatLng) {
        if (mBikeMarker != null) {
            mBikeMarker.remove();
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                CtxHelper.getApp().getResources(), R.mipmap.home_bicycle));
        MarkerOptions markerOptions = new MarkerOptions().zIndex(0).icon(bitmapDescriptor).
                position(bikeLatLng);
        mBikeMarker = getAmap().addMarker(markerOptions);
        mBikeLatLng = bikeLatLng;
        mBikeMarker.setPosition(bikeLatLng);
        showCurrentBikeLocation(getAmap());
    }

    /**
     * A locked bike shows the unlock graphic and an unlocked bike shows the lock graphic, so the
     * image shows the action a slide will perform.
     */
    private void updateLockState(boolean locked) {
        isLockBike = locked;
        if (isLockBike) {
            defaultSlideImage.setImageResource(R.drawable.home_unlocking_default_normal);
        } else {
            defaultSlideImage.setImageResource(R.drawable.home_lock_default_normal);
        }
        slideUnlockView.setLocked(isLockBike);
    }

    /**
     * Network lock result. code -1 means a Bluetooth-side error: the dialog shows and the slider
     * resets almost at once. For other codes, setSlideState(2) runs before isLockBike is flipped,
     * so the success icon matches the action just done. The slider then resets after 500 ms into
     * the new state.
     */
    @Override
    public void showResult(boolean result, int code) {
        if (result) {
            if (code == -1) {
                showBluetoothErrorDialog(EvmeraBleManager.getManager().isOpenBlueTooth(), true);
                resetSlideLockDelayed(1);
            } else {
                // After a true result the stored lock state becomes false, after a false result
                // true. loadBikeState restores this value on the next launch.
                SPHelper.saveBoolean("SP_EXCLUSIVE_BLUETOOTH_UNLOCK_STATE", false);
                setSlideState(2);
                isLockBike = !isLockBike;
                resetSlideLockDelayed(500);
            }
        } else {
            if (code == -1) {
                showBluetoothErrorDialog(EvmeraBleManager.getManager().isOpenBlueTooth(), false);
                resetSlideLockDelayed(1);
            } else {
                SPHelper.saveBoolean("SP_EXCLUSIVE_BLUETOOTH_UNLOCK_STATE", true);
                setSlideState(2);
                isLockBike = !isLockBike;
                resetSlideLockDelayed(500);
            }
        }
        // Cleared on every path so that cabinet taps in showCabInfo work again.
        startNetUnLock = false;
    }

    /**
     * The message is split at the first ASCII comma or, failing that, at a full-width comma. For
     * example, "Failed,Try again,later" gives the title "Failed" and the content "Try again"; text
     * after a second comma is dropped.
     */
    @Override
    public void showUnlockErrorDialog(String msg) {
        String title;
        String content = "";
        if (!StringHelper.isEmpty(msg)) {
            if (msg.contains(",")) {
                String[] strings = msg.split(",", -1);
                title = strings[0];
                content = strings[1];
            } else if (msg.contains("，")) {
                String[] strings = msg.split("，", -1);
                title = strings[0];
                content = strings[1];
            } else {
                // With no comma and no network, the title is the no-network string instead of the
                // server text.
                if (!NetUtil.isNetworkAvailable()) {
                    title = StringHelper.ls(R.string.map_no_open_net);
                } else {
                    title = msg;
                }
            }
            MaterialDialogFragment.newInstance(1, title, content).show(getChildFragmentManager(),
                    "dialog_common_tag");

        } else {
            showToast(R.string.str_data_error);
        }
        // The slider is reset after any error, with or without a dialog.
        resetSlideLockDelayed(1);
    }

    /**
     * Only success gives feedback; a failed seat unlock shows nothing here.
     */
    @Override
    public void doResult(boolean result, String msg) {
        if (result) {
            showToast(R.string.map_open_bike_seat_success);
        }
    }

    /**
     * Tag 3 carries a Bluetooth lock result, tag 10 a task code that starts the exchange view and
     * result query, and tag 2004 a Boolean that shows or hides the Bluetooth flag icon.
     */
    @Override
    public void onEventBusListener(EventMessage event) {
        super.onEventBusListener(event);
        switch (event.getTag()) {
            case 3:
                // Unlock and lock replies set isLockBike outright (false or true) rather than
                // toggling it, and save the same value, then reset after 500 ms. "0" is the only
                // success result. Any other result shows the error dialog for the direction tried
                // and resets after 1 ms.
                LockResultBean result = (LockResultBean) event.getData();
                if (result.getLockType() == BluetoothResponseType.kBleResponseTypeUnlockCollect.getCode()) {
                    if ("0".equals(result.getResult())) {
                        startBlueToothUnLock = false;
                        setSlideState(2);
                        isLockBike = false;
                        SPHelper.saveBoolean("SP_EXCLUSIVE_BLUETOOTH_UNLOCK_STATE", false);
                        resetSlideLockDelayed(500);
                    } else {
                        startBlueToothUnLock = false;
                        showBluetoothErrorDialog(EvmeraBleManager.getManager().isOpenBlueTooth(), true);
                        resetSlideLockDelayed(1);
                    }
                } else if (result.getLockType() == BluetoothResponseType.kBleResponseTypeLock.getCode()) {
                    if ("0".equals(result.getResult())) {
                        startBlueToothUnLock = false;
                        setSlideState(2);
                        isLockBike = true;
                        SPHelper.saveBoolean("SP_EXCLUSIVE_BLUETOOTH_UNLOCK_STATE", true);
                        resetSlideLockDelayed(500);
                    } else {
                        startBlueToothUnLock = false;
                        showBluetoothErrorDialog(EvmeraBleManager.getManager().isOpenBlueTooth(), false);
                        resetSlideLockDelayed(1);
                    }
                } else if (result.getLockType() == BluetoothResponseType.kBleResponseTypeError.getCode()) {
                    // A generic Bluetooth error is shown only if this fragment started a Bluetooth
                    // operation, so errors outside a slide are ignored.
                    if (startBlueToothUnLock) {
                        startBlueToothUnLock = false;
                        showBluetoothErrorDialog(EvmeraBleManager.getManager().isOpenBlueTooth(), isLockBike);
                        resetSlideLockDelayed(1);
                    }
                }
                break;
            case 10:
                String code = (String) event.getData();
                if (!StringHelper.isEmpty(code)) {
                    updateChargingView(false);
                    mExchangePresenter.selfExchangeResult(code);
                }
                break;
            case 2004:
                Boolean isOpen = (Boolean) event.getData();
                bluetoothFlagImage.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void checkRentalBikeResult(boolean result, int moudel, String msg) {

    }

    @Override
    public void checkExclusivePackageResult(RentalOwnerInfo rentalOwnerInfo, boolean result) {

    }

    /**
     * In call mode a non-empty task id is saved for initData to resume, and the call-exchange page
     * opens. Otherwise a running scan task re-runs the package check with call mode on. With no
     * task, a non-empty taskId carries an error to show.
     */
    @Override
    public void checkCallChargingTask(boolean hasChargingTask, boolean isCallMode, String taskId) {
        if (hasChargingTask) {
            if (isCallMode) {
                if (!StringHelper.isEmpty(taskId)) {
                    SPHelper.save("SP_MONTH_RENTAL_CALL_CHARGING_TASK_ID", taskId);
                }
                RentalCallExchangeActivity.actionStart(activity, taskId);
            } else {
                rentalBikePresenter.checkoutUserPackageInfo(true, true);
            }
        } else {
            if (!StringHelper.isEmpty(taskId)) {
                showErrorDialog(taskId);
            }
        }
    }


    /**
     * Marks the slider busy first, so it cannot be slid again. Without a live Bluetooth link the
     * lock or unlock goes over the network, and the direction comes from isLockBike.
     */
    @Override
    public void slideUnLockingBike() {
        setSlideBusy();
        if (!EvmeraBleManager.getManager().isBlueToothConnected()) {
            startNetUnLock = true;
            if (isLockBike) {
                rentalBikePresenter.unLock();
            } else {
                rentalBikePresenter.lock();
            }
        } else {
            // Bluetooth needs a bike number. Without one, a toast shows and the slider resets
            // after 500 ms, and no request is sent.
            if (!StringHelper.isEmpty(mBikeNo)) {
                startBlueToothUnLock = true;
                if (isLockBike) {
                    BlueController.getManager().sendBleMessage(BluetoothRequestType.kBleRequestTypeUnlockCollect, "1");
                } else {
                    BlueController.getManager().sendBleMessage(BluetoothRequestType.kBleRequestTypeLock, "0");
                }
                // The log sends the position as "longitude,latitude", or "" if it is not known.
                // The action code is "20" when the bike was locked and "3" otherwise.
                if (activity != null) {
                    LatLng currentLatLng = activity.getCurrentLatLng();
                    String gps = "";
                    if (currentLatLng != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(currentLatLng.longitude).append(",").append(currentLatLng.latitude);
                        gps = sb.toString();
                        sb.delete(0, sb.length());
                    }
                    rentalBikePresenter.bluetoothLog(mBikeNo, gps, isLockBike ? "20" : "3", getPhone());
                }
            } else {
                showToast("专属车编号获取失败，无法开关锁");
                resetSlideLockDelayed(500);
            }
        }
    }

    /**
     * Shows the idle slide image and hides the progress icon, or, when show is false, hides only
     * the idle image.
     */
    @Override
    public void showShaderLockViewState(boolean show) {
        if (show) {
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
     * Shows the icon's container and spins it with the shared loading animation at 700 ms per
     * cycle and a constant speed; a later state change clears it.
     */
    private void showLoadingAnimation(View targetView, ImageView targetIcon, @DrawableRes int id) {
        targetView.setVisibility(View.VISIBLE);
        targetIcon.setImageResource(id);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_view_loading);
        animation.setDuration(700L);
        animation.setInterpolator(new LinearInterpolator());
        targetView.startAnimation(animation);
    }

    private void setSlideBusy() {
        setSlideState(1);
    }

    /**
     * Posts to the looper of the calling thread, which is the main thread in these callbacks. A 1
     * ms delay means the reset waits only for the current handling to finish, while 500 ms leaves
     * time to see the success icon.
     */
    private void resetSlideLockDelayed(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setSlideState(0);
            }
        }, delayMillis);
    }

    /**
     * @param state 0:空闲 1:开关锁中 2：开关锁成功 3：延时resetSlideLock
     */
    private void setSlideState(int state) {
        // Busy picks the unlocking or locking spinner from isLockBike as it was before the result.
        // Success stops the spinner, re-enables sliding and shows the result icon. State 3 stops
        // the spinner and schedules an idle reset. Any other value, 0 in the callers, returns to
        // idle.
        if (state == 1) {//上锁或者开锁中
            slideUnlockView.setSlideViewColorState(state, state);
            slideUnlockView.setSlideClickable(false);
            if (isLockBike) {//开锁
                showLoadingAnimation(lockStateLayout, lockStateImage, R.drawable.home_unlocking_small);
            } else {
                showLoadingAnimation(lockStateLayout, lockStateImage, R.drawable.home_locking_small);
            }
        } else if (state == 2) {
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
        } else if (state == 3) {
            lockStateLayout.clearAnimation();
            resetSlideLockDelayed(500);
        } else {//空闲状态
            // Idle restores the grey background, hides the icon and resets the slide view to
            // isLockBike, then re-enables it.
            lockStateLayout.clearAnimation();
            lockStateLayout.setBackgroundResource(R.drawable.ic_unlock_gray_bg);
            lockStateLayout.setVisibility(View.INVISIBLE);
            resetSlideLock();
            slideUnlockView.setSlideClickable(true);
        }
    }

    /**
     * Syncs the slide view's lock flag before reset, so it returns to the start position for the
     * right direction, then shows the idle image again.
     */
    private void resetSlideLock() {
        slideUnlockView.setLocked(isLockBike);
        slideUnlockView.reset();
        slideUnlockView.setUpdateRectLineColor(false);
        showShaderLockViewState(true);
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void refreshExclusiveUserInfo(ExclusiveUserInfo userInfo) {

    }

    /**
     * Reads the map from the host activity stored in initView, so this must not be called before
     * initView.
     */
    @Override
    public AMap getAmap() {
        return activity.getAmap();
    }

    /**
     * Presenter loops are told to stop before the base teardown. The first-launch flag is cleared,
     * so a reopened screen uses the saved lock state.
     */
    @Override
    public void onDestroy() {
        rentalBikePresenter.setStopLoopUnLock(true);
        mExchangePresenter.setStopChargingBattery(true);
        UserAccount.getInstance().setFirstLaunchExclusive(false);
        super.onDestroy();
        // The Bluetooth receiver is unregistered only if showBikeInfo registered it, and the flag
        // is cleared to avoid a second unregister.
        if (registerBluetooth && bluetoothReceiver != null) {
            CtxHelper.getApp().unregisterReceiver(bluetoothReceiver);
            registerBluetooth = false;
        }
        // The slide view is released only if a Bluetooth operation was still pending.
        if (startBlueToothUnLock) {
            if (null != slideUnlockView) {
                slideUnlockView.recycle();
                slideUnlockView = null;
            }
        }
        // The image list is cleared only when it is non-empty.
        if (images != null && images.size() > 0) {
            images.clear();
            images = null;
        }
        if (exchangingBattery) {
            if (scanningImage != null) {
                scanningImage.clearAnimation();
                exchangingBattery = false;
                scanningImage = null;
            }
        }
    }

    @Override
    public void timeOut(int idx) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_month_rental_map;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    /**
     * Binds every widget by id and casts the host to ExclusiveMapActivity, which the click handler
     * and getAmap rely on.
     */
    @Override
    public void initView(View view) {
        cabNoText = view.findViewById(R.id.tv_cab_no);
        distanceText = view.findViewById(R.id.tv_distance);
        batteryCountText = view.findViewById(R.id.tv_battery_count);
        cardView = view.findViewById(R.id.card_view);
        locationImage = view.findViewById(R.id.iv_location);
        callImage = view.findViewById(R.id.iv_call);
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
        slideUnlockView = view.findViewById(R.id.lyq_exclusive_slidelock);
        lockStateImage = view.findViewById(R.id.iv_lock_state);
        lockStateLayout = view.findViewById(R.id.rl_lock_state);
        slideLockLayout = view.findViewById(R.id.rl_exclusive_slidelock);
        defaultSlideImage = view.findViewById(R.id.iv_default_slide);
        unlockShaderImage = view.findViewById(R.id.iv_unlock_shader);
        bikeInfoLayout = view.findViewById(R.id.rl_bike_info_view);
        openBikeSeatText = view.findViewById(R.id.tv_open_bike_seat);
        findRingText = view.findViewById(R.id.tv_find_ring);
        shareBicycleImage = view.findViewById(R.id.iv_share_bicycle);
        powerImage = view.findViewById(R.id.iv_power);
        bluetoothFlagImage = view.findViewById(R.id.iv_blue_tooth_flag);
        activity = (ExclusiveMapActivity) getActivity();
    }

    /**
     * All three presenters get this fragment as their view and are added to the list, which the
     * base class owns.
     */
    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        exclusiveMapPresenter = new ExclusiveMapPresenter(this);
        rentalBikePresenter = new RentalBikePresenter(this);
        mExchangePresenter = new RentalExchangePresenter(this);
        list.add(exclusiveMapPresenter);
        list.add(rentalBikePresenter);
        list.add(mExchangePresenter);
    }

    /**
     * Refreshes user info, loads the bike state, then resumes any saved call exchange. An empty
     * saved id is passed as "" so the presenter still answers, leading to a task status query when
     * there is no result.
     */
    @Override
    public void initData() {
        rentalBikePresenter.refreshExclusiveUserInfo();
        loadBikeState();
        if (!StringHelper.isEmpty(SPHelper.get("SP_MONTH_RENTAL_CALL_CHARGING_TASK_ID", ""))) {
            mExchangePresenter.exchangeCallResult(SPHelper.get("SP_MONTH_RENTAL_CALL_CHARGING_TASK_ID", ""));
        } else {
            mExchangePresenter.exchangeCallResult("");
        }
    }

    /**
     * On later launches the saved lock state is applied first. Offline, the cached bike info from
     * the last online response is shown; online, fresh info is requested and arrives in
     * showBikeInfo.
     */
    private void loadBikeState() {
        if (!UserAccount.getInstance().isFirstLaunchExclusive()) {
            updateLockState(SPHelper.getBoolean("SP_EXCLUSIVE_BLUETOOTH_UNLOCK_STATE", false));
        }
        if (!NetUtil.isNetworkAvailable()) {
            showBikeInfo((RentalBikeInfo) SPHelper.getObject("SP_RENTAL_USER_INFO"));
        } else {
            rentalBikePresenter.rentalBikeInfo();
        }
    }

    /**
     * Every clickable widget shares the one no-double-click listener, and the slide view reports
     * its completed slide through slideUnLockingBike.
     */
    @Override
    public void initListener() {
        locationImage.setOnClickListener(clickListener);
        callImage.setOnClickListener(clickListener);
        scanLayout.setOnClickListener(clickListener);
        callScanLayout.setOnClickListener(clickListener);
        cabNoImage.setOnClickListener(clickListener);
        distanceImage.setOnClickListener(clickListener);
        batteryCountImage.setOnClickListener(clickListener);
        userStatusLayout.setOnClickListener(clickListener);
        openBikeSeatText.setOnClickListener(clickListener);
        findRingText.setOnClickListener(clickListener);
        shareBicycleImage.setOnClickListener(clickListener);
        slideUnlockView.setOnSlideUnLockListener(this);
    }
}
