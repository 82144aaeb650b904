/*
 * Runs a two-step SMS login screen: the user enters an 11-digit phone number and accepts the
 * agreement, then types a code that submits itself once it reaches four characters. Text watchers
 * and one click listener move the screen between the phone step and the code step by switching
 * view visibility. Shared fields hold the views, the phone number captured when leaving step one,
 * and the agreement and login flags that the back handler reads. A successful login posts EventBus
 * events, may open a follow-up registration screen, stops the countdown and finishes with
 * RESULT_OK.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.welbetia.library.KLog;
import com.welbetia.router.Router;
import com.evmera.account.R;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.receiver.PushMessageIntentService;
import com.evmera.account.ui.view.weidge.SerialEditText;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.constant.Const;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.H5Url;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.RespException;
import com.evmera.base.ui.activity.URLSelectorActivity;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.PhoneUtils;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.CountDownButton;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 登录注册界面
 */
public class LoginActivity extends BaseActivity implements View.OnLayoutChangeListener {

    /**
     * Log tag, also passed to KLog when sending the SMS code fails.
     */
    public static final String TAG                      = "LoginActivity";
    /**
     * Extra key read in initBundleExtras; only the two-argument actionStart writes it.
     */
    public static final String BACK_PAGE_EXTRA_KEY      = "EXTRA_BACK_PAGE_AFTER_LOGIN";

    public View                 rootView;
    public SerialEditText       validateEditText;    // 验证码
    public Button               nextStepButton;      // 下一步按钮
    public TextView             sentPhoneView;       // 验证短信已经发往的手机号
    public View                 lineView;
    /**
     * Both watchers are created together in initListener, so onDestroy checks just phoneWatcher
     * before removing both.
     */
    public TextWatcher          codeWatcher;         // 验证码框监听
    public TextWatcher          phoneWatcher;        // 手机号码框监听
    public TextView             protocolView;        // 用户协议链接提示框
    public TextView             emptyView;           // 监听双击事件
    public CountDownButton      countDownButton;     // 验证码倒计时按钮
    public LinearLayout         lineLayout;          // 验证码下边的线条
    public ClearEditText        phoneEditText;       // 手机号码框
    public RelativeLayout       agreeLayout;         // 同意协议布局
    public ImageView            agreeIcon;           // 显示同意协议的图标
    public ImageView            readmeIcon;

    /**
     * Stays 0 until initData sets it to one third of the display height; onLayoutChange compares
     * layout height changes against it.
     */
    public int     keyboardHeightThreshold = 0; // 键盘弹起阈值
    /**
     * Captured when step one is left and reused by resends and the sent hint, so later edits to
     * the phone field don't change where codes go.
     */
    public String  phoneNumber     = "";       // 手机号码
    public boolean agreed          = false;    // 是否同意协议
    /**
     * Read from the start extra; defaults to false when the extra is absent.
     */
    public boolean backPageAfterLogin;         // 登录之后是否返回到上一个页面
    /**
     * Set only in the login success path; the back handler reads it to decide whether to post the
     * not-logged-in login event.
     */
    public boolean loggedIn;               // 用户是否已经登录 / 注册 成功了

