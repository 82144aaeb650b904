/*
 * Shows and coordinates the popups of an in-progress ride screen: helmet prompts, pausing and
 * resuming, return-bike confirmation, dispatch-fee and out-of-fence notices, return-failure
 * explanations and error hints. Almost every show method first calls
 * hideOtherAlertViewAndFindDialogByTag, which dismisses the other known dialogs and reports
 * whether the host activity and fragment can still show one. Button callbacks read the current
 * location and order from the host fragment and pass them to the presenter (trip end with a
 * force-end type, pause, resume, power supply, helmet unlock), usually logging the user operation
 * as well. The location recheck flow owns recheckCount and parkingZoneExpandTolerance, and later
 * trip-end calls read them back. showDispatchDialog records locationZeroApplyParking for the
 * staff-check dialog. onDestroy clears the host references, so no method that uses fragment may
 * run after it.
 */
package com.evmera.map.utils;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.welbetia.library.KLog;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.ForceEndParams;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.flutter.FaultReportActivity;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.util.PhoneUtils;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.base.view.dialog.PopupImageFragment;
import com.evmera.base.view.dialog.PopupLongContentFragment;
import com.evmera.base.view.dialog.PopupNoticeFragment;
import com.evmera.map.R;
import com.evmera.map.bean.LockFailedReasonModel;
import com.evmera.map.bean.TripCheckPosition;
import com.evmera.map.mvp.presenter.JourneyingPresenter;
import com.evmera.map.ui.activity.ColorOrderActivity;
import com.evmera.map.ui.activity.CustomServiceActivity;
import com.evmera.map.ui.activity.JourneyingInfoActivity;
import com.evmera.map.ui.activity.ReturnByTakingPhotoActivity;
import com.evmera.map.ui.fragment.BottomPopupDialogFragment;
import com.evmera.map.ui.fragment.BottomPopupDialogNotInParkingFragment;
import com.evmera.map.ui.fragment.BottomPopupLongContentFragment;
import com.evmera.map.ui.fragment.BottomPopupUniversalFragment;
import com.evmera.map.ui.fragment.JourneyingInfosFragment;
import com.evmera.map.ui.fragment.JourneyingLoadingDialogFragment;
import com.evmera.map.ui.fragment.LoadingDialogFragment;
import com.evmera.map.ui.fragment.OutsideLandCardPopupFragment;
import com.evmera.map.ui.fragment.ToastDialogFragment;
import com.evmera.map.ui.widget.ForcePausingHelmetView;
import com.evmera.map.ui.widget.HomeSheetView;
import com.evmera.util.CtxHelper;
import com.evmera.util.DateHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements the pausing-helmet sheet's listener so that the sheet built in initSheetViews, which
 * receives this manager, can call back into onClickContinue.
 */
public class JourneyingInfosDialogManager implements ForcePausingHelmetView.IOnSheetItemClickListener {

    /**
     * Matches none of the keys in fillFragmentMap, so passing it to
     * hideOtherAlertViewAndFindDialogByTag dismisses every known dialog and always yields a null
     * dialog.
     */
    public static final String TAG_EMPTY = "TAG_EMPTY";
    /**
     * The MQTT error hint and the generic error hint are both shown under this tag, so each
     * replaces the other and is also dismissed like any other known dialog.
     */
    public static final String ERROR_HINT_TAG = "TAG_ERROR_HINT";
    /**
     * Tag of the out-of-fence popup; showOutFenceAlertView looks it up so that a second call does
     * not stack a duplicate.
     */
    public static final String OUT_FENCE_TAG = "TAG_OUT_FENCE";
    private static final String TAG = "JourneyingInfosDialogManager";

    public ForcePausingHelmetView forcePausingHelmetView;
    public HomeSheetView homeSheetView;

    /**
     * Set only by showLoadingFragment. hideOtherAlertViewAndFindDialogByTag dismisses it for every
     * tag except "return_bike", and stopLoadingFragment tells it to stop.
     */
    public LoadingDialogFragment loadingFragment;
    /**
     * Text of the pay-dispatch-fee dialog. It is either set from outside through setDispatchMsg or
     * built once from the city's dispatch cost and then reused.
     */
    public String dispatchMsg;
    public BaseActivity activity;
    public JourneyingInfosFragment fragment;
    /**
     * Fixed at construction. When false, displayForceWearHelmetView shows nothing, whatever the
     * city attributes say.
     */
    public final boolean helmetCheckEnabled;
    public final JourneyingPresenter presenter;
    /**
     * City ids for which a return failure with code 5 shows the alternate RFID animation; the
     * lookup compares the bike city's id with List.contains.
     */
    public final List<String> rfidCityIds = Arrays.asList("430400", "330110012");

    /**
     * activity must be assigned before initSheetViews runs, because both sheet views are built
     * with it.
     */
    public JourneyingInfosDialogManager(BaseActivity activity, JourneyingInfosFragment fragment, boolean helmetCheckEnabled, JourneyingPresenter presenter, BottomSheetLayout bottomSheetLayout) {
        this.activity = activity;
        this.fragment = fragment;
        this.presenter = presenter;
        this.helmetCheckEnabled = helmetCheckEnabled;
        initSheetViews(bottomSheetLayout);
    }

    /**
     * Keeps a single "orderId,count" pair in shared preferences that counts return-failure popups
     * for the current order. A different order restarts the count at 1. Nothing is counted while
     * the rider has chosen a temporary stop.
     */
    public final void saveOrderPopupTimes() {
        //记录当前订单的还车失败弹窗次数
        if(!UserAccount.getInstance().isHasSelectedTemporaryStop()){
            OrderInfo orderInfo = fragment.getmOrderInfo();
            if (orderInfo != null) {
                String orderId = orderInfo.getOrderId();
                if (orderId != null) {
                    // An empty string means nothing has been saved yet, and it falls through to
                    // the else branch, which starts the count at 1.
                    String times = SPHelper.get("SP_POPUP_WINDOW_TIMES", "");
                    // The stored value holds only one order, so a match means the count belongs to
                    // this order and can be carried on.
                    if (times.contains(orderId)) {
                        //从SP中获取订单id和次数
                        int index = 1;
                        // Splitting "A,2" gives ["A","2"]; index then becomes 1 + 2 = 3 and "A,3"
                        // is saved. With fewer than two parts the count goes back to 1.
                        List<String> list = Arrays.asList(times.split(","));
                        if (list.size() >= 2) {
                            try {
                                index = 1 + Integer.parseInt(list.get(1));
                            } catch (NumberFormatException e) {
                                KLog.e(TAG, e.getMessage());
                            }
                        }
                        SPHelper.save("SP_POPUP_WINDOW_TIMES", orderId + "," + index);
                    } else {
                        // A different order id replaces the stored pair completely, so earlier
                        // orders keep no history.
                        SPHelper.save("SP_POPUP_WINDOW_TIMES", orderId + ",1");
                    }
                }
            }
        }
    }

    /**
     * 强制戴头盔
     */
    public void displayForceWearHelmetView() {
        // The force dialog is used when the city locks helmets and forces wearing; the borrow
        // offer is used when it locks helmets without forcing. Without a city attribute nothing is
        // shown.
        CityAttribute cityAttribute = CityAttributeManager.getInstance().getBikeCityAttribute();
        if (helmetCheckEnabled && cityAttribute != null && cityAttribute.isHelmetLock()) {
            if (cityAttribute.isForceWearHelmet()) {
                showForceWearHelmetDialog();
            } else {
                showBorrowHelmetDialog();
            }
        }
    }

    /**
     * Extra parking-zone range sent with trip-end requests. It stays null until a location recheck
     * runs, and onRecheckTick sets it from computeParkingZoneTolerance.
     */
    public Integer parkingZoneExpandTolerance = null;
    /**
     * Set to true by showOutFenceAlertView and read by the out-fence and not-wear-helmet dialogs
     * as a guard against showing them; no method in this class sets it back to false.
     */
    public boolean outFenceAlertShowing = false;
    /**
     * Number of location rechecks done. onRecheckTick raises it before computing the tolerance,
     * and showDispatchDialog passes it to the not-in-parking popup.
     */
    public int recheckCount = 0;
    /**
     * Shared by the error dialog timers. Each new timer overwrites the reference, so onDestroy
     * disposes only the most recent one.
     */
    public Disposable timerDisposable;
    /**
     * Holds the location refresh timer started by showRefreshLocationLoading.
     */
    private Disposable recheckTimerDisposable;
    /**
     * Written by showDispatchDialog and read when the staff-check dialog confirms, choosing
     * between the two helmet force-end types.
     */
    public Boolean locationZeroApplyParking = false;//是否是零公里申请还车

