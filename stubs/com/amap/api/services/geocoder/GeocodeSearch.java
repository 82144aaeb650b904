// Stand-in for the Amap search SDK's GeocodeSearch (com.amap.api:search): reverse geocoding is Amap's online
// service, which cannot be reached here, so each query is answered on the main looper from the host's own
// android.location.Geocoder: its first address for the point, or, when the host has none, an empty result and
// CODE_AMAP_CLIENT_NETWORK_EXCEPTION. The SDK's constructor throws a checked AMapException; callers here
// build it without a try, so this one throws nothing.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import standin.HostGeocoder;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        handler.post(() -> {
            if (listener == null) return;
            Address address = HostGeocoder.at(context, query.point.getLatitude(), query.point.getLongitude());
            if (address == null) {
                listener.onRegeocodeSearched(new RegeocodeResult(null), AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
            } else {
                listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
