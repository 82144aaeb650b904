/*
 * Shown after registration. It displays a free-deposit notice from ThresholdManager's threshold
 * when one applies, or an empty-state image otherwise, and offers a start-scan action. The scan
 * action first refreshes user info through UserAccount. Only on onNext does it open the scan page
 * and close this screen.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.ThresholdManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.IntentUtils;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RegisterSuccessActivity extends BaseActivity {
    public TextView freeDepositText;
    public RelativeLayout startScanLayout;
    public ImageView emptyImage;

    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, RegisterSuccessActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    public void initView() {
        freeDepositText = (TextView) findViewById(R.id.tv_free_deposit);
        startScanLayout = (RelativeLayout) findViewById(R.id.rl_start_scan);
        emptyImage = (ImageView) findViewById(R.id.iv_empty_activity);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both checks write the same TextView, so a later match overwrites an earlier one.
        // Example: freeDays 30 with isCityFreePledge true ends on the city free-pledge text, not
        // the 30-day one. A null threshold leaves the text untouched.
        if (ThresholdManager.getManager().getThreshold() != null) {
            if (ThresholdManager.getManager().getThreshold().getFreeDays() > 0) {
                freeDepositText.setVisibility(View.VISIBLE);
                freeDepositText.setText(StringHelper.ls(R.string.account_register_success_get_free_deposit_format,
                        ThresholdManager.getManager().getThreshold().getFreeDays()));
            }
            if (ThresholdManager.getManager().getThreshold().isCityFreePledge()) {
                freeDepositText.setVisibility(View.VISIBLE);
                freeDepositText.setText(StringHelper.ls(R.string.account_register_success_city_free_pledge));
            }
        }

        // Checked after both branches, so the empty image appears only when neither branch made
        // the notice visible.
        if (!isVisible(freeDepositText)) {
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        startScanLayout.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only onSubscribe and onNext are overridden here, so a failed refresh does not
                // navigate and the user stays on this screen.
                UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                        addSubscribe(disposable);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<UserInfo> response) {
                        IntentUtils.startScanOpenPage(RegisterSuccessActivity.this);
                        // Finishing after starting the scan page removes this screen from the back
                        // stack.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenters) {

    }
}
