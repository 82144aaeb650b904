/*
 * Camera scanner that reads either a battery number or a cabinet number, depending on a launch
 * flag. In battery mode a scan is checked through ExclusiveBikePresenter, and a passing number is
 * posted on EventBus before the screen closes. In cabinet mode the scan goes to
 * ExclusiveScanPresenter, and results return through startCharging and handleChargingResult, which
 * posts the task id on EventBus. Failures show a dialog whose OK button resumes the camera
 * preview. The scanningBattery flag, set once from the extras, also drives the bottom bar, the
 * automatic light and the scan text type.
 */
package com.evmera.selfbattery.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.evmera.account.ui.activity.BaseScanActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.common.bean.Success;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.account.ui.activity.BatteryNumberInputActivity;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.bean.OwnerBike;
import com.evmera.selfbattery.map.mvp.presenter.ExclusiveBikePresenter;
import com.evmera.selfbattery.map.mvp.presenter.ExclusiveScanPresenter;
import com.evmera.selfbattery.map.mvp.view.IExclusiveBikeView;
import com.evmera.selfbattery.map.mvp.view.IExclusiveScanView;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExclusiveBikeScanActivity extends BaseScanActivity implements IExclusiveBikeView, IExclusiveScanView {

    /**
     * This extra key is shared by actionStart and initBundleExtras.
     */
    private static final String EXTRA_SCANNING_KEY = "KEY_EXTRA_SCANNING";
    private ExclusiveScanPresenter scanPresenter;
    private ExclusiveBikePresenter bikePresenter;
    /**
     * True means battery scanning and false means cabinet scanning; it is set once in
     * initBundleExtras.
     */
    private boolean scanningBattery = false;
    /**
     * The last scanned battery number, kept so checkBatteryNumberResult can post it or strip it
     * from an error message.
     */
    private String batteryNumber;


    /**
     * Does nothing if the caller is null or already finishing.
     */
    public static void actionStart(Activity activity, boolean scanningBattery) {
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(EXTRA_SCANNING_KEY, scanningBattery);
            activity.startActivity(new Intent(activity, ExclusiveBikeScanActivity.class).putExtras(bundle));
        }
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public boolean isFault() {
        return false;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // Both presenters are kept as fields and added to the list: bikePresenter checks
        // batteries, and scanPresenter checks cabinets and starts charging.
        scanPresenter = new ExclusiveScanPresenter(this);
        bikePresenter = new ExclusiveBikePresenter(this);
        presenters.add(scanPresenter);
        presenters.add(bikePresenter);
    }

    /**
     * A null cabinet shows the data-error dialog. After onDestroy clears scanPresenter, the call
     * returns without doing anything.
     */
    @Override
    public void startCharging(Cabinet cabinet) {
        if (cabinet != null) {
            if (scanPresenter == null) {
                return;
            }
            scanPresenter.startCharging(cabinet.getNumber());
        } else {
            showDialog(getString(R.string.str_data_error));
        }

    }

    /**
     * Splits a "title,detail" message at commas: the first part becomes the dialog text and the
     * second the secondary text, and any further parts are ignored. For example, "Busy,Try later"
     * gives "Busy" and "Try later". An empty message, or one such as "Busy," that splits into a
     * single part, shows the data-error text instead.
     */
    @Override
    public void showDialog(String message) {
        String message1 = "";
        if (StringHelper.isEmpty(message)) {
            message = getString(R.string.str_data_error);
        } else {
            if (message.contains(",")) {
                String[] splits = message.split(",");
                if (splits.length > 1) {
                    message = splits[0];
                    message1 = splits[1];
                } else {
                    message = getString(R.string.str_data_error);
                }
            }
        }
        MaterialDialogFragment fragment = MaterialDialogFragment.newInstance(1, message, message1)
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        // OK resumes the camera so another code can be scanned; cancel leaves the
                        // preview paused.
                        ExclusiveBikeScanActivity.this.continuePreview();
                    }

                    @Override
                    public void onBtnCancelClick() {

                    }
                });
        // The dialog is not shown once the activity is finishing.
        if (!isFinishing()) {
            fragment.show(getSupportFragmentManager(), "dialog_common_tag");
        }
    }

    /**
     * Routes a decoded scan by mode. In battery mode the number is stored first, because
     * checkBatteryNumberResult needs it when the answer comes back.
     */
    @Override
    public void dealWithResult(String result) {
        if (scanningBattery) {
            batteryNumber = result;
            showLoading(R.string.owner_bike_checking_battery_number);
            bikePresenter.checkBatteriesAvailable(result);
        } else {
            if (scanPresenter == null) {
                return;
            }
            scanPresenter.checkCabinetAvailable(result);
        }
    }

    /**
     * Switches to manual battery-number entry and closes the scanner.
     */
    @Override
    public void openInputSerialAct() {
        BatteryNumberInputActivity.actionStart(this);
        finish();
    }

    @Override
    public void startSpot() {
        continuePreview();
    }

    @Override
    public void setOpenFlashText() {

    }

    /**
     * Posts an event with tag 10 carrying the task id, then closes. success must be non-null,
     * because getTaskId is called on it.
     */
    @Override
    public void handleChargingResult(Success success, String message) {
        EventMessage<String> message1 = new EventMessage<>();
        message1.setTag(10);
        message1.setData(success.getTaskId());
        EventBus.getDefault().post(message1);
        finish();
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        scanningBattery = bundle.getBoolean(EXTRA_SCANNING_KEY);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base setup runs first. Then battery mode shows the bottom bar with manual input and
        // flashlight and uses scan text type 1, while cabinet mode hides the bar and uses type 2.
        super.initData(savedInstanceState);
        mToolbar.setShowRightButton(false);
        mToolbar.setShowNabButton(true);
        mIvScanLogo.setVisibility(View.VISIBLE);
        mIvScanTitleLogo.setImageResource(R.drawable.ic_scanning_logo);
        if (scanningBattery) {
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            mTvInputSerial.setText("输入电池编号");
            mCbOpenFlash.setText("手电筒");
            setTopDrawable(mTvInputSerial, R.drawable.ic_scanning_input_number);
            setTopDrawable(mCbOpenFlash, R.drawable.scanning_flashing_checked_bg);
            mIvScanLogo.setImageResource(R.drawable.ic_scanning_battery_logo);
            mViewfinderView.setScanTextType(1);
        } else {
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            mIvScanLogo.setImageResource(R.drawable.ic_scanning_switch_cabinet_logo);
            mViewfinderView.setScanTextType(2);
        }
    }

    /**
     * The base class may switch the light on automatically only in battery mode.
     */
    @Override
    public void autoOpenLight() {
        if (scanningBattery) {
            super.autoOpenLight();
        }
    }

    /**
     * Places the drawable above the view's text. setCompoundDrawables needs explicit bounds, so
     * they are first set to the drawable's minimum size.
     */
    private void setTopDrawable(View view, @DrawableRes int id) {
        Drawable drawable = ContextCompat.getDrawable(CtxHelper.getApp(), id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawables(null, drawable, null, null);
        } else if (view instanceof CheckBox) {
            ((CheckBox) view).setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void checkBikeNumberResult(boolean validation) {

    }

    /**
     * Closes the loading indicator started in dealWithResult. A valid battery posts an
     * EventMessage with code 2 carrying the number, then finishes. Otherwise the error is shown in
     * a dialog whose second line comes from str_material_dlg_msg_choice_another_battery.
     */
    @Override
    public void checkBatteryNumberResult(boolean validation, String message) {
        hideLoading();
        if (validation) {
            EventMessage<String> eventMessage = new EventMessage<>(2);
            eventMessage.setData(batteryNumber);
            EventBus.getDefault().post(eventMessage);
            finish();
        } else {
            if (StringHelper.isEmpty(message)) {
                message = getString(R.string.str_data_error);
            } else {
                // Relies on batteryNumber having been set in dealWithResult. When the message
                // holds the number and a comma, the part equal to the number is dropped; for
                // example, number B12 with "B12,in use" shows "in use".
                if (message.contains(batteryNumber) && message.contains(",")) {
                    String[] tempArray = message.split(",");
                    if (tempArray.length > 1 && tempArray[0].equals(batteryNumber)) {
                        message = tempArray[1];
                    } else if (tempArray.length > 1 && tempArray[1].equals(batteryNumber)) {
                        message = tempArray[0];
                    }
                }
            }
            MaterialDialogFragment fragment = MaterialDialogFragment.newInstance(1, message,
                    getString(R.string.str_material_dlg_msg_choice_another_battery))
                    .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnOkClick() {
                            ExclusiveBikeScanActivity.this.continuePreview();
                        }

                        @Override
                        public void onBtnCancelClick() {

                        }
                    });
            if (!isFinishing()) {
                fragment.show(getSupportFragmentManager(), "dialog_common_tag");
            }
        }
    }

    @Override
    public void locking() {

    }

    @Override
    public void doResult(boolean resultSuccess, String message) {

    }

    @Override
    public void unLocking() {

    }

    /**
     * Clearing scanPresenter makes late startCharging calls and cabinet-mode dealWithResult calls
     * return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        scanPresenter = null;
    }

    /**
     * Back simply closes the scanner.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void showBikeInfo(OwnerBike ownerBike) {

    }

    @Override
    public void showResult(boolean isLocked, int code) {

    }
}
