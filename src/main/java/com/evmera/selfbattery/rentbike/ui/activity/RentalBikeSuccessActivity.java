/*
 * Shows the purchase-success screen with a remote image and a single button. The toolbar
 * navigation button is hidden, and onBackPressed is empty, so the back key does nothing and the
 * only way out is the button. Tapping it posts an EventBus message with tag 12, opens the home
 * screen and finishes this activity.
 */
package com.evmera.selfbattery.rentbike.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.IntentUtils;
import com.evmera.selfbattery.R;
import com.evmera.util.GlideHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RentalBikeSuccessActivity extends BaseActivity {

    private Button btnBackHome;
    private ImageView successImage;

    public static void actionStart(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, RentalBikeSuccessActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rental_bike_success;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    @Override
    public void initView() {
        btnBackHome = findViewById(R.id.btn_back_home);
        successImage = findViewById(R.id.iv_success);
        // Hidden together with the empty onBackPressed, so the screen can only be left through the
        // back-home button.
        mToolbar.setShowNabButton(false);
    }

    @Override
    public void initListener() {
        btnBackHome.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                goHomeAndFinish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 加载成功图片
        GlideHelper.displayAutoLayout("https://cdn.example/img/rbike_buy_success.png", successImage);
    }

    @Override
    public void onBackPressed() {

    }

    private void goHomeAndFinish() {
        // Posts tag 12 before opening home and finishing. The activity only posts, because
        // isBindEventBus returns false.
        EventBus.getDefault().post(new EventMessage<>(12));
        IntentUtils.startHome(this);
        finish();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
