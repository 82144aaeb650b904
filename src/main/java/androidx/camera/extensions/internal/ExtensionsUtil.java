/*
 * Static-only holder, whose private constructor blocks instances, for one factory that takes a
 * camera id, that camera's characteristics and an int mode and is declared to return a nullable
 * ImageCaptureExtenderImpl.
 */
package androidx.camera.extensions.internal;

import android.hardware.camera2.CameraCharacteristics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.extensions.impl.ImageCaptureExtenderImpl;

/**
 * Used for camera extensions utils.
 */
public final class ExtensionsUtil {

    private ExtensionsUtil() {
    }

    @Nullable
    public static ImageCaptureExtenderImpl createImageCaptureExtenderImpl(
            @NonNull final String cameraId,
            @NonNull final CameraCharacteristics cameraCharacteristics,
            final int mode) {
        throw null;
    }
}
