/*
 * Final implementation of zas that declares no members of its own.
 */
package unnamed;

import com.google.android.gms.common.internal.zas;

public final class NoOpCallbacks implements zas {
}
