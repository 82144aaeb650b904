/*
 * Base class for bottom-sheet fragments on the map screen. It holds the current bike's state
 * (number, location, battery percent, expiry date) and turns package, wallet, Bluetooth and error
 * results into dialogs whose confirm buttons open other activities, start a permission-gated scan
 * or call the exchange presenter. The Bluetooth link follows the lifecycle: it reconnects in
 * onResume, reconnects or disconnects through bluetoothReceiver when the adapter turns on or off,
 * and is released in onDestroy. Subclasses fill activity, mBikeNo and mExchangePresenter, which
 * the dialog callbacks and checkBalance dereference when a button is pressed.
 */
package com.evmera.common.base;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.welbetia.acp.Acp;
import com.welbetia.acp.AcpListener;
import com.welbetia.acp.AcpOptions;
import com.welbetia.router.Router;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.controller.ble.BlueController;
import com.evmera.account.controller.ble.EvmeraBleManager;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.net.H5Url;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.common.controller.useraccount.ExclusiveUserAccount;
import com.evmera.common.utils.PhoneUtils;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.account.ui.activity.OpenChargingPackageActivity;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.ui.activity.ExclusiveBikeScanActivity;
import com.evmera.selfbattery.map.ui.activity.ExclusiveMapActivity;
import com.evmera.selfbattery.map.utils.AMapUtil;
import com.evmera.selfbattery.personalcenter.ui.activity.ChargingPackageActivity;
import com.evmera.selfbattery.personalcenter.ui.activity.ExclusiveRechargeActivity;
import com.evmera.selfbattery.rentbike.mvp.presenter.RentalExchangePresenter;
import com.evmera.util.CtxHelper;
import com.evmera.util.DateHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFloatFragment extends BaseFragment { //bottomSheet 父类

    /**
     * Bike position used by showCurrentBikeLocation; null means the bike's location is not known.
     */
    protected LatLng mBikeLatLng;
    protected Marker mBikeMarker;
    public String mBikeNo;
    protected boolean isEffectiveStatus;
    protected boolean mSkipExecuteBlueToothAgain;
    protected boolean isLockBike;
    /**
     * Last value passed to showPowerPercent, kept next to the warning text chosen for it.
     */
    protected int powerPercent;
    /**
     * Low-battery warning set by showPowerPercent; empty when the percent is 30 or more.
     */
    protected String topStatesInfo;

    public ArrayList<String> images;
    /**
     * Reset to 0x00 each time showPowerPercent runs.
     */
    public int topStatus = 0x00;
    /**
     * Expiry time in milliseconds, formatted into the message of showExpireDateDialog.
     */
    protected long mExpireDate;
    public RentalExchangePresenter mExchangePresenter;
    public boolean exchangingBattery;

    protected boolean startNetUnLock;
    protected boolean supportBluetoothUnLock;
    protected boolean registerBluetooth;
    protected boolean startBlueToothUnLock;

    public ExclusiveMapActivity activity;
    /**
     * Lets showCurrentBikeLocation move the camera only once; after the first call it does
     * nothing.
     */
    protected boolean mFirstLocationCurrentBike = true;

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only when Bluetooth unlocking is supported, a bike number is known and the
        // adapter is on. The empty first argument is the same empty battery number the state
        // receiver passes.
        if (supportBluetoothUnLock && !StringHelper.isEmpty(mBikeNo) && EvmeraBleManager.getManager().isOpenBlueTooth()) {
            KLog.d("ble_manager", "--onResume----再次启动连接------");
            BlueController.getManager().connectBle("", mBikeNo);
        }
    }

    public abstract void showCabInfo(final int status, Cabinet cabinet);

    /**
     * 地图点击事件
     */
    public abstract void onMapClick();

    /**
     * type chooses the texts and the confirm action: 1 pay package, 2 fee notice before
     * exchanging, 3 wallet short, 4 package not opened, 6 rental package missing. Any other type
     * leaves the title empty and returns without showing anything. amount is formatted into the
     * messages for types 2 and 3; noticeValue and exchangeCall are only used by type 2.
     */
    protected void showNotice(final int type, final int amount, final String noticeValue, final boolean exchangeCall) {
        String title = "";
        String content = "";
        if (type == 1) {
            title = StringHelper.ls(R.string.str_material_dlg_title_package_invalid);
            content = StringHelper.ls(R.string.str_material_dlg_msg_package_invalid);
        } else if (type == 2) {
            title = StringHelper.ls(R.string.owner_bike_fee_package_title);
            content = String.format(StringHelper.ls(R.string.owner_bike_fee_package_message), amount);
        } else if (type == 3) {
            title = StringHelper.ls(R.string.owner_bike_wallet_not_enough_title);
            content = String.format(StringHelper.ls(R.string.owner_bike_fee_package_message), amount);
        } else if (type == 4) {
            title = StringHelper.ls(R.string.str_material_dlg_title_package_not_open);
            content = StringHelper.ls(R.string.str_material_dlg_msg_package_not_open);
        } else if (type == 6) {
            title = StringHelper.ls(R.string.str_material_dlg_title_rental_bike_package_not_exist);
            content = StringHelper.ls(R.string.str_material_dlg_msg_rental_bike_package_not_exist);
        }
        // Only types 1, 2, 3, 4 and 6 set a title, so this return is the exit path for every other
        // type.
        if (StringHelper.isEmpty(title)) {
            return;
        }
        final MaterialDialogFragment dialog;
        if (type == 1) {
            dialog = MaterialDialogFragment.newInstance(2, title, content, "", StringHelper.ls(R.string.str_material_dlg_button_pay_package));
        } else if (type == 4) {
            dialog = MaterialDialogFragment.newInstance(2, title, content, "", StringHelper.ls(R.string.str_material_dlg_button_open_package));
        } else if (type == 3) {
            dialog = MaterialDialogFragment.newInstance(2, title, content, "", StringHelper.ls(R.string.str_material_dlg_button_recharge));
        } else if (type == 2) {
            // Only the type 2 dialog takes the extra true argument, and only its callback reads
            // isNoticeChecked.
            dialog = MaterialDialogFragment.newInstance(2, title, content, "", StringHelper.ls(R.string.str_material_dlg_button_start_exchanging), true);
        } else if (type == 6) {
            dialog = MaterialDialogFragment.newInstance(2, title, content, "", StringHelper.ls(R.string.str_material_dlg_button_dial));
        } else {
            dialog = MaterialDialogFragment.newInstance(1, title, content);
        }
        dialog.setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
            @Override
            public void onBtnOkClick() {
                if (type == 1) {
                    ChargingPackageActivity.actionStart(activity, mBikeNo);
                } else if (type == 2) {
                    // Storing noticeValue under a key built from the bike number makes
                    // checkBalance skip this notice the next time the same value comes in for the
                    // same bike.
                    if (dialog.isNoticeChecked()) {
                        SPHelper.save("SP_EXCLUSIVE_SHOW_NOTICE_" + mBikeNo, noticeValue);
                    }
                    // exchangeCall selects the path after the notice: the presenter's exchange
                    // call, or the camera scan.
                    if (exchangeCall) {
                        mExchangePresenter.exchangeCall(true);
                    } else {
                        startScan();
                    }
                } else if (type == 3) {
                    ExclusiveRechargeActivity.actionStart(activity, StringHelper.ls(R.string.owner_bike_wallet_not_enough_toast));
                } else if (type == 4) {
                    OpenChargingPackageActivity.actionStart(activity, true);
                } else if (type == 6) {
                    // Dials only while the host activity exists and is not finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        PhoneUtils.dialCustomer(getActivity());
                    }
                }
            }

            @Override
            public void onBtnCancelClick() {

            }
        });
        // Shows only while the host activity is alive and this fragment is attached, because
        // getChildFragmentManager needs an attached fragment.
        if (activity != null && !activity.isFinishing() && isAdded()) {
            dialog.show(getChildFragmentManager(), "dialog_common_tag");
        }
    }

    /**
     * Builds and returns the dialog without showing it, so the caller sets listeners and shows it.
     * The trailing true is the same flag used by the fee notice.
     */
    public MaterialDialogFragment showCheckedDialog(String title, String content, String note, String okText, String cancelText) {
        return MaterialDialogFragment.newInstance(2, title, content, note, okText, cancelText, true);
    }

    /**
     * Splits content at the first ASCII or full-width comma into title and message. For example,
     * "Busy,Try later" gives title "Busy" and message "Try later", and "Busy" alone becomes the
     * title with an empty message. With the -1 limit, "a,b,c" yields message "b" and drops "c".
     */
    protected void showErrorDialog(String content) {
        String title = "";
        if (content.contains(",")) {
            String[] split = content.split(",", -1);
            title = split[0];
            content = split[1];
        } else if (content.contains("，")) {
            String[] split = content.split("，", -1);
            title = split[0];
            content = split[1];
        } else {
            title = content;
            content = "";
        }
        showNotSupportCallExchangeDialog(title, content);
    }

    protected void startScan() {
        // Runtime permissions exist only from API 23, so older devices open the scan screen
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            Acp.getInstance(CtxHelper.getApp()).request(new AcpOptions.Builder()
                            .setPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            // Opens the scan screen only after both camera and storage permissions
                            // are granted; if any is denied, a toast is shown instead.
                            ExclusiveBikeScanActivity.actionStart(getActivity(), false);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            showToast(R.string.owner_bike_no_permission_for_camera_toast);
                        }
                    });
        } else {
            ExclusiveBikeScanActivity.actionStart(getActivity(), false);
        }
    }

    /**
     * Returns a JSON string such as {"bikeNo":"B1","batteryNos":["x","y"]} for bikeNo "B1" and
     * params ["x","y"]. A null or empty params list leaves out the batteryNos key. If put throws
     * JSONException, the object built up to that point is returned.
     */
    protected String formatJsonArray(String bikeNo, List<String> params) {
        JSONObject mainObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            mainObject.put("bikeNo", bikeNo);
            if (params != null && params.size() > 0) {
                final int count = params.size();
                for (int index = 0; index < count; index++) {
                    array.put(params.get(index));
                }
                mainObject.put("batteryNos", array);
            }
        } catch (JSONException e) {
        }
        return mainObject.toString();
    }

    /**
     * Offers to call customer service when no battery is available; shown only while the host
     * activity is alive and the fragment attached.
     */
    public void showNoBatteryDialog() {
        if (activity != null && !activity.isFinishing() && isAdded()) {
            MaterialDialogFragment.newInstance(2, StringHelper.ls(R.string.str_material_dlg_title_no_battery),
                    StringHelper.ls(R.string.str_material_dlg_msg_no_battery))
                    .setCallCustomer(true)
                    .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnOkClick() {
                            PhoneUtils.dialCustomer(activity);
                        }

                        @Override
                        public void onBtnCancelClick() {

                        }
                    })
                    .show(getChildFragmentManager(), "dialog_common_tag");
        }
    }

    /**
     * Single-button informational dialog, also used by showErrorDialog to show its split text.
     */
    public void showNotSupportCallExchangeDialog(String title, String content) {
        if (activity != null && !activity.isFinishing() && isAdded()) {
            MaterialDialogFragment.newInstance(1, title, content, "", StringHelper.ls(R.string.str_material_dlg_button_known))
                    .show(getChildFragmentManager(), "dialog_common_tag");
        }
    }

    /**
     * connected false means Bluetooth is off: the dialog shows the unlock or lock failure text,
     * and its confirm button turns the adapter on. connected true shows the same failure text with
     * a retry label that depends on whether a connection has been made before.
     */
    protected void showBluetoothErrorDialog(final boolean connected, final boolean isUnlock) {
        if (activity != null && !activity.isFinishing() && isAdded()) {
            MaterialDialogFragment dlg = MaterialDialogFragment.newInstance(3, "", "");
            if (!connected) {
                dlg.showBluetoothResult(false, isUnlock ? StringHelper.ls(R.string.str_material_dlg_bluetooth_unlock_failed)
                        : StringHelper.ls(R.string.str_material_dlg_bluetooth_lock_failed), "");
                dlg.setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        EvmeraBleManager.getManager().enableBlue();
                    }

                    @Override
                    public void onBtnCancelClick() {

                    }
                });

            } else {
                // The retry button label differs for a bike that has connected before and one that
                // has never connected.
                String leftBtn = BlueController.getManager().hasBeenConnected() ? StringHelper.ls(R.string.str_material_dlg_bluetooth_retry)
                        : StringHelper.ls(R.string.str_material_dlg_bluetooth_near_retry);
                dlg.showBluetoothResult(true, isUnlock ? StringHelper.ls(R.string.str_material_dlg_bluetooth_unlock_failed)
                        : StringHelper.ls(R.string.str_material_dlg_bluetooth_lock_failed), leftBtn);
            }
            dlg.show(getChildFragmentManager(), "dialog_bluetooth_tag");
        }
    }

    /**
     * Follows adapter state changes: turning on starts a connection to mBikeNo with an empty
     * battery number, and turning off disconnects. The intermediate states are only logged.
     */
    protected BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equalsIgnoreCase(intent.getAction())) {
                // A missing EXTRA_STATE defaults to 0, which matches no case, so nothing happens.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_ON:
                        KLog.d("ble_manager", "----------蓝牙开启--------" + EvmeraBleManager.getManager().isOpenBlueTooth());
                        String batteryNo = "";
                        BlueController.getManager().connectBle(batteryNo, mBikeNo);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        KLog.d("ble_manager", "----------蓝牙关闭--------");
                        EvmeraBleManager.getManager().disconnectBle();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        KLog.d("ble_manager", "----------蓝牙关闭中--------");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        KLog.d("ble_manager", "----------蓝牙开启中--------");
                        break;
                }
            }
        }
    };

    /**
     * Runs once per fragment, as guarded by mFirstLocationCurrentBike. If only one of the user and
     * bike positions is known, it centres on that one. If both are known, it fits the camera to
     * include both. If neither is known, it passes null to changeCamera.
     */
    public void showCurrentBikeLocation(AMap aMap) {
        if (mFirstLocationCurrentBike) {
            mFirstLocationCurrentBike = false;
            LatLng currentLatLng = UserAccount.getInstance().getCurrentLatLng();
            KLog.d("currentLatLng = " + currentLatLng);
            List<LatLng> latLngs = new ArrayList<>();
            if (currentLatLng == null && mBikeLatLng != null) {
                if (activity != null && !activity.isFinishing()) {
                    activity.changeCamera(mBikeLatLng, null);
                }
            } else if (mBikeLatLng == null && currentLatLng != null) {
                if (activity != null && !activity.isFinishing()) {
                    activity.changeCamera(currentLatLng, null);
                }
            } else if (mBikeLatLng != null) {
                latLngs.add(currentLatLng);
                latLngs.add(mBikeLatLng);
                fitCameraToLatLngs(aMap, latLngs);
            } else {
                if (activity != null && !activity.isFinishing()) {
                    activity.changeCamera(null, null);
                }
            }
        }
    }

    /**
     * Animates the camera to the bounds of all points with 100 dp padding over 100 ms. It returns
     * early on an empty list or a null map.
     */
    private void fitCameraToLatLngs(AMap aMap, List<LatLng> markerPoints) {
        if (markerPoints == null || markerPoints.size() <= 0) {
            return;
        }
        if (aMap == null) {
            return;
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(AMapUtil.getLatLngBounds(markerPoints), DisplayUtil.dip2px(CtxHelper.getApp(), 100)), 100, null);
    }

    /**
     * Picks the warning for the lowest threshold the percent is under. For example, 5 gives the
     * ten-percent text, 15 the twenty-percent text, 25 the thirty-percent text, and 30 or more
     * clears it.
     */
    protected void showPowerPercent(final int percent) {
        topStatus = 0x00;
        powerPercent = percent;
        if (percent < 10) {
            topStatesInfo = StringHelper.ls(R.string.owner_bike_less_than_ten_percent_electricity);
        } else if (percent < 20) {
            topStatesInfo = StringHelper.ls(R.string.owner_bike_less_than_twenty_percent_electricity);
        } else if (percent < 30) {
            topStatesInfo = StringHelper.ls(R.string.owner_bike_less_than_thirty_percent_electricity);
        } else {
            topStatesInfo = "";
        }
    }

    /**
     * Treats a wallet amount above -0.001 as enough, so an amount of exactly 0 passes and -0.01
     * goes to the wallet-short notice (type 3). When the wallet is enough, the fee notice (type 2)
     * appears unless the stored value for this bike already equals noticeValue; otherwise the
     * exchange call or scan runs directly.
     */
    protected void checkBalance(final int remainedAmount, final String noticeValue, final boolean exchangeCall) {
        ExclusiveUserInfo eui = ExclusiveUserAccount.getInstance().getUserInfo();
        if (eui != null && eui.getWallet_amount() > -0.001f) {
            // "DEFAULT_VALUE" is the fallback when nothing is stored yet, so the first check for a
            // bike shows the notice unless noticeValue equals that fallback.
            if (!SPHelper.get("SP_EXCLUSIVE_SHOW_NOTICE_" + mBikeNo, "DEFAULT_VALUE").equalsIgnoreCase(noticeValue)) {
                showNotice(2, remainedAmount, noticeValue, exchangeCall);
            } else {
                if (exchangeCall) {
                    mExchangePresenter.exchangeCall(true);
                } else {
                    startScan();
                }
            }
        } else {
            showNotice(3, remainedAmount, noticeValue, exchangeCall);
        }
    }

    public abstract void refreshBikeInfo();

    /**
     * Shows nothing unless the fragment is attached and the subscribe package loaded. The
     * preference key is today's date in the resource pattern with a default of true, so the dialog
     * can appear on a day until either button stores false for that day's key.
     */
    protected void showExpireDateDialog(boolean isLoadSubscribePackageSuccess) {
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        if (!isLoadSubscribePackageSuccess) {
            return;
        }
        if (SPHelper.getBoolean(DateHelper.getFormatDate(System.currentTimeMillis(), StringHelper.ls(R.string.person_center_subscribe_return_bike_date)), true)) {
            MaterialDialogFragment.newInstance(2, StringHelper.ls(R.string.person_center_charging_service_expire),
                    StringHelper.ls(R.string.person_center_charging_service_expire_format, DateHelper.getFormatDate(mExpireDate, StringHelper.ls(R.string.person_center_subscribe_return_bike_date))),
                    StringHelper.ls(R.string.str_material_dlg_button_ok),
                    StringHelper.ls(R.string.person_center_see_my_service))
                    .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnOkClick() {
                            ChargingPackageActivity.actionStart(activity, mBikeNo);
                            // Both buttons store false under the same date key; without this the
                            // dialog would show again on every call that day.
                            SPHelper.saveBoolean(DateHelper.getFormatDate(System.currentTimeMillis(), StringHelper.ls(R.string.person_center_subscribe_return_bike_date)), false);

                        }

                        @Override
                        public void onBtnCancelClick() {
                            SPHelper.saveBoolean(DateHelper.getFormatDate(System.currentTimeMillis(), StringHelper.ls(R.string.person_center_subscribe_return_bike_date)), false);

                        }
                    })
                    .show(getChildFragmentManager(), "dialog_common_tag");
        }
    }

    /**
     * Positions 0 and 1 open help pages through the router. Positions 2 and 3 show call dialogs,
     * with position 2 dialing the number given here and position 3 using dialCustomer's default.
     */
    public void onSheetItemClick(final int position) {
        if (position == 0) {
            Router.open(H5Url.H5_HOW_TO_CALL_CHARGING);
        } else if (position == 1) {
            Router.open(H5Url.H5_HOW_TO_CHARGING);
        } else if (position == 2) {
            if (activity == null || activity.isFinishing() || !isAdded()) {
                return;
            }
            MaterialDialogFragment.newInstance(2, "拨打故障报修电话", "")
                    .setCallCustomer(true)
                    .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnOkClick() {
                            PhoneUtils.dialCustomer(activity, "13000000000");
                        }

                        @Override
                        public void onBtnCancelClick() {

                        }
                    })
                    .show(getChildFragmentManager(), "dialog_common_tag");
        } else if (position == 3) {
            if (activity == null || activity.isFinishing() || !isAdded()) {
                return;
            }
            MaterialDialogFragment.newInstance(2, StringHelper.ls(R.string.str_material_dlg_title_call_customer), "")
                    .setCallCustomer(true)
                    .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnOkClick() {
                            PhoneUtils.dialCustomer(activity);
                        }

                        @Override
                        public void onBtnCancelClick() {

                        }
                    })
                    .show(getChildFragmentManager(), "dialog_common_tag");
        }
    }

    /**
     * Leaves the page through the host activity's back handling instead of finishing it directly.
     */
    public void finishPage() {
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }

    /**
     * Returns an empty string when no user info is loaded, never null from this method itself.
     */
    protected String getPhone() {
        UserInfo userInfo = UserAccount.getInstance().getUserInfo();
        if (userInfo != null) {
            return userInfo.getPhone();
        }
        return "";
    }

    @Override
    public void onDestroy() {
        // Releases the Bluetooth controller before the fragment's own teardown.
        BlueController.getManager().release();
        super.onDestroy();
    }

    public String getBikeNo() {
        return mBikeNo;
    }

    public long getExpireDate() {
        return mExpireDate;
    }
}
