/*
 * Stand-in for CameraX (androidx.camera), which is not served: the camera is a device; how a use case picks its
 * resolution.
 */
package androidx.camera.core.resolutionselector;

public final class ResolutionSelector {

    ResolutionSelector() {
    }

    public static final class Builder {

        public Builder setAspectRatioStrategy(AspectRatioStrategy aspectRatioStrategy) {
            return this;
        }

        public ResolutionSelector build() {
            return new ResolutionSelector();
        }
    }
}
