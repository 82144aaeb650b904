/*
 * Scan screen that shows a back-camera preview and feeds its frames to a QR analyzer, next to a
 * text box where a 10-character serial number can be typed and then handed to subclasses through
 * btnConfirmClick. initData requests camera permission. After the grant, startCamera waits until
 * the preview has a display, and bindCamera then attaches the preview and analysis use cases on
 * the main thread, using the executor that initListener creates. The flashlight checkbox drives
 * the torch: each change in its checked state flips isLightOn and the torch together. The timed
 * auto-on, onStop and finish all act by setting the checkbox rather than the camera.
 */
package com.evmera.account.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.account.unitly.camerax.QRCodeAnalyzer;
import com.evmera.account.unitly.camerax.QRCodeResult;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.PermissionRequestPopupHelper;
import com.evmera.base.util.PermissionUtils;
import com.evmera.base.util.ThreadPoolUtil;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

/**
 * 扫码开锁
 *
 */
public abstract class BaseSerialInputActivity extends BaseActivity implements QRCodeResult {
    protected PreviewView mPreviewView;
    protected EditText mSetSerialCode;
    protected CheckBox mCbLight;
    /**
     * Runs the QR analyzer off the main thread. bindCamera passes it to setAnalyzer, so it has to
     * exist by then, and onDestroy shuts it down.
     */
    public ExecutorService executor;
    /**
     * toggleTorch flips this on every checkbox change, even while no camera is bound. bindCamera
     * reads it to re-apply the torch once cameraControl exists.
     */
    public boolean isLightOn = false;
    /**
     * Null until bindCamera has bound a camera, which is why every torch call checks it first.
     */
    public CameraControl cameraControl;
    public ImageAnalysis mImageAnalysis;
    /**
     * Receives the raw text of the serial field when confirm is tapped. updateConfirmButton
     * enables the button only at exactly 10 characters.
     */
    public abstract void btnConfirmClick(String sn);
    public TextWatcher textWatcher;
    public static final double RATIO_4_3 = 4.0 / 3.0;
    public static final double RATIO_16_9 = 16.0 / 9.0;
    public Button btnConfirm;
    /**
     * Divides the long side by the short side and picks whichever of 4:3 and 16:9 is closer, with
     * ties going to 4:3. A 1080x2340 screen gives 2.167, which is 0.389 from 16:9 and 0.833 from
     * 4:3, so the result is 16:9; 1200x1600 gives 1.333, so 4:3. A zero side makes the ratio
     * infinite, both differences are then equal, and 4:3 is returned.
     */
    private int chooseAspectRatio(int width, int height) {
        double previewRatio = (double) Math.max(width, height) / Math.min(width, height);
        double diff4_3 = Math.abs(previewRatio - RATIO_4_3);
        double diff16_9 = Math.abs(previewRatio - RATIO_16_9);
        return diff4_3 <= diff16_9 ? AspectRatio.RATIO_4_3 : AspectRatio.RATIO_16_9;
    }

    /**
     * Whether this page is the fault variant; if so the toolbar's right button is hidden.
     */
    public abstract boolean isFault();

