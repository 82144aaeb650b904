/*
 * Shows the account cancellation agreement and decides whether the user may go on to the
 * confirmation page. On start it shows a loading prompt and sends three requests at once. The
 * presenter loads the agreement text, which returns through showLogoutAgreementContent, and checks
 * for an ongoing order, which returns through hasOrderGoing. fetchUserInfo refreshes the user
 * record. The fields hasOrderGoing and userInfo stay null until their replies arrive, and the
 * agree button acts only when both are set. It then runs checkLogoutConditions, which either shows
 * one of three dialogs or opens LogoutConfirmActivity.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evmera.account.R;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.LogoutAgreementPresenter;
import com.evmera.account.mvp.view.ILogoutAgreementView;
import com.evmera.account.ui.adapter.RideCardContentAdapter;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.view.ListViewForScrollView;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 注销协议页面
 */
public class LogoutAgreementActivity extends BaseActivity implements ILogoutAgreementView {
    /**
     * Created in initPresenter; initData and the click listener both call it, so that step has to
     * run before them.
     */
    public LogoutAgreementPresenter presenter;
    public ListViewForScrollView agreementListView;
    public Button agreeButton;

    // 进行中订单
    public Boolean hasOrderGoing;

    // 用户信息
    public UserInfo userInfo;


    /**
     * Opens this page from the given activity; a null or finishing activity is ignored and nothing
     * starts.
     */
    public static void actionStart(Activity context) {
        if (context != null && !context.isFinishing()) {
            Intent intent = new Intent(context, LogoutAgreementActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_agreement;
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
        showLoading("正在检查账户，请稍后");
        // The three requests are not ordered relative to each other, and the click handler copes
        // with any of them still pending.
        presenter.fetchLogoutAgreement();
        presenter.requestOrderGoing();
        fetchUserInfo();
    }


    @Override
    public void initListener() {
        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (v.getId() == R.id.btn_agree_with_logout) {
                    // Both values come from separate async replies; null means that reply has not
                    // arrived yet or failed, since fetchUserInfo leaves userInfo unchanged on
                    // error.
                    if (hasOrderGoing != null && userInfo != null) {
                        // 进入下一步注销流程
                        checkLogoutConditions();
                    } else {
                        showToast("检查账户失败，请稍后重试");
                        // 没检查进行中订单 重新请求
                        if (hasOrderGoing == null) {
                            // When both values are missing only the order check is retried here;
                            // the user info is fetched again on a later click, once hasOrderGoing
                            // is set.
                            presenter.requestOrderGoing();
                        } else {
                            // Reached only when hasOrderGoing is set, so userInfo is the missing
                            // value.
                            fetchUserInfo();
                        }
                    }
                }
            }
        };
        agreeButton.setOnClickListener(listener);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        presenter = new LogoutAgreementPresenter(this);
    }

    @Override
    public void initView() {
        // initListener and showLogoutAgreementContent use these views, so this lookup has to
        // happen before them.
        agreementListView = findViewById(R.id.lv_agreement_content);
        agreeButton = findViewById(R.id.btn_agree_with_logout);
    }


    @Override
    public void hasOrderGoing(Boolean hasOrderGoing) {
        // Callback from the presenter's order check; while this stays null the agree button keeps
        // taking its retry path.
        this.hasOrderGoing = hasOrderGoing;
    }


