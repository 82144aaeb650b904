/*
 * Stand-in for CameraX (androidx.camera), which is not served: the camera is a device; binds use cases to one of the
 * host's cameras (found through its CameraManager) for a lifecycle; with no such camera the binding fails as in
 * CameraX. No frames are produced.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {

    private final CameraManager cameraManager;

    private ProcessCameraProvider(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(new ProcessCameraProvider(context.getApplicationContext()));
    }

    public void unbindAll() {
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == cameraSelector.getLensFacing()) {
                    return new Camera(new CameraControl(cameraManager, cameraId));
                }
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("No available camera can be found");
    }
}
