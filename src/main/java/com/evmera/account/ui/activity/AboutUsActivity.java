/*
 * Shows the app version in its layout and does nothing else: no listeners, extras, data,
 * presenters or event bus; actionStart opens it from any activity.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AppConfig;

import java.util.List;

/**
 * About the app, opened from the settings: its version.
 */
public class AboutUsActivity extends BaseActivity {

    public static void actionStart(Activity activity) {
        // Started from the caller's activity as context, so no new-task flag is needed.
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void initView() {
        TextView versionText = findViewById(R.id.tv_version);
        // versionName is read from AppConfig's instance each time the view is set up.
        versionText.setText(AppConfig.getInstance().versionName);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
    }

    @Override
    public boolean isBindEventBus() {
        // Returns false for BaseActivity's event-bus hook.
        return false;
    }
}
