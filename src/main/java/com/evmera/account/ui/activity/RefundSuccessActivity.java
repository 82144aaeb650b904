/*
 * Shows the user's pledge amount after a refund and blocks the system back action, so the confirm
 * button is the way out. When UserAccount already holds user info, the amount is shown at once.
 * Otherwise a loading indicator appears and refreshPledge fetches the info, hiding the indicator
 * on either outcome. A failed request and a response without data both display zero, through the
 * same format resource as showPledgeAmount.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.evmera.account.R;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RefundSuccessActivity extends BaseActivity {

    public TextView refundMoneyText;
    public Button confirmButton;

    /**
     * The bundle is empty, so no extras are passed, and initBundleExtras reads nothing.
     */
    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, RefundSuccessActivity.class)
                .putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_success;
    }

    @Override
    public void initView() {
        refundMoneyText = (TextView) findViewById(R.id.tv_refund_money);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initData(Bundle bundle) {
        // Cached user info avoids a network call. Only when it is null does the screen show
        // loading and refresh.
        if (UserAccount.getInstance().getUserInfo() == null) {
            showLoading(R.string.loading);
            refreshPledge();
        } else {
            showPledgeAmount(UserAccount.getInstance().getUserInfo().getPledge());
        }
        // An enabled callback with an empty handler consumes every back press for this activity's
        // lifecycle, leaving confirmButton's finish as the exit.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 不允许返回
            }
        });
    }

    @Override
    public void initListener() {
        confirmButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenters) {

    }

    public final void refreshPledge() {
        // The subscription is handed to the base activity's addSubscribe in onSubscribe. Both
        // onNext and onError hide the loading indicator that initData showed.
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                // The error path writes zero directly with the same format used by
                // showPledgeAmount.
                refundMoneyText.setText(StringHelper.ls(R.string.app_float2_yuan_text, 0f));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> response) {
                hideLoading();
                // A response whose data is null shows 0 rather than leaving the field blank.
                if (response.getData() != null) {
                    showPledgeAmount(response.getData().getPledge());
                } else {
                    showPledgeAmount(0);
                }
            }
        });
    }

    public final void showPledgeAmount(float amount) {
        refundMoneyText.setText(StringHelper.ls(R.string.app_float2_yuan_text, amount));
    }
}
