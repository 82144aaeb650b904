/*
 * Shows the refund confirmation screen with a back button and a refund button. For a user who
 * still has an ongoing order, the refund button instead opens the journey-finish screen with that
 * order's id. Otherwise it opens the refund reason screen. When a screen opened from here returns
 * RESULT_OK with data, this screen closes.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evmera.account.R;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.controller.OnGoingOrderManager;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.IntentUtils;

import java.util.List;

public class RefundConfirmActivity extends BaseActivity {
    /**
     * The target is started by class name through IntentUtils, so this module needs no
     * compile-time dependency on it.
     */
    private static final String NAVIGATE_FINISH_CLASS_NAME = "com.evmera.map.ui.activity.JourneyFinishActivity";
    private static final String EXTRA_ORDER_ID = "orderId";

    public Button backButton;
    public Button refundButton;

    public static void actionStart(Activity activity) {
        if (null == activity || activity.isFinishing()) return;

        Intent intent = new Intent(activity, RefundConfirmActivity.class);
        activity.startActivity(intent);
    }

    public AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v.getId() == R.id.btn_black) {
                finish();
            } else if (v.getId() == R.id.btn_to_refund) {
                // With the ongoing-order flag set but no stored order info, the click does
                // nothing.
                if(OnGoingOrderManager.getInstance().getHasOnGoingOrder()){
                    OrderInfo orderInfo = OnGoingOrderManager.getInstance().getmOrderInfo();
                    //跳转结算页面
                    if(orderInfo != null) {
                        Bundle extras = new Bundle();
                        extras.putString(EXTRA_ORDER_ID, orderInfo.getOrderId());
                        IntentUtils.startActivity(RefundConfirmActivity.this, NAVIGATE_FINISH_CLASS_NAME, extras);
                    }
                }else {
                    RefundReasonActivity.actionStart(RefundConfirmActivity.this);
                }
            }
        }
    };

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_deposit_confirm;
    }

    @Override
    public void initBundleExtras(Bundle extras) {
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.btn_black);
        refundButton = findViewById(R.id.btn_to_refund);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(clickListener);
        refundButton.setOnClickListener(clickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, or any code other than RESULT_OK, keeps the screen open.
        if(resultCode == Activity.RESULT_OK && data != null) {
            finish();
        }
    }
}
