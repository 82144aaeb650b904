/*
 * Stand-in for CameraX (androidx.camera), which is not served: the camera is a device; the preview use case; it would
 * hand its frames to a surface provider.
 */
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

public final class Preview extends UseCase {

    public interface SurfaceProvider {
    }

    Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static final class Builder {

        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
