/*
 * Confirms account cancellation with an SMS code sent to the signed-in user's phone. initData
 * reads the phone from the cached user info, shows it in masked form and enables the send-code
 * button. A tap on that button sends the code through UserAccount and starts the countdown once
 * the send succeeds. A text watcher keeps the next button enabled only while the code field is
 * non-empty. The next button hides the keyboard and passes the raw phone number and the code to
 * the presenter, which reports back through logoutSuccess; onDestroy detaches the watcher and
 * stops the countdown.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.LogoutConfirmPresenter;
import com.evmera.account.mvp.view.ILogoutConfirmView;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.CountDownButton;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 注销确认页面
 */
public class LogoutConfirmActivity extends BaseActivity implements ILogoutConfirmView {
    public static final String TAG = "LogoutConfirm";
    /**
     * Unmasked number used for both the SMS request and the logout call; it is set only in
     * initData.
     */
    public String phoneNumber;
    public ClearEditText codeEditText;
    public ClearEditText phoneEditText;
    public CountDownButton countDownButton;
    public Button nextButton;
    public TextWatcher codeTextWatcher;
    public LogoutConfirmPresenter presenter;

    /**
     * A null or finishing activity is ignored, so no page starts.
     */
    public static void actionStart(Activity context) {
        if (context != null && !context.isFinishing()) {
            Intent intent = new Intent(context, LogoutConfirmActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_confirm;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without cached user info or a phone number no code can be sent, so the page shows a
        // toast and closes.
        if (UserAccount.getInstance().getUserInfo() != null && UserAccount.getInstance().getUserInfo().getPhone() != null) {
            phoneNumber = UserAccount.getInstance().getUserInfo().getPhone();
            // The field shows only the masked form from privacyPhoneNumber, while requests use
            // phoneNumber.
            phoneEditText.setText(UserAccount.getInstance().getUserInfo().privacyPhoneNumber());
            countDownButton.setEnabled(true);
        } else {
            showToast("手机编号为空");
            finish();
        }
    }

    @Override
    public void initListener() {
        codeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonEnabled();
            }
        };

        nextButton.setOnClickListener(this::onNextClick);
        codeEditText.addTextChangedListener(codeTextWatcher);
        countDownButton.setOnClickListener(this::onSendCodeClick);
    }


    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        presenter = new LogoutConfirmPresenter(this);
        // Adding the presenter to the list hands it to the base activity.
        presenters.add(presenter);
    }

    @Override
    public void initView() {
        codeEditText = findViewById(R.id.cet_validate);
        countDownButton = findViewById(R.id.cdb_validate);
        nextButton = findViewById(R.id.btn_next_step);
        phoneEditText=findViewById(R.id.cet_phone);
        // Links the phone field to the countdown button.
        countDownButton.setmEtNumber(phoneEditText);
    }

    /**
     * 更新下一步按钮是否可点击
     */
    private void updateNextButtonEnabled() {
        // Only checks that the field is non-empty; no length or format check is made here.
        nextButton.setEnabled(!isEmpty(codeEditText));
    }

    /**
     * 下一步点击触发
     *
     * @param view 点击的View
     */
    private void onNextClick(View view) {
        hideInputSoftware(countDownButton);
        submitLogout();
    }

    /**
     * 提交注销申请
     */
    private void submitLogout() {
        showLoading(null);
        if (codeEditText.getText() != null) {
            // The raw number, not the masked text in the phone field, goes to the presenter.
            presenter.logout(phoneNumber, codeEditText.getText().toString());
        } else {
            showToast(R.string.account_input_verified_number);
        }
    }

    /**
     * 注销成功 回到首页
     */
    @Override
    public void logoutSuccess() {
        // Called by the presenter after a successful logout, and opens the home page.
        IntentUtils.startHome(this);
    }

    /**
     * 点击发送验证码按钮
     *
     * @param view 被点击View
     */
    private void onSendCodeClick(View view) {
        // Always sends to the stored phoneNumber, not to the text the phone field shows.
        sendVerifyCode(phoneNumber);
    }

    /**
     * 发送验证码逻辑
     *
     * @param phone 要发送的手机号
     */
    private void sendVerifyCode(String phone) {
        showLoading("发送中...");
        UserAccount.getInstance().sendSmsCode(phone, new AbstractCustomSubscriber<RespResult<Object>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(@NotNull RespResult respResult) {
                hideLoading();
                showToast(R.string.account_verified_code_has_sent);
                // The countdown starts only after the send is acknowledged, so a failed send
                // starts no countdown.
                countDownButton.startTimer();
            }

            @Override
            public void onError(Throwable t) {
                // The base subscriber handles the error first; then the loading prompt is cleared
                // and the message is logged, or an empty string when it has none.
                super.onError(t);
                hideLoading();
                KLog.e(TAG, (t.getMessage() != null ? t.getMessage() : ""));
            }

            @Override
            public void onComplete() {
                // Hides the prompt again on completion; onNext has already hidden it on success.
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The watcher is null if initListener never ran, and removal is skipped in that case.
        if (codeTextWatcher != null) {
            codeEditText.removeTextChangedListener(codeTextWatcher);
        }
        if (countDownButton != null) {
            // Stops the countdown so that it does not keep running after the page is gone.
            countDownButton.stopTimer();
        }
        super.onDestroy();
    }
}
