/*
 * Final subclass of BaseModelHelper with a no-argument constructor and one taking a zzm value.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzm;

public final class CommonModelHelper extends BaseModelHelper {
    public CommonModelHelper() {
        super();
        throw null;
    }

    public CommonModelHelper(zzm marker) {
    }
}
