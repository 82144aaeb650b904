/*
 * Subclasses decide what a code means (dealWithResult), whether the screen is in fault mode
 * (isFault) and how manual entry opens (openInputSerialAct). initListener creates the analysis
 * executor, and initData asks for camera and vibration permission. Only then does startCamera bind
 * a back-camera preview and an analyzer that is given this activity to receive decoded text in
 * scanResult. The torch checkbox and autoOpenLight share the camera control, and onDestroy stops
 * the analysis and its executor.
 */
package com.evmera.account.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.account.ui.view.weidge.zbar.FinderView;
import com.evmera.account.unitly.camerax.QRCodeAnalyzer;
import com.evmera.account.unitly.camerax.QRCodeResult;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.constant.API;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.util.PermissionUtils;
import com.evmera.base.util.ThreadPoolUtil;
import com.evmera.util.StringHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

/**
 * 扫码页面基类：相机预览，QR 解码，手电筒。
 * A decoded code pauses scanning until continuePreview; a code of the app's scanner URL is handed
 * on as the bike number that follows the prefix.
 */
public abstract class BaseScanActivity extends BaseActivity implements QRCodeResult {

    protected PreviewView mPreviewView;
    protected FinderView mViewfinderView;
    protected ImageView mIvScanLogo;
    protected ImageView mIvScanTitleLogo;
    protected CheckBox mCbOpenFlash;
    protected TextView mTvInputSerial;
    public ExecutorService executor;
    public androidx.camera.core.CameraControl cameraControl;
    public ImageAnalysis mImageAnalysis;
    /**
     * Volatile: cleared on the analyzer's thread in scanResult and set again by continuePreview on
     * whatever thread calls it.
     */
    public volatile boolean scanning = true;

    /**
     * Gets the code on the main thread; scanning stays paused until continuePreview is called.
     */
    public abstract void dealWithResult(String result);

    /**
     * A fault screen has no right toolbar button.
     */
    public abstract boolean isFault();

    public abstract void openInputSerialAct();

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    public void initView() {
        mPreviewView = findViewById(R.id.preview_view);
        mViewfinderView = findViewById(R.id.viewfinder_view);
        mIvScanLogo = findViewById(R.id.iv_scan_logo);
        mIvScanTitleLogo = findViewById(R.id.iv_scan_title_logo);
        mCbOpenFlash = findViewById(R.id.cb_open_flash);
        mTvInputSerial = findViewById(R.id.tv_input_serial);
    }

    @Override
    public void initListener() {
        // Made here so it exists before startCamera passes it to setAnalyzer.
        executor = ThreadPoolUtil.newThreadPoolExecutor(TAG);
        mTvInputSerial.setOnClickListener(v -> openInputSerialAct());
        // Ticking the box, by the user or by autoOpenLight's setChecked, switches the torch and
        // relabels the box.
        mCbOpenFlash.setOnCheckedChangeListener((buttonView, isChecked) -> {
            openLight(isChecked);
            setOpenFlashText();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (isFault()) {
            mToolbar.setShowRightButton(false);
        }
        // The granted callback starts the camera; the denied one shows a toast.
        PermissionUtils.INSTANCE.request(this, Arrays.asList("android.permission.CAMERA", "android.permission.VIBRATE"),
                StringHelper.ls(R.string.app_request_permission_scan), this::startCamera, this::onCameraPermissionDenied);
    }

    private Unit startCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor, where binding to this activity's lifecycle is
        // done.
        future.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = future.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());
                mImageAnalysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                mImageAnalysis.setAnalyzer(executor, new QRCodeAnalyzer(this));
                // Unbinding first keeps a repeated start from binding the use cases twice.
                cameraProvider.unbindAll();
                // A finishing activity is not bound, and its torch is not switched on.
                if (!isFinishing()) {
                    cameraControl = cameraProvider.bindToLifecycle(this, new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_BACK).build(), preview, mImageAnalysis).getCameraControl();
                    autoOpenLight();
                }
            } catch (Exception e) {
                KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            }
        }, ContextCompat.getMainExecutor(this));
        return null;
    }

    private Unit onCameraPermissionDenied() {
        showToast(R.string.app_permission_camera_not_agree);
        return null;
    }

    /**
     * Runs on the analyzer's thread; the result is handled on the main thread, once per pause.
     */
    @Override
    public void scanResult(@Nullable String result) {
        // Only the first code per pause is taken, and a null result never pauses scanning.
        if (!scanning || result == null) {
            return;
        }
        scanning = false;
        // A code that begins with API.SCANNER_URL keeps only the part after it, so that prefix
        // followed by 12345 yields 12345; any other text passes unchanged.
        String code = result.startsWith(API.SCANNER_URL) ? result.substring(API.SCANNER_URL.length()) : result;
        runOnUiThread(() -> dealWithResult(code));
    }

    public void continuePreview() {
        scanning = true;
    }

    public void openLight(boolean open) {
        // Before the camera is bound cameraControl is null and the torch stays off, though the box
        // may show checked.
        if (cameraControl != null) {
            cameraControl.enableTorch(open);
        }
    }

    public void setOpenFlashText() {
        mCbOpenFlash.setText(mCbOpenFlash.isChecked() ? R.string.account_scan_close_flash : R.string.account_scan_open_flash);
    }

    /**
     * 不在配置的关灯时段内时打开手电筒
     */
    public void autoOpenLight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Skips the torch when the hour runs from end up to start minus 1: with start 18 and end
        // 6, hours 6 to 17 keep it off and 18 to 5 turn it on; when end is not below start, no
        // hour is skipped.
        if (hour <= AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getFlashlightStartTime() - 1
                && hour >= AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getFlashlightEndTime()) {
            return;
        }
        mCbOpenFlash.setChecked(true);
    }

    @Override
    public void onDestroy() {
        // The analyzer is cleared before its executor is shut down so no frame is handed to a
        // stopped executor.
        if (mImageAnalysis != null) {
            mImageAnalysis.clearAnalyzer();
        }
        if (executor != null) {
            executor.shutdown();
        }
        super.onDestroy();
    }
}
