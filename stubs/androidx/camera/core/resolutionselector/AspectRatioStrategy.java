/*
 * Stand-in for CameraX (androidx.camera), which is not served: the camera is a device; the aspect ratio a use case
 * prefers.
 */
package androidx.camera.core.resolutionselector;

public final class AspectRatioStrategy {

    public static final int FALLBACK_RULE_AUTO = 1;

    public AspectRatioStrategy(int preferredAspectRatio, int fallbackRule) {
    }
}