    /**
     * 显示或隐藏【已同意】 底部黑色提示框
     *
     * @param isVisible true = 显示，false = 隐藏
     */
    private void setReadmeVisible(boolean isVisible) {
        readmeIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据当前手机输入框中的内容和用户是否同意条款来决定【下一步】按钮是否可以点击
     */
    private void updateNextButtonState() {
        Editable text = phoneEditText.getText();
        // Example: 11 digits entered but agreement not ticked gives isPhoneValid true, so the
        // button stays disabled and the readme hint is shown.
        boolean isPhoneValid = text != null && StringHelper.is11Number(phoneEditText.getText().toString());
        // Both conditions are needed, so typing a valid number alone never enables Next.
        nextStepButton.setEnabled(isPhoneValid && agreed);
        setReadmeVisible(isPhoneValid && !agreed);
    }

    /**
     * 启动登录页面
     */
    public static void actionStart(Activity context) {
        // Ignores a null or finishing caller, so a closing screen can't start a login page.
        if (context == null || context.isFinishing()) {
            return;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 验证码输入满4位后自动登录
     */
    private void checkCodeAndLogin() {
        // Runs after every edit, so login starts exactly when the length becomes 4; clearing the
        // field after a failure gives length 0 and does not resubmit.
        if (validateEditText.getText() != null && validateEditText.getText().toString().length() == 4) {
            login2();
        }
    }

    /**
     * 切换是否同意协议
     */
    private void toggleAgreement(View view) {
        // Flips the flag, swaps the icon, and rechecks the Next button against the current phone
        // text.
        agreed = !agreed;
        int iconRes = agreed ? R.drawable.ic_mine_authentication : R.drawable.ic_black_hollow_circle;
        agreeIcon.setBackgroundResource(iconRes);
        updateNextButtonState(); // 修改下一步按钮的状态
        // Hides the hint after the recheck, even when the phone is valid and the box was just
        // unticked; the next phone edit can show it again.
        setReadmeVisible(false);
    }

    public long lastClickTime;         // 上次点击时间
    public long previousClickTime;     // 上上次点击时间

    /**
     * 实现双击打开调试功能，只有调试模式下才打开的
     */
    private void onDebugDoubleClick(View view) {
        // Keeps the two most recent click times. Example: clicks at 5000 ms and 5600 ms differ by
        // 600, which is under 1000, so the URL selector opens. The first click compares against 0
        // and never opens it.
        previousClickTime = lastClickTime;
        lastClickTime = System.currentTimeMillis();
        if (lastClickTime - previousClickTime < 1000L) {
            // The selector opens only when Const.DEBUG is set, even after a quick double click.
            if (Const.DEBUG) {
                URLSelectorActivity.actionStart(this);
            }
        }
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号码
     */
    private void sendSmsCode3(String phone) {
        showLoading("发送中...");
        // Success hides loading and shows the sent hint, which also starts the countdown. Failure
        // lets the base subscriber handle the error first, then logs the message, or an empty
        // string when it has none.
        UserAccount.getInstance().sendSmsCode(phone, new AbstractCustomSubscriber<RespResult<Object>>() {
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                // Registers the subscription with the activity's subscribe list.
                addSubscribe(disposable);
            }

            @Override
            public void onNext(@NotNull RespResult<Object> result) {
                hideLoading();
                showSmsSentHint();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                KLog.e(TAG, e.getMessage() == null ? "" : e.getMessage());
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 登录失败，显示错误信息
     *
     * @param errorMsg 错误信息
     */
    private void showErrorAndClearCode(String errorMsg) {
        showToast(errorMsg);
        // Clearing the code lets the user type a fresh four-character code, which triggers a new
        // login attempt.
        validateEditText.setText("");
    }

    /**
     * 延时获取焦点
     *
     * @param editText    需要定位光标的控件
     * @param isPhoneView true：光标定位到末尾，false：光标定位到开头
     */
    public final void focusEditTextDelayed(EditText editText, boolean isPhoneView) {
        // Runs after a 500 ms delay on a Handler bound to the calling thread's looper, so the
        // visibility changes made just before the call happen before focus and the keyboard are
        // requested.
        new Handler().postDelayed(() -> {
            if (isPhoneView) {
                // The phone field puts the cursor after existing text, while the code field puts
                // it at position 0.
                editText.setSelection(editText.length());
            } else {
                editText.setSelection(0);
            }
            editText.setFocusable(true);
            showInputSoftware(editText);
        }, 500L);
    }

    /**
     * 登录页面设置协议格式
     */
    public final void setupProtocolText() {
        // The color and click spans below use fixed character offsets 7–13 and 14–20 in this
        // string resource, so changing the text means changing those offsets too.
        String msg = StringHelper.ls(R.string.account_login_step_protocol);
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);

        // 所有字体大小
        builder.setSpan(new AbsoluteSizeSpan(40), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 变色部分
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.main_color)), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second colored range starts at 14, leaving character 13 uncolored and not clickable
        // between the two links.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.main_color)), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 点击监听
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 用户使用协议
                Router.open(H5Url.H5_USER_BIKE_SERVICE_INSTRUCTIONS);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Turns off the default ClickableSpan underline while keeping the main_color color
                // set by the earlier span.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 隐私条例
                Router.open(H5Url.H5_USER_PRIVACY_INSTRUCTIONS);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // The same offsets as the first color span, so the clickable area matches the colored
        // text.
        byte start = 7;
        byte end = 13;
        builder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        byte start2 = 14;
        byte end2 = 20;
        builder.setSpan(clickableSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolView.setText(builder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * 登陆
     */
    public final void login2() {
        // Returns without a request if either field has no Editable.
        if (phoneEditText.getText() == null || validateEditText.getText() == null) {
            return;
        }

        showLoading("正在登录...");
        // Sends the phone field's current text rather than phoneNumber, together with the code.
        UserAccount.getInstance().login(phoneEditText.getText().toString(), validateEditText.getText().toString(), new AbstractCustomSubscriber<RespResult<UserInfo>>() {
            @Override
            public boolean isShowErrorToast(Throwable e) {
                // Turns off the base class's automatic error toast; onError below decides what the
                // user sees.
                return false;
            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> result) {
                hideLoading();

                // 登陆成功了
                // 1. 通过 EventBus 分发登录成功事件
                UserInfo userInfo = result.getData();
                // The refresh event is posted before any screen is opened, carrying the data even
                // when it is null.
                EventBus.getDefault().post(new EventMessage<>(EVENT_REFRESH_USER_INFO, userInfo));

                // 检查用户是否到了哪一步
                if (userInfo != null) {
                    // Only regStatus 0 opens a follow-up screen: StepDepositRechargeActivity when
                    // the user is authenticated, otherwise StepRealNameAuthenticationActivity. In
                    // every case this activity still finishes below.
                    if (userInfo.getRegStatus() == 0) {
                        boolean isRealNameAuth  = userInfo.isAuthentication();
                        if (isRealNameAuth) {
                            // 已经完成实名认证了，去支付押金
                            StepDepositRechargeActivity.actionStart(LoginActivity.this);
                        } else {
                            // 还没有完成实名认证，去实名认证
                            StepRealNameAuthenticationActivity.actionStart(LoginActivity.this);
                        }
                    }
                }

                // 记下用户确实已经登录了......
                LoginActivity.this.loggedIn = true;

                // 登录成功【结束】登录操作
                // 1. 通过 EventBus 分发 finish 所有的 activity 和 fragment 的操作
                EventBus.getDefault().post(new EventMessage<>(EVENT_LOGIN));

                // 2. 结束 或者 重置倒计时按钮
                countDownButton.stopTimer();

                // 向服务器上报个推的CID
                PushMessageIntentService.updateGeTuiClientID();

                // 3. finish() 结束自己...
                setResult(RESULT_OK);
                // Finishes after the result is set, so a caller started with
                // startActivityForResult gets RESULT_OK.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first. Errors that are not RespException are only logged,
                // with loading hidden, and the entered code is kept.
                super.onError(e);

                KLog.e("LoginActivity", e.getMessage() == null ? "" : e.getMessage());

                hideLoading();

                if (e instanceof RespException) {
                    RespException respException = (RespException) e;

                    // For this error code a dialog with the server message is shown and the code
                    // is not cleared. Its cancel callback dials through PhoneUtils and its OK
                    // callback does nothing.
                    if (respException.getErrCode() == ErrorCode.kBikeAmountTempHasBeenDisabled.getCode()) {
                        // 用户押金被冻结, 弹出提示对话框
                        showMessageDialog(
                                2,
                                "提示",
                                respException.getMsg(),
                                "联系客服",
                                "确认",
                                new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                                    @Override
                                    public void onBtnOkClick() {
                                    }

                                    @Override
                                    public void onBtnCancelClick() {
                                        // 拨打客服
                                        PhoneUtils.callPhone(LoginActivity.this);
                                    }
                                });

                        return;
                    }

                    // For this error code the result is only logged; no toast is shown and the
                    // code field is left unchanged.
                    if (respException.getErrCode() == ErrorCode.kAccountHasBeenBaned.getCode()) {
                        // 用户账号被锁定
                        KLog.e("login response is " + respException.getErrCode());
                        return;
                    }

                    //登录失败
                    showErrorAndClearCode(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 显示提示框
     */
    public final void showSmsSentHint() {
        sentPhoneView.setVisibility(View.VISIBLE);
        // Formats the stored phoneNumber into the resource string and starts the countdown button,
        // so resending waits for the timer.
        sentPhoneView.setText(StringHelper.ls(R.string.account_verified_code_has_sent_phone, phoneNumber));
        countDownButton.startTimer();
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // getBoolean returns false when the key is missing.
        backPageAfterLogin = bundle.getBoolean(BACK_PAGE_EXTRA_KEY);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 统计进入登录页面事件
        UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.activity_login_or_register);

        // 设置控制键盘弹出的阈值。显示屏幕高度的1/3
        Point point = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(point);
        // Example: a display 1920 px high gives a threshold of 640 px.
        keyboardHeightThreshold = (int) (((float) point.y) / 3);

        // [返回 | 结束] 页面
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // The callback is enabled at creation, so it handles every back press: from the code
            // step it goes back to the phone step, and from the phone step it closes the screen.
            @Override
            public void handleOnBackPressed() {
                // 如果是在验证码页面，返回到第一步输入手机号的页面
                if (isVisible(validateEditText)) {
                    // 1. 停止、清空 倒计时按钮
                    countDownButton.stopTimer();
                    // 2. 清理空“验证码”输入框
                    validateEditText.setText("");
                    // 3. 子标题设置为 默认
                    mToolbar.setTitleText(R.string.account_agreement_title);
                    // 4. 显示电话输入框的清除按钮
                    phoneEditText.setClearIconImage(R.drawable.search_empty, true);
                    // 5. 强制收起键盘
                    hideInputSoftware(validateEditText);
                    // 6. 一些视图的设置
                    gone(countDownButton, validateEditText, lineLayout);
                    // Kept invisible rather than gone, so it still takes up its layout space.
                    invisible(sentPhoneView);
                    // Restores the step-one views hidden by the Next click; the agreement flag and
                    // icon keep their state.
                    visible(phoneEditText, nextStepButton, protocolView, lineView, agreeLayout);
                    // 7. 延时获取焦点
                    focusEditTextDelayed(phoneEditText, true);
                } else {
                    // RESULT_CANCELED is set before finish whenever the screen is left without
                    // logging in through this path.
                    LoginActivity.this.setResult(RESULT_CANCELED);

                    // 如果未登录, 则, 登录成功后应该跳转的界面由用户决定
                    if (backPageAfterLogin && !loggedIn) {
                        // 从其他页面启动过来，点击登录，并没有登录成功，所以不能跳转到其他页面
                        EventBus.getDefault().post(new EventMessage<>(EVENT_LOGIN, !loggedIn));
                    }

                    // Inside the condition above, !loggedIn is always true, so the posted event
                    // carries true.
                    finish();
                }

            }
        });
    }

    /**
     * Dereferences fields set in initView, so it must run after initView.
     */
    @Override
    public void initListener() {

        // 监听输入的电话是否符合要求
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit shows the phone field's clear icon; onLayoutChange hides it again
                // only for an empty field when the keyboard opens.
                phoneEditText.setClearIconImage(R.drawable.search_empty, true);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks the 11-digit rule and the agreement after each change.
                updateNextButtonState();
            }
        };

        // 监听输入的验证码
        codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCodeAndLogin();
            }
        };

        // 点击监听
        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            // The no-double-click base class guards both the Next and resend buttons.
            @Override
            public void onNoDoubleClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_next_step) {
                    // 跳转到第二步，输入验证码
                    // 1. 收起键盘
                    hideInputSoftware(phoneEditText);
                    // 2. 子标题设置为：输入验证码
                    mToolbar.setTitleText(R.string.account_input_verified_number);
                    // 3. 一些视图设置
                    phoneNumber = phoneEditText.getText() != null ? phoneEditText.getText().toString() : "";
                    gone(phoneEditText, nextStepButton, protocolView, lineView, agreeLayout);
                    visible(validateEditText, countDownButton, lineLayout);
                    // 4. 延时获取焦点
                    focusEditTextDelayed(validateEditText, false);
                    // Reads sp_url_type with a default of 3; values 1 and 4 show the sent hint and
                    // start the countdown without calling sendSmsCode.
                    int URL_TYPE = SPHelper.getInt("sp_url_type", 3);
                    if (URL_TYPE == 1 || URL_TYPE == 4) {
                        showSmsSentHint();
                    } else {
                        sendSmsCode3(phoneNumber);
                    }
                } else if (id == R.id.cdb_validate) {
                    // Resends to the stored phoneNumber, not to the field's current text.
                    sendSmsCode3(phoneNumber);
                }
            }
        };

        // 下一步按钮
        nextStepButton.setOnClickListener(listener);
        // 再次发送验证码
        countDownButton.setOnClickListener(listener);

        // 我已同意的点击事件
        agreeLayout.setOnClickListener(this::toggleAgreement);
        // 监听输入的验证码
        validateEditText.addTextChangedListener(codeWatcher);
        // 监听输入的电话是否符合要求
        phoneEditText.addTextChangedListener(phoneWatcher);
        // 监听软键盘
        rootView.addOnLayoutChangeListener(this);
        // 提供用户手动切换环境功能
        emptyView.setOnClickListener(this::onDebugDoubleClick);

    }

    @Override
    public void initView() {
        // Every view lookup must happen before initListener, which attaches listeners to these
        // fields.
        rootView = findViewById(R.id.root_view_base_activity);
        emptyView = findViewById(R.id.tv_empty);
        validateEditText = findViewById(R.id.set_validate);
        countDownButton = findViewById(R.id.cdb_validate);
        nextStepButton = findViewById(R.id.btn_next_step);
        protocolView = findViewById(R.id.tv_protocol);
        phoneEditText = findViewById(R.id.cet_phone);
        sentPhoneView = findViewById(R.id.tv_sent_phone);
        lineView = findViewById(R.id.view_line);
        lineLayout = findViewById(R.id.ll_line);
        agreeLayout = findViewById(R.id.rl_i_agree);
        agreeIcon = findViewById(R.id.iv_i_agree);
        readmeIcon = findViewById(R.id.iv_popup_readme);

        // 设置发送验证码按钮，获取验证码时，倒计时按钮显示的文字
        countDownButton.setCountDownLogin(true);
        // Hands the phone field to the countdown button.
        countDownButton.setmEtNumber(phoneEditText);
        countDownButton.setCountDownText("重新发送");

        SpannableString sape = new SpannableString(StringHelper.ls(R.string.account_input_phone_number_for_logining));
        // The hint uses 20 dip because of the true flag, while the protocol text uses an absolute
        // size of 40 pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(20, true);
        sape.setSpan(ass, 0, sape.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wraps the spanned hint again before setting it.
        phoneEditText.setHint(new SpannableString(sape));

        // 设置尝试获取焦点
        focusEditTextDelayed(phoneEditText, true);

        // 默认不显示清除按钮
        phoneEditText.setClearIconImage(R.drawable.search_empty, false);

        // 底部提示信息
        setupProtocolText();
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
    }

    @Override
    public void onBackNavigationClick() {
        super.onBackNavigationClick();
    }

    @Override
    public void onDestroy() {
        if (phoneWatcher != null) {
            // Both watchers are removed so they stop calling back into this activity's views after
            // destroy.
            validateEditText.removeTextChangedListener(codeWatcher);
            phoneEditText.removeTextChangedListener(phoneWatcher);
        }
        if (countDownButton != null) {
            // Stops the countdown timer when the screen is destroyed.
            countDownButton.stopTimer();
        }

        super.onDestroy();
    }

    /**
     * Requires that the root view was registered in initListener and that initData has set the
     * threshold; while it is 0, any layout shrink counts as the keyboard opening.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // 认为只要控件将Activity向上推的高度超过了 1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyboardHeightThreshold) {
            KLog.d("监听到软键盘弹起。。。");
            Editable editable = phoneEditText.getText();
            // The clear icon is shown only when the phone field has text.
            phoneEditText.setClearIconImage(R.drawable.search_empty, editable != null && !editable.toString().isEmpty());
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardHeightThreshold) {
            KLog.d("监听到软键盘关闭。。。");
        }
    }

    @Override
    public boolean isBindEventBus() {
        // Returns false; the shown code only posts EventBus events and has no subscriber methods.
        return false;
    }

    /**
     * 启动登录页面
     */
    public static void actionStart(Context context, boolean backPageAfterLogin) {
        // Unlike the Activity overload, there is no null or finishing check, and the flag is
        // passed for the back handler.
        Bundle bundle = new Bundle();
        bundle.putBoolean(BACK_PAGE_EXTRA_KEY, backPageAfterLogin);
        context.startActivity(new Intent(context, LoginActivity.class).putExtras(bundle));
    }

}
