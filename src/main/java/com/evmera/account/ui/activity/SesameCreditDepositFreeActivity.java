/*
 * Screen for revoking a deposit-free authorization. Its one action is a button that asks for
 * confirmation in a dialog and then calls CancelPreAuthPresenter with AUTH_CANCEL_CODE. The button
 * is disabled while the request runs and is re-enabled only on failure. On success a toast appears
 * and the presenter's delayFinishActivity is called. finishActivity closes the screen unless it is
 * already finishing.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evmera.account.R;
import com.evmera.account.mvp.presenter.CancelPreAuthPresenter;
import com.evmera.account.mvp.view.ICancelPreAuthView;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.StringHelper;

import java.util.List;

public class SesameCreditDepositFreeActivity extends BaseActivity implements ICancelPreAuthView {

    /**
     * Passed unchanged to cancelPreAuth.
     */
    public static final String AUTH_CANCEL_CODE = "27";

    public Button removeAuthButton;
    public CancelPreAuthPresenter cancelPresenter;

    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.startActivity(new Intent(activity, SesameCreditDepositFreeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sesame_credit_deposit_free;
    }

    @Override
    public void initView() {
        removeAuthButton = (Button) findViewById(R.id.btn_remove_authorization);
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

    }

    @Override
    public void initListener() {
        removeAuthButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Dialog type 2 with an empty second text. The cancel handler does nothing, so
                // only the confirm button starts the request.
                showMessageDialog(2,
                        StringHelper.ls(R.string.account_remove_authorization_notice),
                        "", StringHelper.ls(R.string.account_cancel),
                        StringHelper.ls(R.string.account_confirm_remove_authorization),
                        new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                            @Override
                            public void onBtnOkClick() {
                                // Disabled before the call, so further confirms cannot send a
                                // second request while one is pending. cancelPreAuthResult(false)
                                // turns it back on.
                                removeAuthButton.setEnabled(false);
                                cancelPresenter.cancelPreAuth(AUTH_CANCEL_CODE);
                            }

                            @Override
                            public void onBtnCancelClick() {

                            }
                        });
            }
        });
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenters) {
        cancelPresenter = new CancelPreAuthPresenter(this);
        basePresenters.add(cancelPresenter);
    }

    @Override
    public void cancelPreAuthResult(boolean isTrue) {
        if (isTrue) {
            showToast(R.string.account_rescission_of_authorization_success);
            cancelPresenter.delayFinishActivity();
        } else {
            removeAuthButton.setEnabled(true);
            showToast(R.string.account_rescission_of_authorization_failed);
        }
    }

    @Override
    public void finishActivity() {
        // The isFinishing guard makes a repeated or late call do nothing.
        if (!isFinishing()) {
            finish();
        }
    }
}
