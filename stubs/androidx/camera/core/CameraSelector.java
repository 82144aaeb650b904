/*
 * Stand-in for CameraX (androidx.camera), which is not served: the camera is a device; which of the host's cameras to
 * use, by lens facing.
 */
package androidx.camera.core;

import android.hardware.camera2.CameraCharacteristics;

public final class CameraSelector {

    public static final int LENS_FACING_FRONT = CameraCharacteristics.LENS_FACING_FRONT;
    public static final int LENS_FACING_BACK = CameraCharacteristics.LENS_FACING_BACK;

    private final int lensFacing;

    CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public int getLensFacing() {
        return lensFacing;
    }

    public static final class Builder {

        private int lensFacing = LENS_FACING_BACK;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