    /**
     * 检查是否符合注销条件
     * 1、进行中的订单
     * 2、用户账户余额
     */
    public final void checkLogoutConditions() {
        // 存在进行中的订单
        if (hasOrderGoing) {
            // The order check comes first, so an open order blocks cancellation whatever the
            // balance is.
            showUnpaidOrderDialog();
            return;
        }

        // 用户账户余额小于0
        if (userInfo.getWalletAmount() + 1e-3 < 0.0) {
            // The 1e-3 margin treats tiny amounts as zero: a wallet of -0.0005 gives 0.0005, which
            // is not below 0, so it falls through; a wallet of -0.01 gives -0.009 and lands here.
            showNegativeBalanceDialog();
            return;
        }

        // 用户账户余额大于0或者有押金
        if (userInfo.getWalletAmount() > 1e-3 || userInfo.getPledge() > 1e-3) {
            // Same margin: 0.0005 in the wallet with no pledge passes on, while a wallet of 0.01,
            // or any pledge above 0.001, shows this dialog.
            showBalancePositiveDialog();
            return;
        }

        // Reached only with no open order and both wallet and pledge within 0.001 of zero, e.g.
        // wallet 0 and pledge 0.
        LogoutConfirmActivity.actionStart(this);
    }

    /**
     * 账户有正余额、押金 弹窗提示
     */
    public final void showBalancePositiveDialog() {
        // OK still continues to the confirmation page without finishing this one, so pressing back
        // returns here; cancel does nothing in this listener.
        MaterialDialogFragment.newInstance(2,
                StringHelper.ls(R.string.account_logout_balance_is_positive),
                null,
                StringHelper.ls(R.string.account_cancel),
                StringHelper.ls(R.string.account_logout_confirm))
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        LogoutConfirmActivity.actionStart(LogoutAgreementActivity.this);
                    }

                    @Override
                    public void onBtnCancelClick() {

                    }
                }).show(getSupportFragmentManager(), "dialog_common_tag");
    }

    /**
     * 未支付的订单 弹窗提示
     */
    public final void showUnpaidOrderDialog() {
        // OK sends the user to the trip list and closes this page, so a later visit starts the
        // checks again from the beginning.
        MaterialDialogFragment.newInstance(2,
                StringHelper.ls(R.string.account_logout_has_do_not_pay_order),
                null,
                StringHelper.ls(R.string.account_cancel),
                StringHelper.ls(R.string.account_logout_goto_pay_order))
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        // 去行程列表页支付
                        IntentUtils.startJourneyList(LogoutAgreementActivity.this);
                        LogoutAgreementActivity.this.finish();
                    }

                    @Override
                    public void onBtnCancelClick() {

                    }
                }).show(getSupportFragmentManager(), "dialog_common_tag");
    }

    /**
     * 账户有负余额 弹窗提示
     */
    public final void showNegativeBalanceDialog() {
        // OK opens the wallet balance page to top up and closes this page, in the same way as the
        // unpaid order dialog.
        MaterialDialogFragment.newInstance(2,
                StringHelper.ls(R.string.account_logout_balance_is_negative),
                null,
                StringHelper.ls(R.string.account_cancel),
                StringHelper.ls(R.string.account_torecharge))
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        // 去充值
                        MyWalletBalanceActivity.actionStart(LogoutAgreementActivity.this);
                        LogoutAgreementActivity.this.finish();
                    }

                    @Override
                    public void onBtnCancelClick() {

                    }
                }).show(getSupportFragmentManager(), "dialog_common_tag");
    }

    /**
     * 获取用户信息
     */
    public final void fetchUserInfo() {
        // The result is only stored, not acted on; it is used the next time the agree button is
        // pressed.
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // Hands the subscription to the base activity's addSubscribe.
                addSubscribe(d);
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> respResult) {
                // Overwrites userInfo with whatever data the reply carries.
                userInfo = respResult.getData();
            }

            @Override
            public void onComplete() {

            }

            // An error leaves userInfo as it was, so a failed first fetch keeps it null and the
            // click handler retries it.
            @Override
            public void onError(Throwable t) {

            }
        });
    }

    @Override
    public void showLogoutAgreementContent(List<String> contentList) {
        // Called by the presenter with the agreement lines; each call builds a fresh adapter and
        // replaces the list's current one.
        RideCardContentAdapter rideCardContentAdapter = new RideCardContentAdapter(this, contentList);
        agreementListView.setAdapter(rideCardContentAdapter);
    }

}
