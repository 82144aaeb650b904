/*
 * Hosts the deposit payment step, with the payment work done by the DepositRechargeFragment
 * declared in the layout. The four actionStart overloads differ only in which of the error-message
 * and older-user extras they put in the intent. A payment result of 0 closes the screen, sending a
 * new user to the registration success screen first; any other result reaches the fragment as a
 * failure. Because the event bus is bound, an older user's screen also closes when an event with
 * tag 1002 arrives and the user info is in one of three qualifying states.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmera.account.R;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.fragment.DepositRechargeFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.UMengManager;
import com.evmera.pay.BasePayActivity;
import com.evmera.util.StringHelper;

import java.util.List;

/**
 * 注册第三步：充值押金
 */
public class StepDepositRechargeActivity extends BasePayActivity {
    public DepositRechargeFragment depositRechargeFragment;
    public static final String EXTRA_ERROR_MSG = "EXTRA_ERROR_MSG";
    public static final String EXTRA_OLDER_USER = "EXTRA_OLDER_USER";
    public String errorMsg;
    /**
     * Set from EXTRA_OLDER_USER; getBoolean gives false when the key is absent, as with the
     * overloads that do not put it.
     */
    public Boolean olderUser = false;

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_step_deposit_recharge;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        errorMsg = bundle.getString(EXTRA_ERROR_MSG);
        olderUser = bundle.getBoolean(EXTRA_OLDER_USER);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.activity_register_deposit_recharge);

        if (!StringHelper.isEmpty(errorMsg)) { //存在这个属性情况下显示错误信息
            // The error is posted on the fragment's view to appear 500 ms later instead of at
            // once; nothing is shown for a null or empty message.
            fvById(R.id.fragment_desposit_recharge).postDelayed(() -> StepDepositRechargeActivity.this.showErrorMessage(), 500);
        }
        depositRechargeFragment.setupFromOlderUser(olderUser);
    }

    @Override
    public void initView() {
        // The fragment is declared in the layout, so it is looked up by its container id rather
        // than added here.
        depositRechargeFragment = (DepositRechargeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_desposit_recharge);
    }

    //显示错误消息
    private void showErrorMessage() {
        depositRechargeFragment.showErrorMsg(errorMsg);
    }

    public void actionStartRegister() {
        RegisterSuccessActivity.actionStart(this);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the fragment explicitly so that its own handler sees them.
        depositRechargeFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEventBusListener(EventMessage<Object> event) {
        if (olderUser) {                //老用户只有这种情况
            if (event.getTag() == 1002) {
                UserInfo userInfo = UserAccount.getInstance().getUserInfo();
                // Any one of three conditions closes the screen: zmVerified equal to 2, a pledge
                // above 0.001, or at least one free day. For example, pledge 0 with freeDays 3
                // closes it, while a pledge of 0.0005 alone does not.
                if (2 == userInfo.getZmVerified() || 0.001f < userInfo.getPledge() || userInfo.getFreeDays() > 0) {   //芝麻认证
                    finish();
                }
            }
        }
    }

    @Override
    public void payResult(int payResult) {
        if (payResult == 0) {
            if (olderUser) {
                showToast(R.string.account_pay_success);
                finish();
            } else {
                showToast(R.string.account_register_success);
                actionStartRegister();
            }
        } else {
            // The null check guards only the failure path; the success path does not touch the
            // fragment.
            if (depositRechargeFragment != null) {
                depositRechargeFragment.payFailed(StringHelper.ls(R.string.status_pay_failure));
            }
        }
    }

    /**
     * 传递一个错误消息给用户
     */
    public static void actionStart(Activity activity, String errorMsg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ERROR_MSG, errorMsg);
        activity.startActivity(new Intent(activity, StepDepositRechargeActivity.class).putExtras(bundle));
    }

    /**
     * 从老用户入口，带错误消息支付保证
     */
    public static void actionStart(Activity activity, String errorMsg, Boolean isOlderUser) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ERROR_MSG, errorMsg);
        // putBoolean takes a primitive, so a null isOlderUser throws NullPointerException on
        // unboxing.
        bundle.putBoolean(EXTRA_OLDER_USER, isOlderUser);
        activity.startActivity(new Intent(activity, StepDepositRechargeActivity.class).putExtras(bundle));
    }

    /**
     * 从老用户入口，芝麻认证跳转支付保证金
     */
    public static void actionStart(Activity activity, Boolean isOlderUser) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_OLDER_USER, isOlderUser);
        activity.startActivity(new Intent(activity, StepDepositRechargeActivity.class).putExtras(bundle));
    }

    /**
     * 注册流程跳转押金充值界面
     */
    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, StepDepositRechargeActivity.class));
    }
}
