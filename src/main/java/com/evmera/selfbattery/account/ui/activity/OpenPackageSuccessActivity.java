/*
 * Shows a confirmation screen after a package is opened, with an image whose URL comes from the
 * app's base config. The extra passed to actionStart decides whether the single button opens the
 * map before closing. Back presses are ignored, and the toolbar's navigation button is hidden, so
 * that button is the only way out.
 */
package com.evmera.selfbattery.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.ui.activity.ExclusiveMapActivity;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;

import java.util.List;

public class OpenPackageSuccessActivity extends BaseActivity {

    private static final String KEY_FIRST_ENTER_MAIN_PAGE = "EXTRA_FIRST_ENTER_MAIN_PAGE";
    private ImageView packageImage;
    private Button enterMainButton;
    private boolean firstEnterMainPage;

    /**
     * firstEnterMainPage true is passed when a purchase completes without a back icon. The button
     * then opens the map before finishing; with false, it only closes this page.
     */
    public static void actionStart(Activity activity, boolean firstEnterMainPage) {
        if (activity == null || activity.isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_FIRST_ENTER_MAIN_PAGE, firstEnterMainPage);
        Intent intent = new Intent(activity, OpenPackageSuccessActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_open_success;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenterList) {

    }

    @Override
    public void initView() {
        packageImage = findViewById(R.id.iv_package);
        enterMainButton = findViewById(R.id.btn_enter_main_page);
        // Hiding the navigation button, together with the empty onBackPressed, makes the enter
        // button the only way to leave.
        mToolbar.setShowNabButton(false);
    }

    @Override
    public void initListener() {
        enterMainButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (firstEnterMainPage) ExclusiveMapActivity.actionStart(OpenPackageSuccessActivity.this, true);
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String packageImgUrl = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getPackageOpenSuccessImg();
        // With an empty URL nothing is loaded, and the image view keeps whatever its layout shows.
        if (StringHelper.isEmpty(packageImgUrl)) return;
        GlideHelper.displayAutoLayout(packageImgUrl, packageImage);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // An absent key reads as false, so the button only closes the page.
        firstEnterMainPage = bundle.getBoolean(KEY_FIRST_ENTER_MAIN_PAGE, false);
    }

    @Override
    public void onBackPressed() {
    }
}
