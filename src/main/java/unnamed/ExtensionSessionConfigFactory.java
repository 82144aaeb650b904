/*
 * Static factory that builds a camera2 ExtensionSessionConfiguration from an extension type, an
 * output list, an executor and a state callback.
 */
package unnamed;

import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.params.ExtensionSessionConfiguration;

import java.util.List;
import java.util.concurrent.Executor;

public final class ExtensionSessionConfigFactory {
    public static ExtensionSessionConfiguration create(int type, List list, Executor executor, CameraExtensionSession.StateCallback callback) {
        return new ExtensionSessionConfiguration(type, list, executor, callback);
    }
}
