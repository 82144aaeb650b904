/*
 * Stand-in for CameraX (androidx.camera), which is not served: the camera is a device; what a camera is bound for.
 */
package androidx.camera.core;

public abstract class UseCase {
}
