/*
 * Hosts a two-step flow made of a step header view and a fragment container: step type 1 shows the
 * real-name authentication fragment and 2 the deposit recharge fragment. Callers open it through
 * start, which packs the step type and the source screen into extras. initBundleData reads them
 * back, initViews binds the header and container, and initData or setStepType push the step into
 * the header, the title and the container. Payment results arrive through onPayResult, and
 * activity results are forwarded to the deposit fragment by its tag.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.evmera.account.ui.fragment.DepositRechargeFragment;
import com.evmera.account.ui.fragment.RealNameAuthenticationFragment;
import com.evmera.account.ui.view.RegisterStepView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.pay.BasePayActivity;

import unnamed.DialogHelper;
import unnamed.EventDispatcher;
import unnamed.R;

public class StepActivity extends BasePayActivity {
    private static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_FROM_ACT = "extra_from_act";
    public static final String LOGIN_ACTIVITY_SOURCE = "LoginActivity";
    public static final String FROM_OTHER = "other";

    private int stepType = 1;

    private String fromActivity;

    protected RegisterStepView stepView;
    protected FrameLayout contentLayout;

    /**
     * An empty or null source is replaced with FROM_OTHER, so either start method always stores a
     * non-empty source extra.
     */
    public static void start(Activity activity, int stepType, String fromActivity) {
        if (TextUtils.isEmpty(fromActivity)) fromActivity = FROM_OTHER;
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, stepType);
        bundle.putString(EXTRA_FROM_ACT, fromActivity);
        activity.startActivity(new Intent(activity, StepActivity.class).putExtras(bundle));
    }

    public static void start(Activity activity, int stepType) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, stepType);
        bundle.putString(EXTRA_FROM_ACT, FROM_OTHER);
        activity.startActivity(new Intent(activity, StepActivity.class).putExtras(bundle));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void initBundleData(Bundle extras) {
        // getInt returns 0 when the extra is absent; 0 matches no case in showStepFragment, so no
        // fragment is shown, and the title falls to the deposit text.
        stepType = extras.getInt(EXTRA_TYPE);
        fromActivity = extras.getString(EXTRA_FROM_ACT);
    }

    @Override
    protected void initViews() {
        stepView = (RegisterStepView) findViewById(R.id.register_step_view);
        contentLayout = (FrameLayout) findViewById(R.id.fl_container);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on initViews having already bound stepView; this explicit step overrides whatever
        // RegisterStepView chose from the account state while it was inflated.
        stepView.setStep(stepType);
        // Only 1 selects the authentication title; every other value, including 2, gets the
        // deposit title.
        titleBar.setTitleText(stepType == 1 ? R.string.real_name_authentication : R.string.deposit_recharge);
        showStepFragment();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    public void setStepType(int type) {
        stepType = type;
        stepView.setStep(stepType);
        showStepFragment();
        titleBar.setTitleText(stepType == 1 ? R.string.real_name_authentication : R.string.deposit_recharge);
    }

    /**
     * The tags "realname" and "deposit" are what onActivityResult looks up. replace removes
     * whichever step fragment was there, and commitAllowingStateLoss lets the swap go through even
     * after the activity state has been saved, at the cost of that change not being kept in the
     * saved state. Any type other than 1 or 2 leaves the container unchanged.
     */
    private void showStepFragment() {
        switch (stepType) {
            case 1:
                getSupportFragmentManager().beginTransaction().replace(
                        R.id.fl_container,
                        RealNameAuthenticationFragment.newInstance(),
                        "realname").commitAllowingStateLoss();
                break;
            case 2:
                getSupportFragmentManager().beginTransaction().replace(
                        R.id.fl_container, DepositRechargeFragment.newInstance(), "deposit").commitAllowingStateLoss();
                break;
        }
    }

    @Override
    protected void onPayResult(int code) {
        // A code of 0 counts as success: a toast, then the success page, which also finishes this
        // activity; any other code only shows a failure dialog and stays here.
        if (code == 0) {
            showToast(R.string.pay_success);
            openSuccessPage();
        } else {
            DialogHelper.showDialog(this, R.string.tips, R.string.pay_failed, 0, R.string.confirm, null,
                    null);
        }
    }

    @Override
    protected void onBackClicked() {
        // When the activity was opened from the login screen, an EventMessage with code 1000 is
        // posted before the base back handling runs.
        if (fromActivity.equals(LOGIN_ACTIVITY_SOURCE)) {
            EventDispatcher.getDefault().post(new EventMessage(1000));
        }
        super.onBackClicked();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same path as the title-bar back action; false is returned
        // for every key code.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackClicked();
        }
        return false;
    }

    public void openSuccessPage() {
        RegisterSuccessActivity.start(this, fromActivity);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the fragment tagged "deposit", so they reach it only while
        // step 2 is in the container.
        if (getSupportFragmentManager() != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("deposit");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
