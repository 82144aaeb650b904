/*
 * Mirrors the system notification permission for this app in a switch and in the push channel.
 * refreshSwitchState reads the permission, sets the switch and turns push on or off to match; it
 * runs when the view is built and on every resume. A user toggle only opens the system settings
 * page, and returning to this screen triggers the resume refresh that shows the outcome.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.igexin.sdk.PushManager;
import com.evmera.account.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.util.CtxHelper;

import java.util.List;

/**
 * 推送通知页面
 */
public class NotificationActivity extends BaseActivity{
    public SwitchCompat notificationSwitch;

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, NotificationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    public void initBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        notificationSwitch = (SwitchCompat) findViewById(R.id.sc_notification);
        refreshSwitchState();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {

    }

    @Override
    public void initListener() {
        // The switch changes nothing by itself. The user's change opens system settings, and the
        // real state is read back in onResume.
        notificationSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            onSwitchChanged(compoundButton, b);
        });
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSwitchState();
    }

    /**
     * Reads the permission through the application context from CtxHelper, so the result does not
     * depend on this activity.
     */
    public final boolean isNotificationEnabled() {
        Context context = CtxHelper.getApp();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        return notificationManager.areNotificationsEnabled();
    }

    /**
     * Try to open app notification settings.
     */
    public void openNotificationSettings() {
        Intent intent = new Intent();

        // From Android 8.0 on, the app details screen is opened by package URI in a new task.
        // Earlier versions open the app notification settings screen, with the package name and
        // uid as extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        }
        startActivity(intent);
    }

    public final void onSwitchChanged(CompoundButton compoundButton, boolean b){
        // refreshSwitchState sets the system's state; only a change away from it is the user's.
        if (b != isNotificationEnabled()) {
            openNotificationSettings();
        }
    }

    public void refreshSwitchState(){
        boolean isOpen = isNotificationEnabled();
        notificationSwitch.setChecked(isOpen);

        //推送通道开关
        if (isOpen){
            PushManager.getInstance().turnOnPush(getApplicationContext());
        }else{
            PushManager.getInstance().turnOffPush(getApplicationContext());
        }
    }
}
