/*
 * Stand-in for CameraX (androidx.camera), which is not served: the camera is a device; one of the host's cameras,
 * bound to a lifecycle.
 */
package androidx.camera.core;

public final class Camera {

    private final CameraControl cameraControl;

    public Camera(CameraControl cameraControl) {
        this.cameraControl = cameraControl;
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }
}