    /**
     * Offers to unlock the helmet. The popup is positioned at the centre of the fragment's helmet
     * view, converted with the display-density scale.
     */
    public final void showBorrowHelmetDialog() {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        // Boolean.FALSE means the host activity is finishing or gone, or the fragment is detached,
        // so nothing may be shown.
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        int screenDpi = fragment.getResources().getDisplayMetrics().densityDpi;
        View helmetView = fragment.getLl_helmet();
        int[] locations = new int[2];
        // getLocationInWindow fills x and y of the view's top-left corner in window pixels; half
        // the width and height is added to reach its centre.
        helmetView.getLocationInWindow(locations);
        // Converts the helmet view's centre from pixels using screenDpi / 160 as the scale. This
        // is float division: at 480 dpi the scale is 3, so a centre at 540 px becomes 180, and
        // 420 dpi gives 2.625.
        float translationX = (float) (locations[0] + helmetView.getWidth() / 2.0) / (screenDpi / 160f);
        float translationY = (float) (locations[1] + helmetView.getHeight() / 2.0F) / (screenDpi / 160f);
        // This local variable hides the fragment field, so the callbacks below reach the host
        // fragment through JourneyingInfosDialogManager.this.fragment.
        BottomPopupUniversalFragment fragment = BottomPopupUniversalFragment.newInstance(UserAccount.getInstance().getHelmetOpenLockImg(), StringHelper.ls(R.string.map_bicycle_has_helmet_would_you_borrow), StringHelper.ls(R.string.map_do_not_borrow), StringHelper.ls(R.string.map_borrow));
        fragment.setOnBottomPopupDialogClickListener(new BottomPopupUniversalFragment.OnBottomPopupDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                // Declining still starts the helmet animation, just as borrowing does, only
                // without the unlock request.
                JourneyingInfosDialogManager.this.fragment.startHelmetAnimation();
            }

            @Override
            public void onRightBtnClick() {
                OrderInfo orderInfo = JourneyingInfosDialogManager.this.fragment.getmOrderInfo();
                // Without an order there is no id to unlock, so the tap does nothing at all: no
                // animation and no log.
                if (orderInfo == null) {
                    return;
                }
                presenter.unlockHelmet(orderInfo.getOrderId());
                JourneyingInfosDialogManager.this.fragment.startHelmetAnimation();
                UserOperationsWhenInOrder.Companion.postUserOperationsWhenInOrder(orderInfo.getOrderId(), orderInfo.getBikeNo(), UserOperationEnum.USER_UNLOCK_HELMET);
            }
        })
                .setTranslationXAndY(translationX, translationY)
                .show(this.fragment.getChildFragmentManager(), "TAG_BORROW_HELMET");
    }

    /**
     * The boolean parameter hides the Integer field of the same name. It picks the force-end type,
     * and the field, reached through the qualified this, supplies the tolerance.
     */
    public final void showPayDispatchFeeDialog(boolean parkingZoneExpandTolerance) {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        // The message is built only when it is empty, so a text set earlier through setDispatchMsg
        // or a previous build is kept. With no city cost info it stays empty.
        if (StringHelper.isEmpty(dispatchMsg)) {
            CityAttribute cityAttribute = CityAttributeManager.getInstance().getBikeCityAttribute();
            if (cityAttribute != null && cityAttribute.getCostInfo() != null) {
                dispatchMsg = "此处还车需额外支付" + StringHelper.ls(R.string.account_str_dispatch_amount_format, cityAttribute.getCostInfo().getDispatchCost());
            }
        }
        MaterialDialogFragment.newInstance(2, dispatchMsg, "", StringHelper.ls(R.string.map_confirm_pay), StringHelper.ls(R.string.account_cancel))
                .setExchangeButtonStyle(true)
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnCancelClick() {
                        fragment.setShowPunishmentView(false);
                        LatLng latLng = fragment.getmCurrentLatLng();
                        OrderInfo orderInfo = fragment.getmOrderInfo();
                        // For example, when called with true from the out-of-fence flow, the trip
                        // ends as RETURN_OUT_FENCE; false gives RETURN_OUT_PARKING.
                        ForceEndTypeEnum forceEndTypeEnum = parkingZoneExpandTolerance ? ForceEndTypeEnum.RETURN_OUT_FENCE : ForceEndTypeEnum.RETURN_OUT_PARKING;
                        // The trip end is sent from the cancel callback; the ok callback below
                        // only closes the punishment view and dismisses the dialogs.
                        presenter.tripEndWithForceEndType(orderInfo, latLng, forceEndTypeEnum.getValue(), JourneyingInfosDialogManager.this.parkingZoneExpandTolerance);
                    }

                    @Override
                    public void onBtnOkClick() {
                        fragment.setShowPunishmentView(false);
                        // Calling the hide method with TAG_EMPTY dismisses every known dialog, so
                        // nothing from the return flow stays on screen.
                        hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
                    }
                })
                .show(fragment.getChildFragmentManager(), "dialog_common_tag");
    }

    /**
     * Asks whether to end the ride by paying the dispatch fee. If the host cannot show it, the
     * punishment-view flag is cleared so that the out-fence flow is not left blocked.
     */
    public final void showReturnByPayDialog() {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            fragment.setShowPunishmentView(false);
            return;
        }
        // Starts the presenter's countdown before the dialog appears; the total is read back from
        // the presenter itself.
        presenter.timerDown(6, presenter.getTimerCountDownTotal());
        MaterialDialogFragment.newInstance(2, StringHelper.ls(R.string.map_return_bike_by_pay_dispatch_fee), "", StringHelper.ls(R.string.account_cancel), StringHelper.ls(R.string.map_return_bike))
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnCancelClick() {
                        fragment.setShowPunishmentView(false);
                    }

                    @Override
                    public void onBtnOkClick() {
                        fragment.setShowPunishmentView(false);
                        LatLng latLng = fragment.getmCurrentLatLng();
                        OrderInfo orderInfo = fragment.getmOrderInfo();
                        // Confirming always ends as RETURN_OUT_FENCE and sends the tolerance as it
                        // currently stands, which may be null if no recheck has run.
                        presenter.tripEndWithForceEndType(orderInfo, latLng, ForceEndTypeEnum.RETURN_OUT_FENCE.getValue(), parkingZoneExpandTolerance);
                    }
                })
                .show(fragment.getChildFragmentManager(), "dialog_common_tag");
    }

    public ForcePausingHelmetView getmForcePausingHelmetView() {
        return forcePausingHelmetView;
    }

    /**
     * 显示强制戴头盔对话框
     */
    public final void showForceWearHelmetDialog() {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        // Has only a confirm button; confirming plays the helmet animation and sends no request.
        BottomPopupUniversalFragment
                .newInstance(
                        UserAccount.getInstance().getHelmetOpenLockImg(),
                        StringHelper.ls(R.string.map_force_wear_helmet),
                        null,
                        StringHelper.ls(R.string.account_i_have_know))
                .setOnBottomPopupDialogClickListener(new BottomPopupUniversalFragment.OnBottomPopupDialogClickListener() {
                    @Override
                    public void onLeftBtnClick() {

                    }

                    @Override
                    public void onRightBtnClick() {
                        fragment.startHelmetAnimation();
                    }
                })
                .show(fragment.getChildFragmentManager(), "TAG_FORCE_WEAR_HELMET");
    }

    /**
     * 行程结束失败时展示提示图片，否则停止加载
     */
    public void showJourneyingEndFailureDialog() {
        // Cities with none of helmet lock, vertical parking or the bluetooth nail get no
        // explanation image; for them, and when the city attribute is missing, the loading dialog
        // is just stopped.
        if (CityAttributeManager.getInstance().getBikeCityAttribute() == null || !(CityAttributeManager.getInstance().getBikeCityAttribute().isHelmetLock() || CityAttributeManager.getInstance().getBikeCityAttribute().isVerticalParking() || CityAttributeManager.getInstance().getBikeCityAttribute().isBluetoothNail())) {
            // A null order is passed because no order result is available on this path.
            stopLoadingFragment(null);
            return;
        }
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        // The current time is appended as a query value, so each call requests a different image
        // address.
        PopupImageFragment.newInstance("https://static.example/overtime.png?t=" + System.currentTimeMillis())
                .show(fragment.getChildFragmentManager().beginTransaction(), "TAG_POPUP_IMAGE");
    }

    public void setDispatchMsg(String dispatchMsg) {
        this.dispatchMsg = dispatchMsg;
    }

    public HomeSheetView getmHomeSheetView() {
        return homeSheetView;
    }

    public Integer getParkingZoneExpandScopeTolerance() {
        return parkingZoneExpandTolerance;
    }

    /**
     * 隐藏非此 TAG 的弹窗，并返回该 TAG 的弹窗对象
     */
    public Pair<BaseDialogFragment, Boolean> hideOtherAlertViewAndFindDialogByTag(String fTAG) {
        // Both flags of the returned pair matter: second is false only when the host cannot show a
        // dialog, and first is the already showing dialog registered under fTAG, or null.
        if (activity == null || activity.isFinishing() || !fragment.isAdded()) {
            return Pair.create(null, Boolean.FALSE);
        }
        // The return-bike loading dialog stays up only when the caller is showing that loading
        // dialog itself; any other popup closes it.
        if (loadingFragment != null && !"return_bike".equals(fTAG)) {
            loadingFragment.dismissAllowingStateLoss();
        }
        HashMap<String, BaseDialogFragment> map = new HashMap<>();
        // The map is rebuilt on each call from the child fragment manager, so only dialogs shown
        // there under one of the listed tags are found.
        fillFragmentMap(map);
        BaseDialogFragment dialog = null;
        for (Map.Entry<String, BaseDialogFragment> entry : map.entrySet()) {
            // findFragmentByTag returns null for tags that are not showing, and such entries are
            // skipped, so an empty map entry is never dismissed.
            if (entry.getValue() != null && entry.getValue().isAdded()) {
                if (entry.getKey().equals(fTAG)) {
                    dialog = entry.getValue();
                } else {
                    // dismissAllowingStateLoss lets this run even after the host has saved its
                    // state, when an ordinary dismiss would throw.
                    entry.getValue().dismissAllowingStateLoss();
                }
            }
        }
        // Callers that pass their own tag and get a non-null first return early, which stops a
        // second copy of the same popup being stacked.
        return Pair.create(dialog, Boolean.TRUE);
    }

    /**
     * Each cast must match the type actually shown under that tag; a different type stored under
     * one of these tags would throw ClassCastException here.
     */
    public final void fillFragmentMap(HashMap<String, BaseDialogFragment> map) {
        map.put("TAG_PAUSE", (ToastDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_PAUSE"));
        map.put("TAG_RESUME", (ToastDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_RESUME"));
        map.put(ERROR_HINT_TAG, (JourneyingLoadingDialogFragment) fragment.getChildFragmentManager().findFragmentByTag(ERROR_HINT_TAG));
        map.put("return_bike", (LoadingDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("return_bike"));
        map.put("TAG_POPUP_IMAGE", (PopupImageFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_POPUP_IMAGE"));
        map.put("TAG_DIALOG_DISPATCH", (BottomPopupDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_DIALOG_DISPATCH"));
        map.put("TAG_DIALOG_NOT_IN_PARKING", (BottomPopupDialogNotInParkingFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_DIALOG_NOT_IN_PARKING"));

        // "dialog_common_tag", "TAG_DIALOG_COMMON" and the refresh-location loading tag are not
        // listed, so dialogs shown under them are never dismissed by this lookup.
        map.put("DLG_LONG_CONTENT_TAG", (PopupLongContentFragment) fragment.getChildFragmentManager().findFragmentByTag("DLG_LONG_CONTENT_TAG"));
        map.put(OUT_FENCE_TAG, (PopupLongContentFragment) fragment.getChildFragmentManager().findFragmentByTag(OUT_FENCE_TAG));
        map.put("TAG_NOT_WEAR_HELMET_FINISH_ORDER", (PopupLongContentFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_NOT_WEAR_HELMET_FINISH_ORDER"));

        map.put("TAG_OUTSIDE_LAND_CARD", (OutsideLandCardPopupFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_OUTSIDE_LAND_CARD"));
        map.put("TAG_PARKING_RULE_TAKE_PHOTO", (OutsideLandCardPopupFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_PARKING_RULE_TAKE_PHOTO"));
        map.put("TAG_HELMET_NOT_RETURN", (PopupNoticeFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_HELMET_NOT_RETURN"));
        map.put("TAG_BIKE_HAS_NO_POWER", (BottomPopupLongContentFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_BIKE_HAS_NO_POWER"));
        map.put("TAG_BORROW_HELMET", (BottomPopupUniversalFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_BORROW_HELMET"));
        map.put("TAG_FORCE_WEAR_HELMET", (BottomPopupUniversalFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_FORCE_WEAR_HELMET"));
        map.put("TAG_HELMET_IN_BICYCLE", (BottomPopupUniversalFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_HELMET_IN_BICYCLE"));
        map.put("TAG_HELMET_NOT_WEAR", (BottomPopupUniversalFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_HELMET_NOT_WEAR"));
        map.put("TAG_TRIP_PAUSE", (BottomPopupUniversalFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG_TRIP_PAUSE"));
    }

    /**
     * Offers to resume riding after a temporary stop. Cancel does nothing.
     */
    public void showTemporaryTrueDialog() {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        String title = StringHelper.ls(R.string.map_continue_use_bike_dialog_title);
        String msg = StringHelper.ls(R.string.map_continue_use_bike_dialog_msg);
        MaterialDialogFragment
                .newInstance(2, title, msg, StringHelper.ls(R.string.account_cancel), StringHelper.ls(R.string.map_use_bike_dialog_confirm))
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnCancelClick() {

                    }

                    @Override
                    public void onBtnOkClick() {
                        // The check is repeated at click time because the host may have finished
                        // while the dialog was open.
                        if (activity != null && !activity.isFinishing() && fragment.isAdded()) {
                            LatLng latLng = fragment.getmCurrentLatLng();
                            OrderInfo orderInfo = fragment.getmOrderInfo();
                            ToastDialogFragment
                                    .newInstance(2, StringHelper.ls(R.string.map_loading_trip_resume))
                                    .show(fragment.getChildFragmentManager(), "TAG_RESUME");
                            // The "TAG_RESUME" toast is shown before the request, so that a later
                            // call to the hide method can dismiss it.
                            presenter.tripResume(orderInfo, latLng);
                            if (orderInfo != null) {
                                UserOperationsWhenInOrder.Companion.postUserOperationsWhenInOrder(orderInfo.getOrderId(), orderInfo.getBikeNo(), UserOperationEnum.RESUME_USING_BIKE);
                            }
                        }
                    }
                })
                .show(fragment.getChildFragmentManager(), "dialog_common_tag");
    }

    /**
     * Offers a temporary stop. It uses its own tag, so a pause popup that is already showing is
     * kept and no second one is opened.
     */
    public void showTemporaryFalseDialog(int noParkingType) {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag("TAG_TRIP_PAUSE");
        // second is never null here, because the hide method always sets it to TRUE or FALSE.
        if (pair.first != null || !pair.second) {
            return;
        }
        // The int code is narrowed to a byte for the enum lookup, which gives the popup title and
        // image.
        String title = TripCheckPosition.PositionEnum.getEnumByCode((byte) noParkingType).getTitle();
        // Defaults to 30 minutes when there is no city attribute; otherwise it uses the city's
        // long-pause interval.
        String time = "30";
        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null) {
            time = CityAttributeManager.getInstance().getBikeCityAttribute().getPauseLongTimeInterval() + "";
        }
        BottomPopupUniversalFragment popupFragment = BottomPopupUniversalFragment.newInstance(title, buildPauseNoticeText(noParkingType), TripCheckPosition.PositionEnum.getEnumByCode((byte) noParkingType).getImageUrl(), null, StringHelper.ls(R.string.map_do_not_pause_now), StringHelper.ls(R.string.map_pause_riding_30_minutes, time));
        popupFragment.setOnBottomPopupDialogClickListener(new BottomPopupUniversalFragment.OnBottomPopupDialogClickListener() {
            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                // In helmet-lock cities the helmet sheet opens first, and it reports back through
                // onClickContinue; elsewhere the pause starts at once.
                if (CityAttributeManager.getInstance().getBikeCityAttribute() != null && CityAttributeManager.getInstance().getBikeCityAttribute().isHelmetLock()) {
                    getmForcePausingHelmetView().showSheetView();
                } else {
                    onClickContinue();
                }
                OrderInfo orderInfo = fragment.getmOrderInfo();
                if (orderInfo != null) {
                    UserOperationsWhenInOrder.Companion.postUserOperationsWhenInOrder(orderInfo.getOrderId(), orderInfo.getBikeNo(), UserOperationEnum.USER_PAUSE_ORDER);
                }
            }
        });
        popupFragment.show(fragment.getChildFragmentManager(), "TAG_TRIP_PAUSE");
    }

    /**
     * 根据重新定位次数返回停车区域扩大范围
     */
    public final Integer computeParkingZoneTolerance() {
        // This local variable hides the field; the method only returns a value, and onRecheckTick
        // writes it to the field.
        Integer parkingZoneExpandTolerance = null;
        // Before any recheck the default zone is used. With recheckCount 1 the first tolerance
        // applies, and with 2 or more the second. If the city lacks either value the result is
        // null.
        if (recheckCount == 0) {
            parkingZoneExpandTolerance = null;
        } else if (CityAttributeManager.getInstance().getBikeCityAttribute() != null && CityAttributeManager.getInstance().getBikeCityAttribute().getParkingZoneExpandScopeTolerance1() != null && CityAttributeManager.getInstance().getBikeCityAttribute().getParkingZoneExpandScopeTolerance2() != null) {
            //第一次重新定位，按第一次范围重试
            if (recheckCount == 1) {
                parkingZoneExpandTolerance = CityAttributeManager.getInstance().getBikeCityAttribute().getParkingZoneExpandScopeTolerance1();
            }
            //超过第一次重试，按第二次重试范围重试
            else {
                parkingZoneExpandTolerance = CityAttributeManager.getInstance().getBikeCityAttribute().getParkingZoneExpandScopeTolerance2();
            }
        }
        return parkingZoneExpandTolerance;
    }

    /**
     * Explains a lock failure at a land card, bluetooth nail, RFID or guide line. Its left button
     * ends the ride by paying the in-zone dispatch fee.
     */
    public final void showOutsideLandCardDialog(String imageUrl, String desc, String btnText) {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        // Used when no city cost info exists; otherwise the label carries the in-zone dispatch
        // amount, formatted by displayValidNumber.
        String btnLeftText = "支付调度费还车";
        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null && CityAttributeManager.getInstance().getBikeCityAttribute().getCostInfo() != null) {
            btnLeftText = "支付" + StringHelper.displayValidNumber(CityAttributeManager.getInstance().getBikeCityAttribute().getCostInfo().getInsideDispatchCost()) + "元调度费还车";
        }
        String title = StringHelper.ls(R.string.map_slide_lock_failure);
        SpannableStringBuilder notCanReturnBtnText = null;
        // The "cannot return" link appears only when the stored trip-end result allows a parking
        // application; null leaves it out.
        if (UserAccount.getInstance().getTripEndBean() != null && UserAccount.getInstance().getTripEndBean().getAllowApplyPark()) {
            notCanReturnBtnText = buildCannotReturnText();
        }
        // The pay button stays hidden unless a trip-end result exists and allows paying to lock.
        boolean isShowPayButton = false;
        if (UserAccount.getInstance().getTripEndBean() != null) {
            isShowPayButton = UserAccount.getInstance().getTripEndBean().getAllowPayLockbike();
        }
        OutsideLandCardPopupFragment popupFragment = OutsideLandCardPopupFragment.Companion.newInstance(title, imageUrl, desc, btnLeftText, btnText, isShowPayButton, notCanReturnBtnText);
        popupFragment.setOutsideLandCardPopupFragmentListener(new OutsideLandCardPopupFragment.IOutsideLandCardPopupFragment() {

            @Override
            public void onClickLeftBtn() {
                LatLng latLng = fragment.getmCurrentLatLng();
                OrderInfo orderInfo = fragment.getmOrderInfo();
                // Paying from here always uses RETURN_IN_PARKING together with the current
                // tolerance.
                presenter.tripEndWithForceEndType(orderInfo, latLng, ForceEndTypeEnum.RETURN_IN_PARKING.getValue(), parkingZoneExpandTolerance);
            }

            @Override
            public void onClickRightBtn() {
            }


            @Override
            public void conClickContentView() {
                // Tapping the content opens the return-by-photo screen; the right button does
                // nothing.
                ReturnByTakingPhotoActivity.Companion.actionStart(activity);
            }
        });
        // Shown through a transaction on the child manager under "TAG_OUTSIDE_LAND_CARD", so the
        // hide method can find and dismiss it later.
        popupFragment.show(fragment.getChildFragmentManager().beginTransaction(), "TAG_OUTSIDE_LAND_CARD");
    }

    /**
     * Tells the rider that staff will check the helmet. Confirming ends the trip with a helmet
     * force-end type; cancelling only shows a toast.
     */
    public final void showStaffCheckHelmetDialog() {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        // This dialog goes to the activity's support fragment manager, not the fragment's child
        // manager, so fillFragmentMap never finds it.
        MaterialDialogFragment
                .newInstance(1, "", StringHelper.ls(com.evmera.account.R.string.account_dialog_staff_check_helmet), StringHelper.ls(com.evmera.account.R.string.account_i_have_know))
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnCancelClick() {
                        ToastHelper.showMessage(com.evmera.account.R.string.account_toast_replace_bike);
                    }

                    @Override
                    public void onBtnOkClick() {
                        LatLng latLng = fragment.getmCurrentLatLng();
                        OrderInfo orderInfo = fragment.getmOrderInfo();
                        // For example, after showDispatchDialog(…, true) the trip ends as
                        // RETURN_HELMET_LOCATION_ZERO_APPLY_PARKING; otherwise it ends as
                        // RETURN_HELMET.
                        String forceEndType = locationZeroApplyParking ? ForceEndTypeEnum.RETURN_HELMET_LOCATION_ZERO_APPLY_PARKING.getValue() : ForceEndTypeEnum.RETURN_HELMET.getValue();
                        presenter.tripEndWithForceEndType(orderInfo, latLng, forceEndType, parkingZoneExpandTolerance);
                    }
                })
                .show(activity.getSupportFragmentManager(), "dialog_common_tag");
    }

    /**
     * An information-only popup: both button callbacks are empty, so it just closes.
     */
    public void showHelmetNotWearDialog() {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        BottomPopupUniversalFragment.newInstance(UserAccount.getInstance().getHelmetOpenLockImg(), StringHelper.ls(R.string.map_wear_helmet_otherwise_no_power), null, StringHelper.ls(R.string.account_i_have_know)).setOnBottomPopupDialogClickListener(new BottomPopupUniversalFragment.OnBottomPopupDialogClickListener() {
            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {

            }
        }).show(fragment.getChildFragmentManager(), "TAG_HELMET_NOT_WEAR");
    }

    /**
     * Shown when the helmet was not returned. It needs city cost info, and returns before
     * dismissing anything if that is missing.
     */
    public final void showHelmetNotReturnDialog(String imageUrl) {
        CityAttribute cityAttribute = CityAttributeManager.getInstance().getBikeCityAttribute();
        if (cityAttribute == null || cityAttribute.getCostInfo() == null) {
            return;
        }
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        String title = StringHelper.ls(R.string.map_slide_lock_failure);
        String feeStr = null;
        // A temporary stop changes the title and never shows the helmet fee.
        if (UserAccount.getInstance().isHasSelectedTemporaryStop()) {
            title = StringHelper.ls(R.string.map_slide_lock_temporary_stop_failed);
        } else {

            int returnNum = 0;
            // Reads the count saved by saveOrderPopupTimes; "1,1" is the fallback when nothing is
            // stored. The order id part is not compared here.
            String[] params = SPHelper.get("SP_POPUP_WINDOW_TIMES", "1,1").split(",");
            List<String> list = Arrays.asList(params);
            if (list.size() >= 2) {
                try {
                    returnNum = Integer.parseInt(list.get(1));
                } catch (NumberFormatException e) {
                    KLog.e(TAG, e.getMessage());
                }
            }

            // For example, with no configured limit the limit is 3, so the fee line appears from
            // the 4th failure onward, and only when the helmet price is above 0.001.
            int checkFailedNum = (cityAttribute.getCheckFailedNum() == null) ? 3 : cityAttribute.getCheckFailedNum();
            if (returnNum > checkFailedNum) {
                float helmetPrice = cityAttribute.getCostInfo().getHelmetPrice();
                if (0.001f < helmetPrice) {
                    feeStr = StringHelper.ls(R.string.map_pay_dispatch_fee_for_stop_order, StringHelper.displayValidNumber(helmetPrice));
                }
            }
        }
        // feeStr stays null unless the threshold above was passed, and in that case no fee text is
        // passed to the popup.
        PopupNoticeFragment popupFragment = PopupNoticeFragment.Companion.newInstance(title, imageUrl, StringHelper.ls(R.string.map_helmet_not_return_to_pay_for_stop_order), feeStr, StringHelper.ls(R.string.map_return_helmet));
        popupFragment.setPopupNoticeFragmentListener(new PopupNoticeFragment.IPopupNoticeFragment() {
            @Override
            public void onClickRightBtn() {
                // The right button retries the return with any saved force-end parameters; the
                // left button goes to the staff-check dialog.
                tripEndWithForceParams();
            }

            @Override
            public void onClickLeftBtn() {
                showStaffCheckHelmetDialog();
                OrderInfo orderInfo = fragment.getmOrderInfo();
                if (orderInfo != null) {
                    UserOperationsWhenInOrder.Companion.postUserOperationsWhenInOrder(orderInfo.getOrderId(), orderInfo.getBikeNo(), UserOperationEnum.USER_FINISH_ORDER_BY_PAYING_HELMET_FEE);
                }
            }
        });
        popupFragment.show(fragment.getChildFragmentManager(), "TAG_HELMET_NOT_RETURN");
    }

    /**
     * Prefers the saved ForceEndParams, but only when they belong to the current order; otherwise
     * it sends a plain trip end with no force type.
     */
    public final void tripEndWithForceParams() {
        LatLng latLng = fragment.getmCurrentLatLng();
        OrderInfo orderInfo = fragment.getmOrderInfo();
        ForceEndParams forceEndParams = UserAccount.getInstance().getForceEndParams();
        // Comparing order ids keeps parameters saved for an earlier order from being applied to
        // this one.
        if (forceEndParams != null && orderInfo != null && orderInfo.getOrderId() != null && orderInfo.getOrderId().equals(forceEndParams.getOrderId())) {
            presenter.tripEnd(orderInfo, latLng, forceEndParams.getForceEndType(), forceEndParams.getImageUrl(), forceEndParams.getApplyParkImageUrl(), forceEndParams.getDescription(), forceEndParams.getParkingZoneExpandScopeTolerance());
        } else {
            presenter.tripEndWithForceEndType(orderInfo, latLng, null, parkingZoneExpandTolerance);
        }
        if (orderInfo != null) {
            UserOperationsWhenInOrder.Companion.postUserOperationsWhenInOrder(orderInfo.getOrderId(), orderInfo.getBikeNo(), UserOperationEnum.USER_FINISH_ORDER_RETURN_HELMET);
        }
    }

    /**
     * Explains what to do when the bike has no power; its right button ends the trip as
     * RETURN_USER.
     */
    public void showBikeHasNoPowerDialog() {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag("TAG_BIKE_HAS_NO_POWER");
        // If this popup is already showing, the call returns without stacking a second copy.
        if (pair.first != null || !pair.second) {
            return;
        }
        //包含步骤操作
        SpannableStringBuilder content = buildHelmetStepsText();
        BottomPopupLongContentFragment popupFragment = BottomPopupLongContentFragment.newInstance(StringHelper.ls(R.string.account_bike_has_no_power), content, StringHelper.ls(R.string.cancel), StringHelper.ls(R.string.account_trip_end));
        popupFragment.setOnBottomPopupDialogClickListener(new BottomPopupLongContentFragment.OnBottomPopupDialogClickListener() {
            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                LatLng latLng = fragment.getmCurrentLatLng();
                OrderInfo orderInfo = fragment.getmOrderInfo();
                presenter.tripEndWithForceEndType(orderInfo, latLng, ForceEndTypeEnum.RETURN_USER.getValue(), parkingZoneExpandTolerance);
            }
        });
        popupFragment.show(fragment.getChildFragmentManager(), "TAG_BIKE_HAS_NO_POWER");
    }

    /**
     * Builds the take-out-helmet warning and colours its opening phrase red; the span runs from 0
     * to the length of normalStr.
     */
    public final SpannableStringBuilder buildTakeOffHelmetText() {
        String normalStr = "请取出并佩戴头盔";
        String content = normalStr + "，否则车辆无法供电！若是头盔问题，您是否需要结束用车？";
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        //红色标识
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.red));
        builder.setSpan(redSpan, 0, normalStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Shown when the helmet cannot be taken out. The left button leads to the finish-order prompt
     * and the right button retries the helmet unlock.
     */
    public void showHelmetInBicycleDialog() {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        BottomPopupUniversalFragment.newInstance(UserAccount.getInstance().getHelmetOpenLockImg(), StringHelper.ls(R.string.map_force_wear_helmet), StringHelper.ls(R.string.map_helmet_can_not_take_out), StringHelper.ls(R.string.map_open_get_helmet))
                .setOnBottomPopupDialogClickListener(new BottomPopupUniversalFragment.OnBottomPopupDialogClickListener() {
                    @Override
                    public void onLeftBtnClick() {
                        showNotWearHelmetAndFinishOrderDialog();
                        OrderInfo orderInfo = fragment.getmOrderInfo();
                        if (orderInfo != null) {
                            UserOperationsWhenInOrder.Companion.postUserOperationsWhenInOrder(orderInfo.getOrderId(), orderInfo.getBikeNo(), UserOperationEnum.HELMET_CAN_NOT_GET_OUT);
                        }
                    }

                    @Override
                    public void onRightBtnClick() {
                        OrderInfo orderInfo = fragment.getmOrderInfo();
                        if (orderInfo == null) {
                            return;
                        }
                        // Unlike the borrow dialog, a retry here plays no helmet animation.
                        presenter.unlockHelmet(orderInfo.getOrderId());
                        UserOperationsWhenInOrder.Companion.postUserOperationsWhenInOrder(orderInfo.getOrderId(), orderInfo.getBikeNo(), UserOperationEnum.USER_UNLOCK_HELMET);
                    }
                })
                .show(fragment.getChildFragmentManager(), "TAG_HELMET_IN_BICYCLE");
    }

    /**
     * Offers to retry or to return the bike when no helmet is worn. It is suppressed while the
     * punishment view or the out-fence alert is showing.
     */
    public void showNotWearHelmetAndFinishOrderDialog() {
        if (fragment.isShowPunishmentView() || outFenceAlertShowing) {
            return;
        }
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag("TAG_NOT_WEAR_HELMET_FINISH_ORDER");
        // A copy that is already showing is kept, and the method returns.
        if (pair.first != null || !pair.second) {
            return;
        }
        SpannableStringBuilder content = buildTakeOffHelmetText();

        PopupLongContentFragment popupFragment = PopupLongContentFragment.Companion.newInstance("", content, StringHelper.ls(R.string.map_try_again), StringHelper.ls(R.string.map_return_bike));
        popupFragment.setPopupNoticeFragmentListener(new PopupLongContentFragment.IPopupNoticeFragment() {
            @Override
            public void onClickRightBtn() {
                // Returning leads to the shared confirmation in showReturnBikeAlertView instead of
                // ending the trip directly.
                showReturnBikeAlertView();
            }

            @Override
            public void onClickLeftBtn() {
            }
        });
        popupFragment.show(fragment.getChildFragmentManager(), "TAG_NOT_WEAR_HELMET_FINISH_ORDER");
    }

    /**
     * Warns that the bike is outside the fence and offers either paying the out-fence dispatch fee
     * or supplying power for a limited time.
     */
    public void showOutFenceAlertView() {
        if (fragment.isShowPunishmentView() || outFenceAlertShowing) {
            return;
        }
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(OUT_FENCE_TAG);
        if (pair.first != null || !pair.second) {
            return;
        }
        // Both values default to zero when the city attribute or its cost info is missing, so the
        // popup can always be built.
        String totalCount = "0";
        String content = "0" + StringHelper.ls(R.string.app_yuan_unit);
        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null) {
            if (CityAttributeManager.getInstance().getBikeCityAttribute().getCostInfo() != null) {
                content = StringHelper.displayValidNumber("" + CityAttributeManager.getInstance().getBikeCityAttribute().getCostInfo().getOutFenceDispatchCost()) + StringHelper.ls(R.string.app_yuan_unit);
            }
            totalCount = "" + CityAttributeManager.getInstance().getBikeCityAttribute().getUserOnPowerTime();
        }

        // Both flags are set before the popup appears, so other popups guarded by them stay away
        // while it is open.
        fragment.setShowPunishmentView(true);
        outFenceAlertShowing = true;
        SpannableStringBuilder title = buildOutFenceText(content);
        SpannableStringBuilder leftBtn = buildDispatchFeeText(content);
        PopupLongContentFragment popupFragment = PopupLongContentFragment.Companion.newInstance(StringHelper.ls(R.string.map_bike_is_out_fence), title, leftBtn, StringHelper.ls(R.string.map_supply_power_minutes, totalCount));
        popupFragment.setPopupNoticeFragmentListener(new PopupLongContentFragment.IPopupNoticeFragment() {
            @Override
            public void onClickLeftBtn() {
                showReturnByPayDialog();
            }

            @Override
            public void onClickRightBtn() {
                OrderInfo orderInfo = fragment.getmOrderInfo();
                // Power is offered only while the bike is outside with power off and the order has
                // used fewer supplies than the fragment's total.
                if (fragment.ismOutsideAndPowerOff() && orderInfo != null && orderInfo.getSupplyPowerCount() < fragment.getSupplyPowerTotalCount()) {
                    showSupplyPowerDialog();
                } else {
                    // Clearing the flag on this path releases the guard; the toast tells the rider
                    // that no power supply is left.
                    fragment.setShowPunishmentView(false);
                    fragment.showToast(R.string.map_ride_back_to_city_fence_power_supply_are_used_up);
                }
            }
        });
        popupFragment.show(fragment.getChildFragmentManager(), OUT_FENCE_TAG);
    }

    /**
     * Confirms one power supply. Every exit path clears the punishment-view flag.
     */
    public void showSupplyPowerDialog() {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            fragment.setShowPunishmentView(false);
            return;
        }
        MaterialDialogFragment
                .newInstance(2, StringHelper.ls(R.string.map_ride_back_to_city_fence_else_turn_off_power), null, StringHelper.ls(R.string.account_cancel), StringHelper.ls(R.string.map_confirm_to_supply_power_for_riding))
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnCancelClick() {
                        fragment.setShowPunishmentView(false);
                    }

                    @Override
                    public void onBtnOkClick() {
                        fragment.setShowPunishmentView(false);
                        OrderInfo orderInfo = fragment.getmOrderInfo();
                        if (orderInfo == null) {
                            return;
                        }
                        presenter.supplyPower(orderInfo.getOrderId());
                        // The count is raised locally right after the request, so the limit check
                        // in showOutFenceAlertView sees the new value at once.
                        orderInfo.setSupplyPowerCount(orderInfo.getSupplyPowerCount() + 1);
                        UserOperationsWhenInOrder.Companion.postUserOperationsWhenInOrder(orderInfo.getOrderId(), orderInfo.getBikeNo(), UserOperationEnum.USER_SUPPLY_POWER);
                    }
                })
                .show(fragment.getChildFragmentManager(), "dialog_common_tag");
    }

    /**
     * Formats the out-fence prompt around the amount and colours the first occurrence of the
     * amount red.
     */
    public final SpannableStringBuilder buildOutFenceText(String money) {
        String content = StringHelper.ls(R.string.map_out_fence_prompt_ride_back_to_city_fence, money);
        int startIndex = content.indexOf(money);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.red));
        // The span length is the amount's length, so a unit in money, as in "5元", is coloured too.
        builder.setSpan(redSpan, startIndex, startIndex + money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Builds a two-line button label: a title line, then a smaller fee line with a red amount.
     */
    public final SpannableStringBuilder buildDispatchFeeText(String money) {
        String content = "调度费用" + money;
        String allContent = "结束用车\n" + content;
        // For money "5元": the fee line starts at index 5 after the four-character title and the
        // newline, and the amount starts at index 9.
        int moneyStartIndex = allContent.indexOf(money);
        int contentStartIndex = allContent.indexOf(content);

        SpannableStringBuilder builder = new SpannableStringBuilder(allContent);
        // 0.7 shrinks the fee line to 70% of the button text size.
        RelativeSizeSpan contentSpan = new RelativeSizeSpan(0.7f);
        ForegroundColorSpan moneySpan = new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.red));
        builder.setSpan(moneySpan, moneyStartIndex, moneyStartIndex + money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(contentSpan, contentStartIndex, contentStartIndex + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Builds the temporary-stop rules: the stop interval, the pause cost per time unit and, for
     * most types, the dispatch fee charged on auto-end.
     */
    public final SpannableStringBuilder buildPauseNoticeText(int noParkingType) {
        String pauseTimeInterval = "30分钟";
        String dispatchFeeType = "调度费";
        String minuteYuan = "0元/0分";
        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null) {
            if (CityAttributeManager.getInstance().getBikeCityAttribute().getCostInfo() != null) {
                String yuan = StringHelper.displayValidNumber(CityAttributeManager.getInstance().getBikeCityAttribute().getCostInfo().getPauseCost());
                String minute = StringHelper.displayValidNumber(CityAttributeManager.getInstance().getBikeCityAttribute().getCostInfo().getPauseTime());
                minuteYuan = yuan + StringHelper.ls(R.string.app_yuan_unit) + "/" + minute + StringHelper.ls(R.string.app_yuan_cent);
                yuan = StringHelper.displayValidNumber(CityAttributeManager.getInstance().getBikeCityAttribute().getCostInfo().getOutFenceDispatchCost());
                String dispatchFee = StringHelper.displayValidNumber(CityAttributeManager.getInstance().getBikeCityAttribute().getCostInfo().getDispatchCost());
                // Type 1 uses the out-fence dispatch cost and every other type uses the normal
                // dispatch cost.
                dispatchFeeType = (1 == noParkingType) ? yuan : dispatchFee;
                dispatchFeeType = dispatchFeeType + StringHelper.ls(R.string.app_yuan_unit) + "调度费";
            }
            // Set whenever the city attribute exists, even without cost info; otherwise "30分钟"
            // stays in place.
            pauseTimeInterval = CityAttributeManager.getInstance().getBikeCityAttribute().getPauseLongTimeInterval() + "分钟";
        }
        String pauseContentInterval = "3、自动结束订单后，系统将收取" + dispatchFeeType + "；\n";
        String pauseContent = "\n1、临时停车" + pauseTimeInterval + "后，车辆将自动结束订单；\n\n2、临时停车费用：" + minuteYuan + "\n";
        // Type 3 leaves out the third rule, so no dispatch fee is mentioned.
        if (3 != noParkingType) {
            pauseContent += "\n" + pauseContentInterval;
        }

        // The interval first appears in rule 1, so the highlight lands there.
        int startIndex = pauseContent.indexOf(pauseTimeInterval);

        SpannableStringBuilder builder = new SpannableStringBuilder(pauseContent);
        ForegroundColorSpan moneySpan = new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_F23E24));
        builder.setSpan(moneySpan, startIndex, startIndex + pauseTimeInterval.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (3 != noParkingType) {
            ForegroundColorSpan moneySpan1 = new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_F23E24));
            int startIndex1 = pauseContent.indexOf(dispatchFeeType);
            // Subtracting 3 drops the trailing three-character "调度费", so only the amount and unit
            // turn red; without cost info that span is empty.
            builder.setSpan(moneySpan1, startIndex1, startIndex1 + dispatchFeeType.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Colours the question in the title colour and the trailing "点这里" in orange, shown as the
     * cannot-return link.
     */
    public final SpannableStringBuilder buildCannotReturnText() {
        String content = "车辆故障无法还车？" + "点这里";
        int startIndex = content.indexOf("点这里");
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan moneySpan = new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.text_title));
        builder.setSpan(moneySpan, 0, "车辆故障无法还车？".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan moneySpan1 = new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_FF6600));
        builder.setSpan(moneySpan1, startIndex, startIndex + "点这里".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public void showMQTTErrorDialog(String message) {
        // A 5 ms timer moves the dialog to a later main-thread pass. Each call replaces
        // timerDisposable, so onDestroy can cancel only the latest one.
        timerDisposable = Observable.timer(5L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showMqttErrorHintDialog(message, aLong));
    }

    /**
     * The timer value is unused. The loading state follows the fragment's temporary-stop flag.
     */
    public final void showMqttErrorHintDialog(String message, Long ignore) throws Exception {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        JourneyingLoadingDialogFragment
                .newInstance(fragment.isTemporaryStop(), message)
                .show(fragment.getChildFragmentManager(), ERROR_HINT_TAG);
    }

    public void showErrorDialog(String message, boolean ignoreLoading) {
        timerDisposable = Observable.timer(5L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showErrorHintDialog(ignoreLoading, message, aLong));
    }

    /**
     * ignoreLoading=true forces the non-loading variant; otherwise it follows the fragment's
     * temporary-stop flag.
     */
    public final void showErrorHintDialog(boolean ignoreLoading, String message, Long aLong) throws Exception {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        JourneyingLoadingDialogFragment
                .newInstance(!ignoreLoading && fragment.isTemporaryStop(), message)
                .show(fragment.getChildFragmentManager(), ERROR_HINT_TAG);
    }

    /**
     * 还车失败
     **/
    public void showMQTTTripEndErrorDialog(LockFailedReasonModel bean) {
        // Every failure code dismisses the other popups first; the helmet and land-card branches
        // then call show methods that run the same check again.
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        OrderInfo mOrderInfo = fragment.getmOrderInfo();
        String gifUrl = "https://static.example/returnBike/returnFailed.png?t=" + System.currentTimeMillis();
        // Codes 1, 6 and unknown codes show only an image. Code 2 is the helmet case. Codes 21, 3,
        // 4 and 5 use the land-card popup with different images and texts.
        switch (bean.getFailCode()) {
            case 1:
                gifUrl = "https://static.example/degrees.png?t=" + System.currentTimeMillis();
                PopupImageFragment.newInstance(gifUrl).show(fragment.getChildFragmentManager().beginTransaction(), "TAG_POPUP_IMAGE");
                break;
            case 2:

                // Counting before showHelmetNotReturnDialog means the fee threshold already
                // includes this failure.
                saveOrderPopupTimes();

                // The helmet animation supplied by the server is used when present; otherwise a
                // default is used.
                String imageUrl = bean.getImageUrl();
                if (imageUrl == null) {
                    imageUrl = "https://static.example/returnBike/yaketehelmet.gif?t=" + System.currentTimeMillis();
                }
                // The order result is updated before the helmet popup appears.
                fragment.showOrderResult(1, mOrderInfo);
                showHelmetNotReturnDialog(imageUrl);
                break;
            case 21:
                saveOrderPopupTimes();
                showOutsideLandCardDialog("https://static.example/returnBike/camera.gif?t=" + System.currentTimeMillis(), "请将车辆垂直于辅助线停放", "摆正车辆后还车");
                break;
            case 3:
                //蓝牙防误锁
                saveOrderPopupTimes();
                showOutsideLandCardDialog("https://static.example/returnBike/bluetooth_gif.gif?t=" + System.currentTimeMillis(), StringHelper.ls(R.string.map_please_put_bike_beside_land_bluetooth), StringHelper.ls(R.string.account_i_have_know));
                break;
            case 4:
                saveOrderPopupTimes();
                //地牌防误锁
                showOutsideLandCardDialog("https://static.example/returnBike/landcardpic.gif?t=" + System.currentTimeMillis(), "请将车辆脚撑，放置在地牌凹槽内", "挪车到地牌还车");
                break;
            case 5:
                //RFID防误锁
                saveOrderPopupTimes();

                String imageRfidUrl = "https://static.example/returnBike/RFID_gif.gif?t=" + System.currentTimeMillis();
                // The alternate animation applies only when the bike's city id is in rfidCityIds;
                // a missing city or city id keeps the default.
                if (CityAttributeManager.getInstance().getBikeCityAttribute() != null && CityAttributeManager.getInstance().getBikeCityAttribute().getCityId() != null) {
                    String cityId = CityAttributeManager.getInstance().getBikeCityAttribute().getCityId();
                    if (rfidCityIds.contains(cityId)) {
                        imageRfidUrl = "https://static.example/returnBike/RFID_xiaoan.gif?t=" + System.currentTimeMillis();
                    }
                }

                showOutsideLandCardDialog(imageRfidUrl, StringHelper.ls(R.string.map_please_put_bike_beside_rfid), StringHelper.ls(R.string.account_i_have_know));
                break;
            case 6:
                gifUrl = "https://static.example/returnBike/straighten.png?t=" + System.currentTimeMillis();
                PopupImageFragment.newInstance(gifUrl).show(fragment.getChildFragmentManager().beginTransaction(), "TAG_POPUP_IMAGE");
                break;
            // The default image is the one set before the switch.
            default:
                PopupImageFragment.newInstance(gifUrl).show(fragment.getChildFragmentManager().beginTransaction(), "TAG_POPUP_IMAGE");
                break;
        }
    }

    /**
     * 确认还车弹窗
     */
    public void showReturnBikeAlertView() {
        // Final confirmation before returning the bike. Cancel only logs the operation.
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }
        BottomPopupDialogFragment.newInstance(0, StringHelper.ls(R.string.map_confirm_return_bike_content), StringHelper.ls(R.string.account_cancel), StringHelper.ls(R.string.map_confirm_return_bike)).setOnBottomPopupDialogClickListener(new BottomPopupDialogFragment.OnBottomPopupDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                OrderInfo orderInfo = fragment.getmOrderInfo();
                if (orderInfo != null) {
                    UserOperationsWhenInOrder.Companion.postUserOperationsWhenInOrder(orderInfo.getOrderId(), orderInfo.getBikeNo(), UserOperationEnum.USER_FINISH_ORDER_CANCEL);
                }
            }

            @Override
            public void onRightBtnClick() {
                LatLng latLng = fragment.getmCurrentLatLng();
                OrderInfo orderInfo = fragment.getmOrderInfo();
                // For no-parking type 4 the presenter first checks whether the order is in a
                // parking area; every other type ends the trip straight away with the current
                // tolerance.
                if ((CityAttributeManager.getInstance().getBikeCityAttribute() != null) && (4 == CityAttributeManager.getInstance().getBikeCityAttribute().getNoparkingType())) {
                    presenter.checkOrderInParking(orderInfo, latLng);
                } else {

                    presenter.tripEndWithForceEndType(orderInfo, latLng, null, parkingZoneExpandTolerance);
                }

                // The temporary-stop choice is cleared, so later failure popups are counted and
                // titled as a normal return.
                UserAccount.getInstance().setHasSelectedTemporaryStop(false);

                if (orderInfo != null) {
                    UserOperationsWhenInOrder.Companion.postUserOperationsWhenInOrder(orderInfo.getOrderId(), orderInfo.getBikeNo(), UserOperationEnum.USER_FINISH_ORDER);
                }
            }

            @Override
            public void onRefreshLocation() {

            }
        }).show(fragment.getChildFragmentManager(), "TAG_DIALOG_COMMON");
    }

    /**
     * Shows the return-bike loading dialog under "return_bike", a tag the hide method exempts from
     * the loading dismissal. A copy already showing is kept.
     */
    public void showLoadingFragment() {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag("return_bike");
        if (pair.first != null || !pair.second) {
            return;
        }
        // Stored so that stopLoadingFragment and the hide method can reach it later.
        loadingFragment = LoadingDialogFragment.newInstance(1);
        loadingFragment.show(fragment.getChildFragmentManager(), "return_bike");
    }

    /**
     * Does nothing when the host is gone or no loading dialog was ever shown.
     */
    public void stopLoadingFragment(OrderInfo orderInfo) {
        if (activity == null || activity.isFinishing() || !fragment.isAdded()) {
            return;
        }
        if (loadingFragment == null) {
            return;
        }
        loadingFragment.stop(true, orderInfo);
    }

    /**
     * Builds the help sheet (phone, fault report, customer centre) and the pausing-helmet sheet;
     * both share the given bottom-sheet layout.
     */
    public final void initSheetViews(BottomSheetLayout bottomSheetLayout) {
        homeSheetView = new HomeSheetView(activity, bottomSheetLayout);
        forcePausingHelmetView = new ForcePausingHelmetView(activity, bottomSheetLayout, this);
        homeSheetView.setmListener(new HomeSheetView.IOnSheetItemClickListener() {
            @Override
            public void onSheetItemClick(String title, int pos) {
                homeSheetView.dismissSheet();
                // Positions follow the label array below: 0 calls, 1 opens the fault report with
                // the bike number, and any other opens customer service.
                if (pos == 0) {
                    PhoneUtils.callPhone(activity);
                } else if (pos == 1) {
                    OrderInfo orderInfo = fragment.getmOrderInfo();
                    // An empty bike number is sent when no order is loaded.
                    String bikeNo = "";
                    if (orderInfo != null) {
                        bikeNo = orderInfo.getBikeNo();
                    }
                    FaultReportActivity.Companion.actionStart(activity, bikeNo, false);
                } else {
                    Intent intent = new Intent(activity, CustomServiceActivity.class);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        // The label order must stay in step with the position checks in onSheetItemClick.
        homeSheetView.setData(new String[]{StringHelper.ls(R.string.str_material_dlg_customer_phone_number), StringHelper.ls(R.string.account_fault_report), StringHelper.ls(R.string.account_customer_center)}, new Integer[]{R.drawable.failuretoreport_icon, R.drawable.homepage_phone, R.drawable.ic_customer_phone_number});
    }

    /**
     * Builds the no-power steps text; the closing note gets a red opening and a 0.8 size.
     */
    public final SpannableStringBuilder buildHelmetStepsText() {
        String normalStr = "按步骤操作后，如产生额外费用，可在行程详情进行申诉";
        String title = "  请按以下步骤完成操作\n" +
                "  ① 将车辆挪至还车点\n" +
                "  ② 将头盔放置在车篮(如无头盔可忽略)\n" +
                "  ③ 点击“结束行程”\n\n" + normalStr + "\n";

        // redStart and noteStart are equal because normalStr starts with "按步骤操作后". The red span
        // covers that opening, and the size span covers the whole sentence.
        int redStart = title.indexOf("按步骤操作后");
        int noteStart = title.indexOf(normalStr);
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        //红色标识
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_F23E24));
        //缩小
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        builder.setSpan(redSpan, redStart, redStart + "按步骤操作后".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan, noteStart, noteStart + normalStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Starts a temporary stop, called directly or from the helmet sheet.
     */
    @Override
    public void onClickContinue() {
        if (activity == null || activity.isFinishing() || !fragment.isAdded()) {
            return;
        }
        LatLng latLng = fragment.getmCurrentLatLng();
        OrderInfo orderInfo = fragment.getmOrderInfo();
        // The "TAG_PAUSE" toast is registered in fillFragmentMap, so the next popup dismisses it.
        ToastDialogFragment
                .newInstance(2, StringHelper.ls(R.string.map_loading_trip_end))
                .show(fragment.getChildFragmentManager(), "TAG_PAUSE");
        presenter.tripPause(orderInfo, latLng);
        // Marks the stop so that saveOrderPopupTimes skips counting and the helmet popup uses the
        // temporary-stop title.
        UserAccount.getInstance().setHasSelectedTemporaryStop(true);
    }

    /**
     * Nulls activity and fragment; host checks test activity first, so later callbacks return
     * early. Only the timers last stored in timerDisposable and recheckTimerDisposable are disposed.
     */
    public void onDestroy() {
        loadingFragment = null;
        activity = null;
        fragment = null;
        if(timerDisposable!=null && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
            timerDisposable=null;
        }
        if(recheckTimerDisposable!=null && !recheckTimerDisposable.isDisposed()){
            recheckTimerDisposable.dispose();
            recheckTimerDisposable=null;
        }
    }

    /**
     * Shows a failed-return notice whose only active button reopens photo taking.
     */
    public void showTakePhotoForReturningBikeDialog(String errorMessage) {
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }

        // A null or empty message falls back to the description of the follow-parking-rule error
        // code.
        if (errorMessage == null || errorMessage.isEmpty()) {
            errorMessage = ErrorCode.kFollowParkingRuleAndTakePhoto.getDesc();
        }

        // The image address carries the hour, so it changes once per hour instead of on every
        // call.
        String hour = DateHelper.getFormatDate(System.currentTimeMillis(), "yyyy-MM-dd_HH");
        String imageUrl = "https://static.example/returnBike/takePhotoPopUp.png?t=" + hour;
        OutsideLandCardPopupFragment popupFragment = OutsideLandCardPopupFragment.Companion.newInstance("还车失败", imageUrl, errorMessage, null, "重新拍照");
        popupFragment.setOutsideLandCardPopupFragmentListener(new OutsideLandCardPopupFragment.IOutsideLandCardPopupFragment() {
            @Override
            public void onClickLeftBtn() {

            }

            @Override
            public void onClickRightBtn() {
                jumpToColorOrder(false);
            }

            @Override
            public void conClickContentView() {

            }
        });
        popupFragment.show(fragment.getChildFragmentManager().beginTransaction(), "TAG_PARKING_RULE_TAKE_PHOTO");
    }

    /**
     * Opens the colour order screen with an empty id when no order or order id is known.
     */
    public void jumpToColorOrder(boolean isRoadToPark) {
        OrderInfo orderInfo = fragment.getmOrderInfo();
        String orderId = "";
        if (orderInfo != null && orderInfo.getOrderId() != null) {
            orderId = orderInfo.getOrderId();
        }
        ColorOrderActivity.Companion.actionStart(activity, orderId, isRoadToPark);
    }

    /**
     * Shows the not-in-parking popup: a small-city variant with a countdown, or the general
     * variant with recheck, nearby parking and photo application.
     */
    public void showDispatchDialog(boolean outOfFence, boolean locationZeroApplyParking) {
        //记录是否是零公里申请还车
        this.locationZeroApplyParking = locationZeroApplyParking;
        // The zero-kilometre flag is stored before the host check, so it is recorded even when no
        // popup can be shown.
        Pair<BaseDialogFragment, Boolean> pair = hideOtherAlertViewAndFindDialogByTag(TAG_EMPTY);
        if (Boolean.FALSE.equals(pair.second)) {
            return;
        }

        boolean isSmallCity = false;
        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null) {
            isSmallCity = CityAttributeManager.getInstance().getBikeCityAttribute().isSmallCity();
        }

        //小城市
        if (isSmallCity) {
            // The punishment flag and the countdown start before the popup; each button path below
            // clears the flag again.
            fragment.setShowPunishmentView(true);
            presenter.timerDown(6, presenter.getTimerCountDownTotal());
            BottomPopupDialogFragment.newInstance(1, StringHelper.ls(R.string.map_journeying_str_not_location_parking_for_small_city), StringHelper.ls(R.string.map_journeying_btn_pay_dispatch), StringHelper.ls(R.string.map_journeying_btn_operation_area)).setOnBottomPopupDialogClickListener(new BottomPopupDialogFragment.OnBottomPopupDialogClickListener() {
                @Override
                public void onLeftBtnClick() {
                    // 点击支付调度费
                    UMengManager.getInstance().onEvent(activity, UMengManager.ENUM_EVENT_ID.journeying_fine_resolutely_lock);
                    // outOfFence chooses the force-end type used by the pay-dispatch-fee dialog.
                    showPayDispatchFeeDialog(outOfFence);
                }

                @Override
                public void onRightBtnClick() {
                    // 点击查看
                    UMengManager.getInstance().onEvent(activity, UMengManager.ENUM_EVENT_ID.journeying_fine_select_park_point);
                    fragment.setShowPunishmentView(false);
                    if (activity instanceof JourneyingInfoActivity) {
                        ((JourneyingInfoActivity) activity).requestNearestParkOrOperationArea();
                    }
                }

                @Override
                public void onRefreshLocation() {
                    // Refreshing location stops the countdown started above before asking the
                    // activity to locate again.
                    presenter.stopTimerCountDownSubscription();
                    fragment.setShowPunishmentView(false);
                    if (activity instanceof JourneyingInfoActivity) {
                        ((JourneyingInfoActivity) activity).locationBtnClick();
                    }
                }
            }).show(fragment.getChildFragmentManager(), "TAG_DIALOG_DISPATCH");
        } else {
            // 不在停车点
            BottomPopupDialogNotInParkingFragment.newInstance(recheckCount, locationZeroApplyParking).setOnNotInParkingFragmentClickListener(new BottomPopupDialogNotInParkingFragment.OnNotInParkingFragmentClickListener() {
                // The general variant receives recheckCount, so the popup knows how many rechecks
                // have already run.
                @Override
                public void onToPayDispatchFee() {
                    showPayDispatchFeeDialog(outOfFence);
                }

                @Override
                public void onRefreshLocation() {
                    if (activity instanceof JourneyingInfoActivity) {
                        ((JourneyingInfoActivity) activity).locationBtnClick();
                    }
                    // Starts the 3 second recheck that raises recheckCount and widens the
                    // tolerance.
                    showRefreshLocationLoading();
                }

                @Override
                public void onLookForNearlyParkingClick() {
                    if (activity instanceof JourneyingInfoActivity) {
                        ((JourneyingInfoActivity) activity).requestNearestParkOrOperationArea();
                    }
                }

                @Override
                public void onApplyParkingPhoto() {
                    if (activity instanceof JourneyingInfoActivity) {
                        ((JourneyingInfoActivity) activity).requestReturnLocationZeroByTakingPhoto();
                    }
                }
            }).show(fragment.getChildFragmentManager(), "TAG_DIALOG_NOT_IN_PARKING");
        }
    }

    /**
     * Shows a loading dialog, then after 3000 ms rechecks the return with a wider parking
     * tolerance.
     */
    public final void showRefreshLocationLoading() {
        final String title = StringHelper.ls(R.string.map_journeying_str_refresh_location_to_return_bike);
        com.evmera.base.view.dialog.LoadingDialogFragment loadingDialogFragment = com.evmera.base.view.dialog.LoadingDialogFragment.Companion.newInstance(title);
        // The title doubles as the fragment tag; that tag is not in fillFragmentMap, so only
        // onRecheckTick dismisses this dialog.
        fragment.getChildFragmentManager().beginTransaction().add(loadingDialogFragment, title).commitAllowingStateLoss();
        // Each call replaces recheckTimerDisposable, so onDestroy cancels only the latest recheck.
        recheckTimerDisposable = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onRecheckTick(loadingDialogFragment, aLong));
    }

    public final void onRecheckTick(com.evmera.base.view.dialog.LoadingDialogFragment loadingDialogFragment, Long aLong) throws Exception {
        loadingDialogFragment.dismissAllowingStateLoss();
        // Counting first means the first recheck uses tolerance 1, and the second and later
        // rechecks use tolerance 2.
        recheckCount++;
        LatLng latLng = fragment.getmCurrentLatLng();
        OrderInfo orderInfo = fragment.getmOrderInfo();
        // Stored in the field, so later force-end requests from the other dialogs send the same
        // widened range.
        parkingZoneExpandTolerance = computeParkingZoneTolerance();
        presenter.tripEndForTolerance(orderInfo, latLng, parkingZoneExpandTolerance);
        if (orderInfo != null) {
            // The log sends the tolerance, or the default marker when it is null.
            UserOperationsWhenInOrder.Companion.postUserOperationsWhenInOrder(orderInfo.getOrderId(), orderInfo.getBikeNo(), UserOperationEnum.USER_RECHECK_POSITION, parkingZoneExpandTolerance == null ? "-默认值" : String.valueOf(parkingZoneExpandTolerance));
        }
    }
}
