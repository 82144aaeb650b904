// Stand-in for the Amap search SDK's AMapException (com.amap.api:search): the SDK's error codes. In the SDK it
// is a checked exception thrown by the search constructors; some callers here build those without a try and
// others catch this type, so the stand-in makes it unchecked and the constructors throw nothing.
package com.amap.api.services.core;

public class AMapException extends RuntimeException {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** Amap's online search service cannot be reached from here. */
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1806;
    /** A parameter of the search is not valid (e.g. a poi id of no place). */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    public AMapException(String message) {
        super(message);
    }
}
