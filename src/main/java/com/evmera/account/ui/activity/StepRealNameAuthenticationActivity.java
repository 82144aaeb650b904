/*
 * Hosts the real-name authentication fragment as one step of the registration flow. An error
 * message passed in by the launcher is shown in that fragment as a network-error RespException,
 * 500 ms after initData. When a child activity returns RESULT_OK with data, user info is
 * refreshed. On success or failure, completeAuthentication then marks the cached user as
 * authenticated, broadcasts event 1002, and picks the next screen by pledge and free-pledge state.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmera.account.R;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.fragment.RealNameAuthenticationFragment;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.RespException;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class StepRealNameAuthenticationActivity extends BaseActivity {
    public static final String EXTRA_ERROR_MSG = "EXTRA_ERROR_MSG";

    public RealNameAuthenticationFragment realNameFragment;
    public String errorMsg;

    /**
     * Does nothing when the caller is null or already finishing, so no intent is started from a
     * closing activity.
     */
    public static void actionStart(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, StepRealNameAuthenticationActivity.class);
            activity.startActivity(intent);
        }

    }

    /**
     * Same guard as the one-argument variant; msg is carried as EXTRA_ERROR_MSG and later shown by
     * the fragment as an error.
     */
    public static void actionStart(Activity activity, String msg) {
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_ERROR_MSG, msg);
            Intent intent = new Intent(activity, StepRealNameAuthenticationActivity.class).putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Wraps the stored text in a RespException with the network-error code so the fragment's own
     * error display can render it. Needs realNameFragment from initView and errorMsg from the
     * extras to be set first.
     */
    private void showStoredError() {
        realNameFragment.showErrorMsg(new RespException(ErrorCode.KNetError.getCode(), errorMsg));
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // getString gives null when the extra is absent, as with the one-argument actionStart;
        // initData then skips the error display.
        errorMsg = bundle.getString(EXTRA_ERROR_MSG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_step_realname_authentication;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initView() {
        // The fragment is declared in the layout, so it is looked up by its container id rather
        // than added by a transaction.
        realNameFragment = (RealNameAuthenticationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_realname_authentication);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.activity_register_real_name);
        // Posting through the container view runs the error display 500 ms later on the UI thread
        // rather than during initData.
        if (!StringHelper.isEmpty(errorMsg))
            fvById(R.id.fragment_realname_authentication).postDelayed(this::showStoredError, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a null intent, leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK && data != null) {
            UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {
                @Override
                public void onSubscribe(@NotNull Disposable d) {
                    addSubscribe(d);
                }

                @Override
                public void onNext(@NotNull RespResult<UserInfo> t) {
                    super.onNext(t);
                    completeAuthentication();
                }

                @Override
                public void onError(Throwable e) {
                    // Completion also runs when the refresh fails, so the step still advances
                    // using the cached user info.
                    super.onError(e);
                    completeAuthentication();
                }
            });
        }
    }

    public final void completeAuthentication() {
        // The flag is set on the cached UserInfo before posting, so event 1002 subscribers receive
        // the updated object.
        UserAccount.getInstance().getUserInfo().setAuthentication(1);
        EventBus.getDefault().post(new EventMessage<>(1002, UserAccount.getInstance().getUserInfo()));
        // A pledge above 0.001 counts as already paid and just closes; for example a pledge of 0.0
        // with no free pledge and 0 free days goes on to the deposit recharge screen.
        if (UserAccount.getInstance().getUserInfo().getPledge() > 0.001f) {
            finish();
        } else if (UserAccount.getInstance().getUserInfo().isFreePledge() || UserAccount.getInstance().getUserInfo().getFreeDays() > 0) {
            // Like the other two branches, this one closes this activity.
            RegisterSuccessActivity.actionStart(this);
            finish();
        } else {
            StepDepositRechargeActivity.actionStart(this);
            finish();
        }
    }
}
