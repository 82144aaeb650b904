/*
 * Stand-in for CameraX (androidx.camera), which is not served: the camera is a device; controls a bound camera; the
 * torch is the host's torch of that camera.
 */
package androidx.camera.core;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CameraControl {

    private final CameraManager cameraManager;
    private final String cameraId;

    public CameraControl(CameraManager cameraManager, String cameraId) {
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
    }

    public ListenableFuture<Void> enableTorch(boolean torch) {
        try {
            cameraManager.setTorchMode(cameraId, torch);
            return Futures.immediateFuture(null);
        } catch (CameraAccessException | IllegalArgumentException e) {
            return Futures.immediateFailedFuture(e);
        }
    }
}
