/*
 * Phone-number change screen: the user types a new number, requests an SMS code and submits the
 * number and code to ChangePhoneNumberPresenter. Two text watchers keep the buttons in step with
 * the input. The send-code countdown button needs a number that passes is11Number and no running
 * countdown, and Next also needs a non-empty code. The presenter answers through
 * changePhoneNumberSuccess or changePhoneNumberFailed. On success the user info is reloaded and
 * posted on EventBus, RESULT_CHANGED is set, and the screen closes after one second.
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
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.ChangePhoneNumberPresenter;
import com.evmera.account.mvp.view.IChangePhoneNumberView;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.CountDownButton;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 修改手机号
 *
 */

public class ChangePhoneNumberActivity extends BaseActivity implements IChangePhoneNumberView {
    public static final String TAG = "ChangePhoneNumber";
    public ClearEditText validateCodeEdit;
    public CountDownButton countDownButton;
    public Button nextButton;
    public ClearEditText phoneEdit;
    public ChangePhoneNumberPresenter presenter;

    /**
     * Equals Activity.RESULT_FIRST_USER (1), so it is distinct from RESULT_CANCELED (0) and
     * RESULT_OK (-1) for callers of actionStart.
     */
    public static final int RESULT_CHANGED = 1;

    public TextWatcher phoneTextWatcher;
    public TextWatcher codeTextWatcher;

    /**
     * Started for a result so the caller can see RESULT_CHANGED. A null or finishing caller starts
     * nothing.
     */
    public static void actionStart(Activity activity, int requestCode) {
        if (null != activity && !activity.isFinishing()) {
            Intent intent = new Intent(activity, ChangePhoneNumberActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_number;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle extras) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        phoneTextWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable e) {
                // A phone edit affects both buttons, so both are re-checked; a code edit only
                // affects Next.
                refreshSendCodeButton(ChangePhoneNumberActivity.this);
                refreshNextButton(ChangePhoneNumberActivity.this);
            }
        };

        codeTextWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable e) {
                refreshNextButton(ChangePhoneNumberActivity.this);
            }
        };
        nextButton.setOnClickListener(this::onSubmitClick);
        validateCodeEdit.addTextChangedListener(codeTextWatcher);
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        countDownButton.setOnClickListener(this::onSendCodeClick);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        presenter = new ChangePhoneNumberPresenter(this);
        presenters.add(presenter);
    }

    @Override
    public void initView() {
        validateCodeEdit = findViewById(R.id.cet_validate);
        countDownButton = findViewById(R.id.cdb_validate);
        nextButton = findViewById(R.id.btn_next_step);
        phoneEdit = findViewById(R.id.cet_phone);
        countDownButton.setmEtNumber(phoneEdit);
    }

    @Override
    public void onDestroy() {
        // initListener creates both watchers together, so one null check covers removing both.
        if (phoneTextWatcher != null) {
            validateCodeEdit.removeTextChangedListener(codeTextWatcher);
            phoneEdit.removeTextChangedListener(phoneTextWatcher);
        }
        if (countDownButton != null) {
            // Stops the countdown so its timer does not keep running after the screen is
            // destroyed.
            countDownButton.stopTimer();
        }
        super.onDestroy();
    }

    /**
     * Static accessor that the anonymous subscriber in sendSmsCode2 uses to start the countdown.
     */
    public static CountDownButton getCountDownButton(ChangePhoneNumberActivity activity) {
        return activity.countDownButton;
    }

    public final void updateSendCodeEnabled() {
        Editable text = phoneEdit.getText();
        if (text == null) {
            countDownButton.setEnabled(false);
            return;
        }
        boolean validPhone = StringHelper.is11Number(text.toString());
        // No resend while ismIsStartTime reports a running countdown. For example, a number that
        // passes is11Number, typed during a countdown, still leaves the button disabled.
        boolean enable = validPhone && !countDownButton.ismIsStartTime();
        countDownButton.setEnabled(enable);
    }

    public static void refreshSendCodeButton(ChangePhoneNumberActivity activity) {
        activity.updateSendCodeEnabled();
    }

    /**
     * Needs a phone number that passes is11Number and any non-empty code. It runs from both the
     * phone and code watchers, so editing either one updates Next.
     */
    public final void updateNextEnabled() {
        Editable text = phoneEdit.getText();
        if (text == null || !StringHelper.is11Number(text.toString())) {
            nextButton.setEnabled(false);
            return;
        }
        boolean codeEmpty = isEmpty(validateCodeEdit);
        nextButton.setEnabled(!codeEmpty);
    }

    public static void refreshNextButton(ChangePhoneNumberActivity activity) {
        activity.updateNextEnabled();
    }

    private void onSubmitClick(View v) {
        submitPhoneChange();
    }

    private void onSendCodeClick(View v) {
        Editable editable = phoneEdit.getText();
        // No request is made when the field has no text object. The number is not validated again
        // here; updateSendCodeEnabled only enables the button for a valid number.
        if (editable == null) return;
        sendSmsCode2(editable.toString());
    }

    public final void sendSmsCode2(String mobile) {
        // Whichever of onNext, onError or onComplete runs hides the loading dialog again.
        showLoading("发送中...");
        UserAccount.getInstance().sendSmsCode(mobile,
                new AbstractCustomSubscriber<RespResult<Object>>() {
                    @Override
                    public void onComplete() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base error handling runs first; then loading is hidden and the
                        // message is logged, as an empty string when it is null.
                        super.onError(throwable);
                        hideLoading();
                        KLog.e(TAG, throwable.getMessage() != null ? throwable.getMessage() : "");
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult objectRespResult) {
                        hideLoading();
                        showToast(R.string.account_verified_code_has_sent);
                        // The countdown only starts after a successful response, so a failed send
                        // leaves the button as it was.
                        getCountDownButton(ChangePhoneNumberActivity.this).startTimer();
                    }
                });
    }

    @Override
    public void changePhoneNumberSuccess() {
        hideLoading();
        // Reloads the user info and posts it on EventBus with tag 1002. Refresh errors and
        // completion are not handled, so the toast, result and delayed finish below go ahead
        // either way.
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> respResult) {
                EventMessage<UserInfo> msg = new EventMessage<>();
                msg.setTag(1002);
                msg.setData(respResult.getData());
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        ToastHelper.showMessageImg(R.string.account_change_phone_number_success,
                R.drawable.finish_icon_white);
        // The result is set before the delayed finish, so the caller receives RESULT_CHANGED when
        // this screen closes.
        setResult(RESULT_CHANGED);
        // A one-second delay keeps the success toast visible before the screen finishes. The timer
        // is subscribed on io and the finish runs on the main thread.
        addSubscribe(Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFinishDelay));
    }

    public final void onFinishDelay(Long time) throws Exception {
        finish();
    }

    @Override
    public void changePhoneNumberFailed(String errorMessage) {
        hideLoading();
        showToast(errorMessage);
    }

    public final void submitPhoneChange() {
        Editable etPhone = phoneEdit.getText();
        Editable etCode = validateCodeEdit.getText();
        // If either field has null text, no request is sent and no loading dialog appears.
        if (etPhone != null && etCode != null) {
            showLoading(null);
            presenter.changePhoneNumber(etPhone.toString(), etCode.toString());
        }
    }
}
