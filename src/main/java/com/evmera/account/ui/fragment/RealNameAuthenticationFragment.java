/*
 * Drives a real-name verification screen where the user enters a name and an ID-card number. Input
 * is either submitted directly or, when the city's pre-order config enables it, routed through
 * face verification first. Text watchers filter the ID field and recompute whether the submit
 * button is enabled, and the config callback sets openIDAuth and the button label. The click
 * handler passes input to RealNameAuthenticationPresenter, and the view callbacks here show
 * errors, offer a dialog when the identity is tied to another phone, or navigate onward and post
 * EventBus events. initView binds the views that initListener then uses, so it must run first.
 */
package com.evmera.account.ui.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.account.bean.BeforeOrderConfig;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.ThresholdManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.BeforeOrderConfigPresenter;
import com.evmera.account.mvp.presenter.RealNameAuthenticationPresenter;
import com.evmera.account.mvp.view.IBeforeOrderConfigView;
import com.evmera.account.mvp.view.IRealNameAuthenticationView;
import com.evmera.account.ui.activity.ForeignAuthenticationActivity;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.account.ui.activity.RegisterSuccessActivity;
import com.evmera.account.ui.activity.StepDepositRechargeActivity;
import com.evmera.account.unitly.FaceIDVerify.FaceVerifyManager;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.RespException;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.SnackBarUtil;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * @Description 实名认证页面
 */
