/*
 * Builds the settings screen. initView binds the rows and the protocol text, initListener sends
 * every row click through one debounced listener, and initData computes the cache size and creates
 * the executor used for clearing. A clear runs on that executor and deletes the image cache and
 * the external cache directory. It then returns to the UI thread to hide the loading dialog,
 * recompute the size and show a toast. Logging out posts a bus event, sends a logout request and
 * closes the screen on success. The executor is shut down in onDestroy, so a cache clear can only
 * start between initData and onDestroy.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welbetia.library.KLog;
import com.welbetia.router.Router;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.flutter.UserInfoCheckListFlutterActivity;
import com.evmera.account.unitly.AppCheckUpdateUtil;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.H5Url;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.AppConfig;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.GlideCacheUtil;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.util.ThreadPoolUtil;
import com.evmera.base.view.SettingLayout;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
    public static final String TAG = "SettingActivity";
    /**
     * Combined cache totals below this value are shown and treated as zero, so clearCache reports
     * nothing to clear; for example 100 + 100 = 200 becomes 0, while 200 + 100 = 300 is kept.
     */
    public static final double CACHE_SIZE_THRESHOLD = 256.0;
    public Button exitLoginButton;
    public SettingLayout versionLayout,
            clearCacheLayout,
            aboutBicycleLayout,
            logoutLayout,
            userInfoCheckListLayout,
            thirdPartyShareInfoLayout,
            notificationLayout;
    public TextView protocolTextView;
    /**
     * Last total computed by refreshCacheSize, already floored to 0 below CACHE_SIZE_THRESHOLD;
     * clearCache reads it to decide whether to start a job at all.
     */
    public double cacheSize;
    /**
     * Created in initData and shut down and set to null in onDestroy; clearCache dereferences it,
     * so a clear can only be started between those two calls.
     */
    public ExecutorService executor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs clearCacheLayout to be bound, so initView must already have run; the size is
        // computed again after every clear.
        refreshCacheSize();
        // The null check stops a repeated initData call from replacing an executor that was never
        // shut down.
        if (executor == null) {
            executor = ThreadPoolUtil.newThreadPoolExecutor("Setting");
        }
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
    }

    @Override
    public void initListener() {
        // One debounced listener serves all eight clickable views and picks the action by view id;
        // an id that matches no branch does nothing.
        AbstractNoDoubleClickListener noDoubleClickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.sl_about_bicycle) {          //关于us
                    AboutUsActivity.actionStart(SettingActivity.this);
                } else if (viewId == R.id.sl_version) {         //检查更新
                    checkUpdate();
                } else if (viewId == R.id.sl_clear_cache) {     //清除缓存
                    clearCache();
                } else if (viewId == R.id.btn_exit_login) {     //退出登录
                    showExitLoginDialog();
                } else if (viewId == R.id.sl_logout) {    //注销协议
                    LogoutAgreementActivity.actionStart(SettingActivity.this);
                } else if (viewId == R.id.sl_notification) {
                    NotificationActivity.actionStart(SettingActivity.this);
                } else if (viewId == R.id.sl_user_info_check_list) {
                    UserInfoCheckListFlutterActivity.Companion.actionStart(SettingActivity.this);
                } else if (viewId == R.id.sl_third_party_share_info) {
                    // The web page receives its address in the bundle under the key url.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", H5Url.H5_THIRD_PARTY_SHARE_INFO);
                    IntentUtils.startWebPage(SettingActivity.this, bundle);
                }
            }
        };
        aboutBicycleLayout.setOnClickListener(noDoubleClickListener);
        logoutLayout.setOnClickListener(noDoubleClickListener);
        notificationLayout.setOnClickListener(noDoubleClickListener);
        userInfoCheckListLayout.setOnClickListener(noDoubleClickListener);
        thirdPartyShareInfoLayout.setOnClickListener(noDoubleClickListener);
        versionLayout.setOnClickListener(noDoubleClickListener);
        clearCacheLayout.setOnClickListener(noDoubleClickListener);
        exitLoginButton.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initView() {
        aboutBicycleLayout = findViewById(R.id.sl_about_bicycle);
        logoutLayout = findViewById(R.id.sl_logout);
        notificationLayout = findViewById(R.id.sl_notification);
        userInfoCheckListLayout = findViewById(R.id.sl_user_info_check_list);
        thirdPartyShareInfoLayout = findViewById(R.id.sl_third_party_share_info);
        versionLayout = findViewById(R.id.sl_version);
        clearCacheLayout = findViewById(R.id.sl_clear_cache);
        exitLoginButton = findViewById(R.id.btn_exit_login);
        protocolTextView = findViewById(R.id.tv_protocol);
        // The version row's subtitle shows the versionName held by AppConfig.
        versionLayout.setSubTitle(AppConfig.getInstance().versionName);
        setupProtocolText();
    }

    /**
     * Styles the protocol text by fixed character ranges. The whole string gets an absolute size
     * of 40 pixels. Characters 0 to 5 and 7 to 12 are colored with main_color and made clickable,
     * and each range opens its own H5 page via Router. Character 6 between them stays plain. The
     * resource string must be at least 13 characters long, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private void setupProtocolText() {
        String protocolContent = StringHelper.ls(R.string.account_login_protocol_link);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(protocolContent);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(40),
                0,
                protocolContent.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.main_color)),
                0,
                6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.main_color)),
                7,
                13,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Router.open(H5Url.H5_USER_BIKE_SERVICE_INSTRUCTIONS); //车协议
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling the superclass keeps the main_color set by the ForegroundColorSpan
                // instead of the link color, and drops the default underline.
                ds.setUnderlineText(false);
            }
        },
                0,
                6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Router.open(H5Url.H5_USER_PRIVACY_INSTRUCTIONS); //隐私协议
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        },
                7,
                13,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the two
        // ranges would not react.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTextView.setText(spannableStringBuilder);
    }

    /**
     * 跳转到设置界面
     */
    public static void actionStart(Activity activity) {
        // A null or finishing caller starts nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    public final void clearCache() {
        // Because refreshCacheSize floors small totals to zero, this branch also runs when a
        // little cache is still present.
        if (cacheSize == 0) {
            showToast("没有缓存");
            return;
        }
        showLoading("正在清除缓存");
        // Deletion runs off the UI thread; the loading dialog stays up until clearCacheFiles posts
        // onCacheCleared back.
        executor.execute(this::clearCacheFiles);
    }

    public final void postLogoutEvent() {
        EventMessage<Object> message = new EventMessage<>();
        // Subscribers can tell this event apart only by tag 1022; it carries no payload.
        message.setTag(1022);
        EventBus.getDefault().post(message);
    }

    public final void showExitLoginDialog() {
        // Confirmation comes first; cancel does nothing, and only the confirm button starts the
        // logout sequence below.
        showMessageDialog(2,
                StringHelper.ls(R.string.account_exit_login_hint),
                "",
                StringHelper.ls(R.string.account_cancel),
                StringHelper.ls(R.string.account_confirm),
                new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        SettingActivity.this.showLoading(R.string.account_loading_loginout);
                        // The event is posted before the logout request is sent, so it goes out
                        // whether or not the request later succeeds.
                        postLogoutEvent();
                        UserAccount.getInstance().loginOutRequest(new AbstractCustomSubscriber<RespResult<Object>>() {
                            @Override
                            public void onSubscribe(@NotNull Disposable d) {
                                // Handing the Disposable to addSubscribe lets the base activity
                                // manage this request's subscription.
                                SettingActivity.this.addSubscribe(d);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failed request only hides the loading dialog, and the settings
                                // screen stays open.
                                SettingActivity.this.hideLoading();
                            }

                            @Override
                            public void onNext(@NotNull RespResult<Object> respResult) {
                                SettingActivity.this.hideLoading();
                                SettingActivity.this.showToast(R.string.account_exit_login_sucess);
                                // Only a successful response closes the settings screen.
                                SettingActivity.this.finish();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }

                    @Override
                    public void onBtnCancelClick() {

                    }
                });
    }

    public final void onCacheCleared() {
        hideLoading();
        refreshCacheSize();
        showToast("清除成功");
    }

    public final void clearCacheFiles() {
        try {
            // Both deletions share one try block, so an exception from the image cache also skips
            // deleting the external cache directory; the error is only logged.
            GlideCacheUtil.getInstance().clearImageAllCache(this);
            File fCacheFile = getExternalCacheDir();
            if (fCacheFile != null) {
                FileUtil.deleteFile(fCacheFile.getAbsolutePath());
            }
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
        // Posted even after an exception, so the loading dialog is always dismissed and the size
        // label is recomputed from whatever remains.
        runOnUiThread(this::onCacheCleared);
    }

    public final void refreshCacheSize() {
        // The total is the external cache directory size plus the image cache size, as reported by
        // FileUtil and GlideCacheUtil, and is formatted into the clear-cache row.
        double fCacheFileSize = FileUtil.getDirSize(getExternalCacheDir());
        double glidCacheSize = GlideCacheUtil.getInstance().getCacheSize(this);

        cacheSize = fCacheFileSize + glidCacheSize;
        if (cacheSize < CACHE_SIZE_THRESHOLD) cacheSize = 0;

        String cacheLabel = GlideCacheUtil.getFormatSize(cacheSize);
        clearCacheLayout.setSubTitle(cacheLabel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //检查更新
        if (requestCode == 1001) {
            // Request code 1001 reruns the update check when that screen returns, whatever the
            // resultCode or data.
            checkUpdate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null && !executor.isShutdown()) {
            // shutdown refuses new tasks but lets a clear job that was already submitted run to
            // its end.
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * 检查版本更新
     */
    public final void checkUpdate() {
        // Each call builds a new AppCheckUpdateUtil with true as its constructor argument and runs
        // it against this activity.
        new AppCheckUpdateUtil(true).updateVersion(this);   //检查更新
    }

}
