package com.evmera.account.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.evmera.account.R;
import com.evmera.account.ui.view.weidge.zbar.FinderView;
import com.evmera.account.unitly.camerax.QRCodeAnalyzer;
import com.evmera.account.unitly.camerax.QRCodeResult;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.PermissionUtils;
import com.evmera.base.util.ThreadPoolUtil;
import com.evmera.util.StringHelper;
import com.google.common.util.concurrent.ListenableFuture;
import com.welbetia.library.KLog;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;

/**
 * 扫码: the camera's frames go through QRCodeAnalyzer. The first code read stops the decoding
 * until continuePreview and goes to dealWithResult. The bottom bar offers the manual input and the
 * torch.
 */
public abstract class BaseScanActivity extends BaseActivity implements QRCodeResult {

    protected ImageView mIvScanLogo;
    protected ImageView mIvScanTitleLogo;
    protected TextView mTvInputSerial;
    protected CheckBox mCbOpenFlash;
    protected FinderView mViewfinderView;
    protected PreviewView mPreviewView;
    private ImageAnalysis imageAnalysis;
    private CameraControl cameraControl;
    private ExecutorService executor;
    /**
     * Codes are decoded only while this is set: startSpot and continuePreview set it, a result clears it.
     */
    private boolean spotting;

    /**
     * Whether this page scans a faulty bike; it then has no toolbar button.
     */
    public abstract boolean isFault();

    public abstract void dealWithResult(String result);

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
        mTvInputSerial = findViewById(R.id.tv_input_serial);
        mCbOpenFlash = findViewById(R.id.cb_open_flash);
    }

    @Override
    public void initListener() {
        executor = ThreadPoolUtil.newThreadPoolExecutor(TAG);
        mTvInputSerial.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                openInputSerialAct();
            }
        });
        mCbOpenFlash.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (cameraControl != null) {
                cameraControl.enableTorch(isChecked);
            }
            setOpenFlashText();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (isFault()) {
            mToolbar.setShowRightButton(false);
        }
        PermissionUtils.INSTANCE.request(this, Collections.singletonList("android.permission.CAMERA"),
                StringHelper.ls(R.string.app_request_permission_scan), this::startCamera, () -> {
                    showToast(R.string.app_permission_camera_not_agree);
                    return Unit.INSTANCE;
                });
    }

    private Unit startCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = future.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());
                imageAnalysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                imageAnalysis.setAnalyzer(executor, new QRCodeAnalyzer(this));
                cameraProvider.unbindAll();
                if (!isFinishing()) {
                    Camera camera = cameraProvider.bindToLifecycle(this, new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build(), preview, imageAnalysis);
                    cameraControl = camera.getCameraControl();
                    startSpot();
                    autoOpenLight();
                }
            } catch (Exception e) {
                KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                showToast(R.string.account_toast_not_open_camera);
            }
        }, ContextCompat.getMainExecutor(this));
        return Unit.INSTANCE;
    }

    /**
     * Starts decoding once the camera runs.
     */
    public void startSpot() {
        continuePreview();
    }

    public void continuePreview() {
        spotting = true;
    }

    /**
     * Called whenever the torch is switched, for the checkbox's text.
     */
    public void setOpenFlashText() {
    }

    public void autoOpenLight() {
        mCbOpenFlash.setChecked(true);
    }

    @Override
    public void scanResult(String result) {
        runOnUiThread(() -> {
            if (spotting && !StringHelper.isEmpty(result) && !isFinishing()) {
                spotting = false;
                dealWithResult(result);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (imageAnalysis != null) {
            imageAnalysis.clearAnalyzer();
        }
        if (executor != null) {
            executor.shutdown();
        }
        super.onDestroy();
    }
}