public class RealNameAuthenticationFragment extends BaseFragment implements TextWatcher,
        IRealNameAuthenticationView, View.OnLayoutChangeListener, IBeforeOrderConfigView {

    private View rootView;
    private ClearEditText realNameEdit;
    private ClearEditText idCardEdit;
    private Button authButton;
    private Button foreignAuthButton;
    private RealNameAuthenticationPresenter presenter;
    /**
     * Smallest change in the root view's bottom, in pixels, that counts as the soft keyboard
     * opening or closing; it stays 0 until initData computes it from the screen height.
     */
    private int threshold = 0;
    private TextWatcher nameTextWatcher;
    private TextWatcher idNumberTextWatcher;
    private BeforeOrderConfigPresenter beforeOrderConfigPresenter;
    /**
     * Set only by beforeOrderConfigData; when true the auth button starts the face-verification
     * path instead of the direct authentication request.
     */
    private boolean openIDAuth = false;
    /**
     * While true the auth button stays disabled. initData leaves it true when it sends a config
     * request and clears it when no city id is known; beforeOrderConfigData clears it once any
     * reply arrives.
     */
    private boolean getConfigSuccess = true;

    public static RealNameAuthenticationFragment newInstance() {
        return new RealNameAuthenticationFragment();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_realname_authentication;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Point outPoint = new Point();
        if(mActivity != null) {
            mActivity.getWindowManager().getDefaultDisplay().getSize(outPoint);
            // For a display 1920 pixels tall this gives 640, so the layout must shrink or grow by
            // more than 640 pixels to count as a keyboard change.
            threshold = outPoint.y / 3;   //阈值设置为屏幕高度的1/3
        } else {
            showToast(R.string.app_page_not_exist);
            return;
        }

        // Uses beforeOrderConfigPresenter, so initPresenter must already have created it. Without
        // a city id no config is requested, and the button then depends only on the two inputs.
        if (CityAttributeManager.getInstance().getUserCityId() != null) {
            getConfigSuccess = true;
            beforeOrderConfigPresenter.fetchBeforeOrderConfig(CityAttributeManager.getInstance().getUserCityId());
        } else {
            getConfigSuccess = false;
        }
    }

    @Override
    public void initListener() {
        // Both watchers reset the clear icons before every edit, which replaces the error icon set
        // by showErrorMsg as soon as the user types again.
        nameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                idCardEdit.setClearIconImage(R.drawable.search_empty, false);
                realNameEdit.setClearIconImage(R.drawable.search_empty, false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateAuthButtonState();
            }
        };

        idNumberTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                idCardEdit.setClearIconImage(R.drawable.search_empty, false);
                realNameEdit.setClearIconImage(R.drawable.search_empty, false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String idCardNumberStr = (idCardEdit.getText() != null ? idCardEdit.getText().toString() : null);
                if (!StringHelper.isEmpty(idCardNumberStr)) {
                    // setText re-enters this watcher, so invalid text is trimmed one trailing
                    // character at a time until it matches or is empty. For example, pasting "1a2"
                    // becomes "1a" and then "1". The cursor is moved to the end after each trim.
                    if (!matchIDCard(idCardNumberStr)) {
                        idCardEdit.setText(idCardNumberStr.substring(0, idCardNumberStr.length() - 1));
                        idCardEdit.setSelection(idCardEdit.length());
                    }
                }
                updateAuthButtonState();
            }
        };
        idCardEdit.addTextChangedListener(idNumberTextWatcher);
        realNameEdit.addTextChangedListener(nameTextWatcher);
        authButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hideInputSoftware();
                String realName = (realNameEdit.getText() != null ? realNameEdit.getText().toString().trim() : null);
                String idCardNumber = (idCardEdit.getText() != null ? idCardEdit.getText().toString().trim() : null);

                // The direct path shows a loader that authSuccess or authFailed later hides; the
                // face path opens no loader at this point.
                if (openIDAuth) {
                    presenter.preFaceIDVerify(realName, idCardNumber);
                } else {
                    showLoading(R.string.account_loading_authentication);
                    presenter.authentication(realName, idCardNumber);
                }
            }
        });

        // Registers the fragment itself so onLayoutChange can watch the root view for
        // keyboard-sized height changes.
        rootView.addOnLayoutChangeListener(this);
        foreignAuthButton.setOnClickListener(this::openForeignAuthentication);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initView(View rootView) {
        mToolbar = rootView.findViewById(R.id.toolbar);
        this.rootView = rootView.findViewById(R.id.root_view_base_fragment);
        realNameEdit = rootView.findViewById(R.id.cet_real_name);
        idCardEdit = rootView.findViewById(R.id.cet_id_card);
        authButton = rootView.findViewById(R.id.btn_authentication);
        foreignAuthButton = rootView.findViewById(R.id.btn_foreign_authentication);
        SpannableString realNameSpanStr = new SpannableString(StringHelper.ls(R.string.account_please_input_real_name));
        // The span covers the whole hint string, so the hint is drawn at 20 dip whatever the
        // field's text size is.
        AbsoluteSizeSpan realNameSpan = new AbsoluteSizeSpan(20, true);
        realNameSpanStr.setSpan(realNameSpan, 0, realNameSpanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        realNameEdit.setHint(new SpannableString(realNameSpanStr));
        SpannableString cardIdSpanStr = new SpannableString(StringHelper.ls(R.string.account_please_input_card_id));
        AbsoluteSizeSpan cardIdSpan = new AbsoluteSizeSpan(20, true);
        cardIdSpanStr.setSpan(cardIdSpan, 0, cardIdSpanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        idCardEdit.setHint(new SpannableString(cardIdSpanStr));
        realNameEdit.setClearIconImage(R.drawable.login_empty_icon, false);
        idCardEdit.setClearIconImage(R.drawable.login_empty_icon, false);

        // Shows WelfareFragment as a child dialog tagged "pledge" each time the view is built.
        WelfareFragment.newInstance().show(getChildFragmentManager(), "pledge");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateAuthButtonState();
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        presenter = new RealNameAuthenticationPresenter(this);
        beforeOrderConfigPresenter = new BeforeOrderConfigPresenter(this);
        presenters.add(presenter);
        presenters.add(beforeOrderConfigPresenter);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Zero bottoms are skipped, since an early layout has no earlier size to compare. A shrink
     * beyond threshold restores the normal clear icons, while a growth is only logged. With
     * threshold 640, a bottom moving from 1920 to 1100 drops by 820 and counts as the keyboard
     * opening.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 现在认为只要控件将Activity向上推的高度超过了1/3屏幕，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > threshold) {
            KLog.d("监听到软键盘弹起。。。");
            idCardEdit.setClearIconImage(R.drawable.login_empty_icon, false);
            realNameEdit.setClearIconImage(R.drawable.login_empty_icon, false);
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > threshold) {
            KLog.d("监听到软键盘关闭。。。");
        }
    }

    /**
     * Returns true only for a non-empty string made up entirely of digits, X or x. Length is
     * checked separately in updateAuthButtonState, so "12X" passes here.
     */
    public boolean matchIDCard(String idNumber) {
        if (StringHelper.isEmpty(idNumber)) return false;
        return idNumber.matches("[0-9Xx]+");
    }

    /**
     * Removes the watchers added in initListener so the edit fields no longer call back into this
     * fragment.
     */
    @Override
    public void onDestroy() {
        if (nameTextWatcher != null) {
            realNameEdit.removeTextChangedListener(nameTextWatcher);
        }

        if (idNumberTextWatcher != null) {
            idCardEdit.removeTextChangedListener(idNumberTextWatcher);
        }
        super.onDestroy();
    }

    /**
     * Navigates first and posts tag 1024 afterwards. navigateAfterAuth finishes the host activity,
     * but the event still goes out on the default EventBus.
     */
    @Override
    public void actionStart() {
        // 认证成功
        navigateAfterAuth();
        postAuthSuccessEvent();
    }

    /**
     * Hides the loader and asks the presenter to refresh user info instead of navigating here.
     */
    @Override
    public void authSuccess() {
        hideLoading();
        presenter.refreshUserInfo();
    }

    @Override
    public void authFailed(RespException errorStr) {
        hideLoading();
        showErrorMsg(errorStr);
    }

    @Override
    public void preFaceIDVerifyHasExisted(String authPhone) {
        // 该实名及身份证正在被其他用户认证
        showDuplicateIdDialog(authPhone);
    }

    /**
     * Re-reads both fields instead of reusing the values from the click, so it sends whatever they
     * hold now. It passes 1 as the last argument to startFaceVerify, while the dialog's continue
     * button passes 3.
     */
    @Override
    public void preFaceIDVerifySuccess() {
        // 真正开启人脸识别
        String name = (realNameEdit.getText() != null ? realNameEdit.getText().toString().trim() : null);
        String idCardNumber = (idCardEdit.getText() != null ? idCardEdit.getText().toString().trim() : null);
        startFaceVerify(name, idCardNumber, 1);
    }

    /**
     * Returns without showing anything when no activity is attached. authPhone is masked by
     * privacyPhoneNumber before it is formatted into the message. Cancel logs out and goes to the
     * login page, and OK proceeds with face verification.
     */
    private void showDuplicateIdDialog(String authPhone) {
        if (mActivity == null) return;
        MaterialDialogFragment.newInstance(2
                , StringHelper.ls(R.string.account_authorization_failed)
                , String.format(StringHelper.ls(R.string.account_name_card_id_used_by_other_people), StringHelper.privacyPhoneNumber(authPhone))
                , StringHelper.ls(R.string.account_login_by_old_account)
                , StringHelper.ls(R.string.account_continue_register))
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnCancelClick() {
                        // 退出登录并跳转到登录页面
                        logoutAccount();
                    }

                    @Override
                    public void onBtnOkClick() {
                        // 真正开启人脸识别
                        String name = (realNameEdit.getText() != null ? realNameEdit.getText().toString().trim() : null);
                        String idCardNumber = (idCardEdit.getText() != null ? idCardEdit.getText().toString().trim() : null);
                        startFaceVerify(name, idCardNumber, 3);
                    }
                })
                .show(mActivity.getSupportFragmentManager(), "dialog_common_tag");
    }

    /**
     * Marks both fields with the error icon, which the watchers swap back on the next edit. For
     * the already-registered error code, the message text is passed to the duplicate dialog as the
     * phone number; any other error is shown as a snackbar on rootView.
     */
    public void showErrorMsg(RespException errorMsg) {
        realNameEdit.setClearIconImage(R.drawable.login_reportanerror_icon, true);
        idCardEdit.setClearIconImage(R.drawable.login_reportanerror_icon, true);
        if (ErrorCode.kNameIDCardHasBeenRegistered.getCode() == errorMsg.getErrCode()) {
            showDuplicateIdDialog(errorMsg.getMsg());
        } else {
            if (rootView != null) {
                SnackBarUtil.showLongSnackBar(rootView, errorMsg.getMsg(), 3).show();
            }
        }
    }

    /**
     * Any reply, even null, clears getConfigSuccess so the button can become enabled. Only an
     * explicit Boolean.TRUE from getOpen turns on face verification; null or false keeps the
     * direct path.
     */
    @Override
    public void beforeOrderConfigData(@Nullable BeforeOrderConfig info) {
        getConfigSuccess = false;
        if (info != null && Boolean.TRUE.equals(info.getOpen())) {
            openIDAuth = true;
            authButton.setText(R.string.account_face_id_authentication);
        } else {
            openIDAuth = false;
            authButton.setText(R.string.account_authentication);
        }
        updateAuthButtonState();
    }

    private void openForeignAuthentication(View v) {
        ForeignAuthenticationActivity.actionStart(mActivity);
    }

    /**
     * Posted before the logout request, so listeners receive it even if that request later fails.
     */
    private void postLogoutEvent() {
        EventMessage<Object> logoutEvent = new EventMessage<>();
        logoutEvent.setTag(1022);
        EventBus.getDefault().post(logoutEvent);
    }

    private void postAuthSuccessEvent() {
        // 抛出认证成功事件
        EventMessage<Object> authEvent = new EventMessage<>();
        authEvent.setTag(1024);
        EventBus.getDefault().post(authEvent);
    }

    private void navigateAfterAuth() {
        if (mActivity == null) {
            showToast(R.string.app_page_not_exist);
            return;
        }
        // Broadcasts the current user info under tag 1002 before choosing where to go.
        EventBus.getDefault().post(new EventMessage<>(1002
                , UserAccount.getInstance().getUserInfo()));
        // 未交押金时：免押、有免费天数或所在城市免押则跳转开通完成页，否则跳转押金充值页
        if (UserAccount.getInstance().getUserInfo().getPledge() <= 0.001F) {
            if (UserAccount.getInstance().getUserInfo().isFreePledge()
                    || UserAccount.getInstance().getUserInfo().getFreeDays() > 0
                    || (ThresholdManager.getManager().getThreshold() != null && ThresholdManager.getManager().getThreshold().isCityFreePledge())) {
                RegisterSuccessActivity.actionStart(mActivity);
            } else {
                StepDepositRechargeActivity.actionStart(mActivity);
            }
        }
        mActivity.finish();
    }

    /**
     * The loader shown here is hidden in onError or in onNext. Only onNext opens LoginActivity and
     * finishes the host, and addSubscribe ties the request's disposable to the fragment.
     */
    private void logoutAccount() {
        showLoading(R.string.account_loading_clear_cache_data);
        postLogoutEvent();
        UserAccount.getInstance().loginOutRequest(new AbstractCustomSubscriber<RespResult<Object>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideLoading();
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(@NotNull RespResult value) {
                hideLoading();
                if(mActivity != null) {
                    LoginActivity.actionStart(mActivity);
                    mActivity.finish();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Enables the button only when the ID is 15 or 18 characters long, the name is non-empty, and
     * no config request is pending. For example, 17 digits keep it disabled and the 18th enables
     * it. Neither value is trimmed here.
     */
    private void updateAuthButtonState() {
        String idCardStr = (idCardEdit.getText() != null ? idCardEdit.getText().toString() : "");
        String realName = (realNameEdit.getText() != null ? realNameEdit.getText().toString() : "");
        boolean isMatch = 15 == idCardStr.length() || 18 == idCardStr.length();
        authButton.setEnabled(isMatch && !realName.isEmpty() && !getConfigSuccess);
    }

    /**
     * On success it shows a loader and reports the verified name and ID to the presenter. On
     * failure it wraps data in a RespException with the network error code and passes it to
     * authFailed, which hides the loader and shows the error.
     */
    private void startFaceVerify(String name, String id, int isResetVerifyInfo) {
        FaceVerifyManager.getInstance().verify(name, id, mActivity, isResetVerifyInfo, (success, data) -> {
            if (success) {
                showLoading("上传人脸识别结果中，请稍等");
                presenter.faceIdVerifySuccess(name, id);
            } else {
                authFailed(new RespException(ErrorCode.KNetError.getCode(), data));
            }
        });
    }
}
