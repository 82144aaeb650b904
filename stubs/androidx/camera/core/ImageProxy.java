/*
 * Stand-in for CameraX (androidx.camera), which is not served: the camera is a device; one camera frame.
 */
package androidx.camera.core;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    Bitmap toBitmap();

    @Override
    void close();

    interface PlaneProxy {

        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }
}
