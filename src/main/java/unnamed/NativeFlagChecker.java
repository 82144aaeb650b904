/*
 * Shared zzel implementation whose zza returns true exactly when zzu.zza gives a nonzero result
 * for the same int.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;
import com.google.photos.vision.barhopper.zzu;

public final class NativeFlagChecker implements zzel {
    public static final zzel INSTANCE = new NativeFlagChecker();

    @Override
    public final boolean zza(int i) {
        return zzu.zza(i) != 0;
    }
}
