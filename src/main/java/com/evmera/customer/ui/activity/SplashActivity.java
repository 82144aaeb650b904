/*
 * Runs the launch screen. If the stored agreement flag is true, it passes privacy consent to the
 * AMap SDK and asks the presenter to initialise; otherwise it shows the guidance dialog. Presenter
 * callbacks fetch messages and ad info for the user's city. requestSplashAdInfoResult then either
 * goes straight to MainActivity or waits one second and shows the ad, downloading the image first
 * when no cached copy exists. Every delay is posted to one main-thread Handler, and the adClicked
 * flag decides whether the delayed jump to MainActivity still runs.
 */
package com.evmera.customer.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import com.amap.api.maps.MapsInitializer;
import com.amap.apis.utils.core.api.AMapUtilCoreApi;
import com.welbetia.library.KLog;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.MessageManager;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.down.DownloadManager;
import com.evmera.base.net.down.DownloadProgressListener;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.IntentUtils;
import com.evmera.customer.R;
import com.evmera.customer.bean.SplashAdInfo;
import com.evmera.customer.mvp.presenter.SplashAdInfoPresenter;
import com.evmera.customer.mvp.view.ISplashAdInfoView;
import com.evmera.customer.ui.Fragment.HomeBeginnerGuidanceDialogFragment;
import com.evmera.map.ui.activity.MainActivity;
import com.evmera.util.GlideHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import java.io.File;
import java.util.List;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity implements ISplashAdInfoView {

    public SplashAdInfoPresenter presenter;
    public ImageView adImageView;
    public Button jumpButton;
    /**
     * Created in initData and set to null in onDestroy; every delayed step goes through it so
     * onDestroy can remove them all in one call.
     */
    public Handler handler;
    /**
     * Link of the current ad, set in requestSplashAdInfoResult; while it is empty, taps on the ad
     * image do nothing.
     */
    public String adLink;

    /**
     * Set when the ad is tapped, so the pending jumpToMainIfNotClicked call does not also open
     * MainActivity.
     */
    public boolean adClicked = false;
    /**
     * Milliseconds the ad stays up before the automatic jump; 2000 unless
     * requestSplashAdInfoResult replaces it, which it does only for an ad without a link.
     */
    public long pauseTime = 2000L;


    /**
     * Shared by the skip button and the ad image and dispatched on the view id: skip opens
     * MainActivity at once, the ad opens its link in a web page and finishes this screen.
     */
    public final AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (R.id.btn_jump == view.getId()) {
                MainActivity.actionStart(SplashActivity.this);
            } else if (R.id.iv_ad_img == view.getId()) {
                if (!StringHelper.isEmpty(adLink)) {
                    // Must be set before leaving so the delayed jump posted by showAdImage does
                    // not also start MainActivity.
                    adClicked = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", adLink);
                    bundle.putBoolean("back_page", true);
                    IntentUtils.startWebPage(SplashActivity.this, bundle);
                    SplashActivity.this.finish();
                }
            }
        }
    };

    // 展示广告图片，本地无缓存时先下载
    public final void showAdImage(SplashAdInfo info) {
        // The skip button appears as soon as the ad step starts, even while the image is still
        // downloading.
        jumpButton.setVisibility(View.VISIBLE);
        // A cached path counts only if it is non-empty and the file still exists, so a deleted
        // cache file leads to a fresh download.
        if (StringHelper.isEmpty(info.getLocCachFilePath()) || !new File(info.getLocCachFilePath()).exists()) {
            KLog.d("splash", "开启任务下载");
            downloadAdImage(info);
        } else {
            KLog.d("splash", "本地有缓存图片");
            GlideHelper.display(info.getLocCachFilePath(), adImageView);
            jumpButton.setVisibility(View.VISIBLE);
        }

        // Scheduled on both branches; with pauseTime 2000, MainActivity opens about 2000 ms after
        // this call unless adClicked was set first.
        handler.postDelayed(this::jumpToMainIfNotClicked, pauseTime);
    }

    // 下载图片逻辑
    public final void downloadAdImage(final SplashAdInfo info) {
        DownloadManager.getInstance().download(info.getFileUrl(), true, new DownloadProgressListener() {
            @Override
            public void start() { }

            @Override
            public void onProgress(int progress) {
                KLog.d("adInfo下载进度====================" + progress);
            }

            @Override
            public void cancel() { }

            @Override
            public void finish(String filePath) {
                // An empty path leaves the info unchanged and shows no image from this download.
                if (!StringHelper.isEmpty(filePath)) {
                    info.setLocCachFilePath(filePath);
                    SPHelper.saveObject("SP_SPLASH_AD_INFO", info);
                    // The re-display is guarded because onDestroy has already cleared the handler
                    // that requestSplashAdInfoResult posts to.
                    if (!isFinishing() && !isDestroyed()) {
                        requestSplashAdInfoResult(info); // 重新显示图片
                    }
                }
            }
        });
    }

    /**
     * Delayed target of showAdImage; does nothing once a tap on the ad has set adClicked.
     */
    public final void jumpToMainIfNotClicked() {
        if (!adClicked) {
            MainActivity.actionStart(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initBundleExtras(Bundle bundle) { }

    @Override
    public void initData(Bundle bundle) {
        // Created before either branch so later callbacks that post delays find it ready.
        handler = new Handler(Looper.getMainLooper());
        // The flag defaults to false, so a first launch shows the guidance dialog instead of
        // initialising the presenter and the map SDK.
        boolean isAgreed = SPHelper.getBoolean("SP_LAUNCH_AGREEMENT", false);
        if (isAgreed) {
            presenter.initDataAfterTokenCreated();
            // Privacy display and agreement reach the AMap SDK only on the agreed branch, and
            // collection in its util core is switched off.
            MapsInitializer.updatePrivacyShow(this, true, true);
            MapsInitializer.updatePrivacyAgree(this, true);
            AMapUtilCoreApi.setCollectInfoEnable(false);
        } else {
            HomeBeginnerGuidanceDialogFragment.newInstance()
                    .show(getSupportFragmentManager().beginTransaction(), "Agreement");
        }

        // Registered enabled with an empty body, so back presses on this screen are consumed and
        // do nothing.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 什么都不干，静默处理
            }
        });
    }

    @Override
    public void initDataAfterTokenCreatedView() {
        // City id "0" skips the message fetch, but ad info is still requested with that id.
        if (!"0".equals(CityAttributeManager.getInstance().getUserCityId())) {
            MessageManager.getsInstance().fetchNewMessage(CityAttributeManager.getInstance().getUserCityId());
        }
        presenter.requestAdInfo(CityAttributeManager.getInstance().getUserCityId());
    }

    @Override
    public void initListener() {
        jumpButton.setOnClickListener(clickListener);
        adImageView.setOnClickListener(clickListener);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        // Assigns the field and registers the same instance in the base class list in one step.
        list.add(presenter = new SplashAdInfoPresenter(this));
    }

    @Override
    public void initView() {
        adImageView = findViewById(R.id.iv_ad_img);
        jumpButton = findViewById(R.id.btn_jump);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Removes every pending display and jump step so none runs after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }


    @Override
    public void requestSplashAdInfoResult(SplashAdInfo info) {
        // No ad: hide the skip button and go straight to MainActivity without waiting.
        if (info == null) {
            jumpButton.setVisibility(View.GONE);
            MainActivity.actionStart(this);
            return;
        }
        adLink = info.getLink();
        // The server pause time is used only for ads without a link; linked ads keep the current
        // pauseTime, 2000 by default.
        if (StringHelper.isEmpty(adLink)) {
            pauseTime = info.getPauseTime();
        }
        // The ad appears one second after this result, so the wait before the automatic jump is
        // 1000 ms plus pauseTime, e.g. 1000 + 3000 = 4000 ms for an unlinked ad with pause time
        // 3000.
        handler.postDelayed(() -> showAdImage(info), 1000L);
    }
}
