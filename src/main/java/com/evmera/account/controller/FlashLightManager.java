/*
 * Turns the device flashlight on and off through the legacy Camera API, using one shared manager.
 * openFlash lazily opens a single Camera and switches it to torch mode, closeFlash sets the flash
 * mode back to off but keeps the camera open, and release stops the preview and frees the camera
 * so the next openFlash opens a new one. Errors are printed and swallowed, so callers get no
 * failure signal.
 */
package com.evmera.account.controller;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;

public class FlashLightManager {
    private Camera camera;
    private static FlashLightManager instance;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static FlashLightManager getManager() {
        if (instance == null) {
            instance = new FlashLightManager();
        }
        return instance;
    }

    private FlashLightManager() {

    }

    /**
     * Returns null when the device reports no flash feature. The camera is opened only while the
     * field is null, so repeated calls reuse it. On API 23 and above, the preview is started and
     * given an offscreen texture right after opening.
     */
    private Camera openCamera(Context context) {

        if (!hasFlashFeature(context)) {
            return null;
        }
        try {
            if (camera == null) {
                camera = Camera.open();
                if (Build.VERSION.SDK_INT >= 23) {
                    camera.startPreview();
                    SurfaceTexture surfaceTexture = new SurfaceTexture(10);
                    camera.setPreviewTexture(surfaceTexture);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    private void initCamera(Context context) {
        openCamera(context);
    }

    /**
     * If opening failed or the parameters can't be read, this returns without changes. Otherwise
     * it sets torch mode, attaches an offscreen preview texture and starts the preview so the
     * torch lights.
     */
    public void openFlash(Context context) {
        initCamera(context);
        Camera mCamera = camera;
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parametersMode;
            try {
                parametersMode = mCamera.getParameters();
            } catch (RuntimeException re) {
                re.printStackTrace();
                return;
            }
            if (parametersMode == null) {
                return;
            }
            parametersMode.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parametersMode);
            SurfaceTexture mSurfaceTexture = new SurfaceTexture(10);
            mCamera.setPreviewTexture(mSurfaceTexture);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even when the parameter step above threw an exception, as long as a camera
        // exists.
        camera.cancelAutoFocus();

        try {
            mCamera.startPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the flash mode changes here, and the camera stays held until release is called.
     */
    public void closeFlash() {
        Camera mCamera = camera;
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters == null) {
                return;
            }
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the field lets a later openFlash open the camera again.
     */
    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Scans the system feature list for the camera-flash feature name.
     */
    private static boolean hasFlashFeature(Context context) {
        FeatureInfo[] fs = context.getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo f : fs) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                return true;
            }
        }
        return false;
    }
}