    @Override
    public int getLayoutId() {
        return R.layout.activity_serial_open;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    public void initData(Bundle bundle) {
        // Nothing is bound to the camera until the grant callback runs.
        requestCameraPermission();
        if (isFault()) {
            mToolbar.setShowRightButton(false);
        }

        // 不在配置的关灯时段内时，0.6秒后自动打开手电筒
        scheduleFlashlightOn();

        // Back opens the fault submit page and closes this one
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ScanFaultSubmitActivity.actionStart(BaseSerialInputActivity.this);
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        executor = ThreadPoolUtil.newThreadPoolExecutor(TAG);
        textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable e) {
                // Re-checks the serial length after every edit, including pastes and deletions.
                refreshConfirmButton(BaseSerialInputActivity.this);
            }
        };
        mSetSerialCode.addTextChangedListener(textWatcher);
        btnConfirm.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Passes the text exactly as typed, with no trimming.
                btnConfirmClick(mSetSerialCode.getText().toString());
            }
        });
        mToolbar.setOnRightMenuClickListener(() -> {
        });
        // Every real change of checked state toggles the torch, whether it comes from a tap or
        // from setChecked in code. Setting the state it already has fires nothing, so repeated
        // auto-on posts do no harm.
        mCbLight.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onFlashCheckChanged(buttonView, isChecked);
        });
    }

    @Override
    public void initView() {
        mPreviewView = (PreviewView) findViewById(R.id.preview_view);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        mSetSerialCode = (EditText) findViewById(R.id.set_serial_code);
        mCbLight = (CheckBox) findViewById(R.id.cb_open_light);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
    }

    @Override
    public void scanResult(@Nullable String result) {

    }

    @Override
    public void onDestroy() {
        // Detaches the analyzer before the executor shuts down, so no new frames are handed to it.
        if (mImageAnalysis != null) {
            mImageAnalysis.clearAnalyzer();
        }
        if (executor != null) {
            executor.shutdown();
        }
        mSetSerialCode.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Unchecking goes through the checkbox listener, which turns the torch off and resets
        // isLightOn before the activity closes.
        if (isLightOn) {
            mCbLight.setChecked(false);
        }
        super.finish();
    }

    /**
     * Turns the torch off directly, then unchecks the box. If the box was checked, the listener
     * calls enableTorch(false) again and clears isLightOn; if it was already unchecked, isLightOn
     * is left as it is.
     */
    public void closeFlashLight() {
        if (cameraControl != null) {
            cameraControl.enableTorch(false);
        }
        mCbLight.setChecked(false);
    }

    public static void refreshConfirmButton(BaseSerialInputActivity activity) {
        activity.updateConfirmButton();
    }

    // 序列号满10位才可确认
    public final void updateConfirmButton() {
        String sn = mSetSerialCode.getText().toString();
        // The match is exact, so 9 or 11 characters both leave the button disabled.
        if (sn.length() == 10) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * Holds the permission explanation popup that requestCameraPermission shows; both permission
     * callbacks dismiss it.
     */
    public final PermissionRequestPopupHelper permissionHelper = new PermissionRequestPopupHelper();
    public static final String TAG = "BaseSerialInput";

    private void requestCameraPermission() {
        List<String> perm = Arrays.asList("android.permission.CAMERA", "android.permission.VIBRATE");
        // When the helper returns false, no system request is made from here and the camera is not
        // started.
        if (!permissionHelper.showIfPermissionCanRequest(
                this,
                perm,
                R.string.app_permission_camera_or_storage_not_agree,
                "访问拍照权限说明",
                "用于扫描二维码开锁使用单车，请授权我们使用")) {
            return;
        }
        // PermissionUtils is used through its Kotlin INSTANCE, so both callbacks return
        // kotlin.Unit, and null satisfies that from Java.
        PermissionUtils.INSTANCE.request(this, perm,
                StringHelper.ls(R.string.app_request_permission_scan),
                this::onCameraPermissionGranted,
                this::onCameraPermissionDenied);
    }

    private Unit onCameraPermissionGranted() {
        permissionHelper.dismiss();
        // Any exception while starting the camera is logged, with an empty string for a null
        // message, and reported as a toast.
        try {
            startCamera();
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            showToast(R.string.account_toast_not_open_camera);
        }
        return null;
    }

    public final Unit onCameraPermissionDenied() {
        permissionHelper.dismiss();
        showToast(R.string.app_permission_camera_not_agree);
        return null;
    }

    @Override
    public void onResume() {
        // Re-arms the auto-on when the screen comes back, because onStop unchecks the box.
        scheduleFlashlightOn();
        super.onResume();
    }

    @Override
    public void onStop() {
        // Turns the torch off whenever the screen is no longer visible.
        if (isLightOn) {
            mCbLight.setChecked(false);
        }
        super.onStop();
    }

    private void scheduleFlashlightOn() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Auto-on is skipped when end <= hour <= start - 1. With start 18 and end 6, hours 6 to 17
        // skip it and hours 18 to 5 turn the light on. With start 6 and end 18 the condition can
        // never hold, so the light is always scheduled.
        if (hour <= AppBaseConfigManager.getInstance()
                .getmAppBaseConfigInfo().getBaseInfo().getFlashlightStartTime() - 1
                && hour >= AppBaseConfigManager.getInstance()
                .getmAppBaseConfigInfo().getBaseInfo().getFlashlightEndTime()) {
            return;
        }
        // new Handler() uses the calling thread's looper. The callers here run on the main thread,
        // so checkLightBox touches the view there.
        new Handler().postDelayed(this::checkLightBox, 600);
    }

    public final void checkLightBox() {
        mCbLight.setChecked(true);
    }

    private void startCamera() {
        // 预览尚未附着到屏幕时，稍后重试
        if (mPreviewView.getDisplay() == null) {
            // Retries every 500 ms until the PreviewView has a display, because the metrics and
            // rotation below are read from it.
            addSubscribe(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCameraDelayElapsed));
            return;
        }

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(this);
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bars, so the aspect ratio reflects the full screen.
        mPreviewView.getDisplay().getRealMetrics(metrics);
        int rotation = mPreviewView.getDisplay().getRotation();

        // The listener runs on the main executor, so bindCamera, and with it bindToLifecycle, runs
        // on the main thread as CameraX requires.
        cameraProviderFuture.addListener(() ->
                        bindCamera(cameraProviderFuture, metrics, rotation, cameraSelector),
                ContextCompat.getMainExecutor(this));
    }

    public final void onCameraDelayElapsed(Long t) throws Exception {
        startCamera();
    }

    public final void bindCamera(ListenableFuture<ProcessCameraProvider> future,
                                 DisplayMetrics metrics, int rotation,
                                 CameraSelector cameraSelector) {
        try {
            // Does not block, because the listener only fires once the future has completed.
            ProcessCameraProvider cameraProvider = future.get();
            int aspectRatio = chooseAspectRatio(metrics.widthPixels, metrics.heightPixels);
            // Preview and analysis share one selector so both get the same aspect ratio, and
            // FALLBACK_RULE_AUTO lets CameraX pick a near match when there is no exact one.
            ResolutionSelector resolutionSelector = new ResolutionSelector.Builder()
                    .setAspectRatioStrategy(
                            new AspectRatioStrategy(
                                    aspectRatio,
                                    AspectRatioStrategy.FALLBACK_RULE_AUTO))
                    .build();
            Preview preview = new Preview.Builder()
                    .setResolutionSelector(resolutionSelector)
                    .setTargetRotation(rotation)
                    .build();
            preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());

            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy, so
            // scanning always works on the newest image.
            mImageAnalysis = new ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .setResolutionSelector(resolutionSelector)
                    .setTargetRotation(rotation)
                    .build();
            mImageAnalysis.setAnalyzer(executor, new QRCodeAnalyzer(BaseSerialInputActivity.this));
            // Clears earlier bindings so that a repeated start does not bind the same use cases
            // twice.
            cameraProvider.unbindAll();

            // Skips binding when the activity is already closing.
            if (!isFinishing() && mImageAnalysis != null) {
                Camera camera = cameraProvider.bindToLifecycle(
                        this, cameraSelector, preview, mImageAnalysis);
                cameraControl = camera.getCameraControl();
                // The box may have been checked before the camera existed. In that case
                // toggleTorch only flipped isLightOn, so the torch is switched on here.
                if (isLightOn) {
                    cameraControl.enableTorch(true);
                }
                scheduleFlashlightOn();
            }
        } catch (InterruptedException | ExecutionException | IllegalArgumentException | IllegalStateException e) {
            // If resolving the provider or binding fails, the error is only logged and the preview
            // stays empty.
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    private void onFlashCheckChanged(CompoundButton buttonView, boolean isChecked) {
        toggleTorch();
    }

    /**
     * Sets the torch to the opposite of isLightOn and then flips the flag. The flag and the torch
     * stay paired as long as each checkbox change passes through here exactly once.
     */
    public final void toggleTorch() {
        if (cameraControl != null) {
            cameraControl.enableTorch(!isLightOn);
        }
        isLightOn = !isLightOn;
    }
}
