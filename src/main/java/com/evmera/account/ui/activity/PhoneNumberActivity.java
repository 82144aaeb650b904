/*
 * Displays the current user's phone number as returned by privacyPhoneNumber and offers a button
 * to change it. The change screen is started with REQUEST_CHANGE_PHONE, and this screen finishes
 * when that screen reports RESULT_CHANGED.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;

import java.util.List;

/**
 * 手机号展示界面
 */
public class PhoneNumberActivity extends BaseActivity {
    public TextView phoneNumberText;

    public Button changePhoneButton;

    /**
     * The request code passed to ChangePhoneNumberActivity.actionStart. onActivityResult matches
     * on it.
     */
    public static final int REQUEST_CHANGE_PHONE = 1000;

    /**
     * Equal to Activity.RESULT_FIRST_USER. Only this code, together with REQUEST_CHANGE_PHONE,
     * closes the page.
     */
    public static final int RESULT_CHANGED = 1;

    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent(activity, PhoneNumberActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_number;
    }

    @Override
    public void initBundleExtras(Bundle savsInstanceSate) {

    }

    @Override
    public void initView() {
        phoneNumberText = (TextView) findViewById(R.id.tv_phone_number);
        changePhoneButton = (Button) findViewById(R.id.btn_change_phone_number);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a user, the page shows an error toast and leaves the number text unset.
        if (null == UserAccount.getInstance().getUserInfo()) {
            showToast(R.string.str_data_error);
            return;
        }
        phoneNumberText.setText(UserAccount.getInstance().getUserInfo().privacyPhoneNumber());
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {

    }

    @Override
    public void initListener() {
        changePhoneButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ChangePhoneNumberActivity.actionStart(PhoneNumberActivity.this, REQUEST_CHANGE_PHONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The number text is set only in initData, so after a change the page finishes rather than
        // keep the old number. Any other result, such as a cancel, keeps the page open.
        if (REQUEST_CHANGE_PHONE == requestCode && resultCode == RESULT_CHANGED) {
            finish();
        }
    }
}
