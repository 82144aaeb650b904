/*
 * Lets the user type a battery number and checks it before handing it back. The text watcher
 * enables the collect button and switches the clear icon as the text changes, and a click shows
 * loading and asks ExclusiveBikePresenter to check availability. The presenter answers through
 * checkBatteryNumberResult, which either posts the number over EventBus and closes, or shows an
 * error dialog. The other IExclusiveBikeView callbacks are left empty, and back navigation reopens
 * the scan screen.
 */
package com.evmera.selfbattery.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.OwnerBike;
import com.evmera.selfbattery.map.mvp.presenter.ExclusiveBikePresenter;
import com.evmera.selfbattery.map.mvp.view.IExclusiveBikeView;
import com.evmera.selfbattery.map.ui.activity.ExclusiveBikeScanActivity;
import com.evmera.util.StringHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入电池编号
 *
 */

public class BatteryNumberInputActivity extends BaseActivity implements IExclusiveBikeView {

    private TextWatcher textWatcher;
    private Button collectButton;
    private ClearEditText batteryNumberEdit;

    private ExclusiveBikePresenter presenter;

    /**
     * Does nothing when the caller is null or already finishing.
     */
    public static void actionStart(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, BatteryNumberInputActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_battery_number;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenterList) {
        presenter = new ExclusiveBikePresenter(this);
        mPresenterList.add(presenter);
    }

    @Override
    public void initBundleExtras(Bundle extras) {
    }

    @Override
    public void initView() {
        collectButton = (Button) findViewById(R.id.btn_collect_battery);
        batteryNumberEdit = (ClearEditText) findViewById(R.id.cet_battery_number);
        // Passes false here, and afterTextChanged later passes true only while the field holds
        // text.
        batteryNumberEdit.setClearIconImage(R.drawable.search_empty, false);
    }

    @Override
    public void initListener() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button state and the clear icon follow the current
                // content.
                updateButtonState();
                batteryNumberEdit.setClearIconImage(R.drawable.search_empty, !StringHelper.isEmpty(batteryNumberEdit));
            }
        };

        AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (view.getId() == R.id.btn_collect_battery) {
                    //收电请求
                    showLoading(R.string.owner_bike_checking_battery_number);
                    // The number is trimmed before the check, and loading stays visible until
                    // checkBatteryNumberResult hides it.
                    presenter.checkBatteriesAvailable(batteryNumberEdit.getText().toString().trim());
                }
            }
        };

        batteryNumberEdit.addTextChangedListener(textWatcher);
        collectButton.setOnClickListener(clickListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void showBikeInfo(OwnerBike bike) {
    }

    @Override
    public void showResult(boolean isSuccess, int releaseType) {
    }

    @Override
    public void checkBatteryNumberResult(boolean available, String errorMessage) {
        hideLoading();
        // The number is read from the field again here, trimmed the same way as when it was sent.
        String batteryNumber = batteryNumberEdit.getText().toString().trim();
        if (available) {//电池可用
            // On success the trimmed number is posted as an EventMessage with code 2, and then
            // this screen closes.
            EventMessage<String> message = new EventMessage<>(2);
            message.setData(batteryNumber);
            EventBus.getDefault().post(message);
            finish();
        } else {//电池不可用
            //错误信息含两个编号时，显示另一个编号
            String errorStr;
            // Empty error text falls back to a generic data-error string.
            if (StringHelper.isEmpty(errorMessage)) {
                errorStr = getString(R.string.str_data_error);
            } else {
                // Example: for the number A1, the message A1,B2 shows B2 and B2,A1 also shows B2.
                // If neither of the first two comma parts equals A1, or the message lacks a comma
                // or the number, the full message is shown. Parts after the second are never
                // checked.
                if (errorMessage.contains(batteryNumber) && errorMessage.contains(",")) {
                    String[] strings = errorMessage.split(",");
                    if (strings.length > 1 && strings[0].equals(batteryNumber)) {
                        errorStr = strings[1];
                    } else if (strings.length > 1 && strings[1].equals(batteryNumber)) {
                        errorStr = strings[0];
                    } else {
                        errorStr = errorMessage;
                    }
                } else {
                    errorStr = errorMessage;
                }
            }
            // The dialog pairs the chosen error text with a prompt to pick another battery.
            MaterialDialogFragment.newInstance(1, errorStr,
                    getString(R.string.str_material_dlg_msg_choice_another_battery)).show(getSupportFragmentManager(), "dialog_common_tag");
        }
    }

    @Override
    public void checkBikeNumberResult(boolean isAvailable) {
    }

    @Override
    public void doResult(boolean success, String errorMessage) {
    }

    @Override
    public void unLocking() {
    }

    @Override
    public void locking() {
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The watcher is removed before super.onDestroy, and it is null only if initListener never
        // ran.
        if (textWatcher != null) {
            batteryNumberEdit.removeTextChangedListener(textWatcher);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back opens ExclusiveBikeScanActivity with true and then finishes this screen, instead of
        // only closing it.
        ExclusiveBikeScanActivity.actionStart(this, true);
        finish();
    }

    private void updateButtonState() {
        // Any non-empty text enables the button, spaces included, and the click handler trims the
        // text before sending.
        collectButton.setEnabled(batteryNumberEdit.getText().toString().length() > 0);
    }
}
