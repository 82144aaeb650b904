/*
 * Confirms a finished withdrawal. actionStart passes the amount as an extra, initBundleExtras
 * reads it, and initData shows it in yuan format unless it is empty. The only way out is the
 * button, which posts an EventMessage on the default EventBus and then finishes, because back
 * presses are ignored and the toolbar's navigation button is hidden.
 */
package com.evmera.subscribe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.subscribe.R;
import com.evmera.util.StringHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubscribeIncomeCashSuccessActivity extends BaseActivity {
    /**
     * Key used by both actionStart and initBundleExtras; they must match for the amount to arrive.
     */
    private static final String EXTRA_MONEY_KEY = "EXTRA_MONEY";

    private TextView moneyText;
    private Button successButton;

    private String money;

    public static void actionStart(Activity activity, String money) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putString(EXTRA_MONEY_KEY, money);
        activity.startActivity(new Intent(activity, SubscribeIncomeCashSuccessActivity.class)
                .putExtras(extras));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_cash_success;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // actionStart always attaches this key, so the amount is present when the screen is opened
        // through it.
        money = bundle.getString(EXTRA_MONEY_KEY);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {

    }

    @Override
    public void initView() {
        moneyText = findViewById(R.id.tv_cash_money);
        successButton = findViewById(R.id.btn_cash_success);
        // Hides the toolbar's navigation button so the screen can only be left through the success
        // button.
        mToolbar.setShowNabButton(false);
    }

    @Override
    public void initListener() {
        successButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The event is posted before finish, so it goes out while this screen still
                // exists.
                EventBus.getDefault().post(new EventMessage(8));
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A null or empty amount leaves the layout's default text in place.
        if (StringHelper.isEmpty(money)) {
            return;
        }

        moneyText.setText(StringHelper.ls(R.string.subscribe_cash_money_yuan, money));
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * The empty body swallows the system back action, so the success button is the only way to
     * close this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
