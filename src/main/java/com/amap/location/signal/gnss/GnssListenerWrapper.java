/*
 * Delivers location, status and provider events to one AmapLocationListener on its looper: what 1
 * is a fix, 2 a status change, 3 provider enabled, 4 provider disabled. Fixes are thinned by the
 * listener's own minimum time and distance, measured from the last fix actually delivered.
 */
package com.amap.location.signal.gnss;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapLocationListener;

public class GnssListenerWrapper extends ListenerWrapper<AmapLocationListener> {

    private long lastDeliveryTime = 0;

    private AmapLocation lastLocation;

    public GnssListenerWrapper(AmapLocationListener o, AmapLooper looper) {
        super(o, looper);
    }

    @Override
    public void handleMessage(int what, int arg1, int arg2, Object obj) {
        long currTime;

        switch (what) {
            case 1:
                // A null fix is skipped without touching the delivery state.
                if (obj == null) {
                    break;
                }
                AmapLocation location = (AmapLocation) obj;
                // When the listener asks for mock filtering, any fix with a positive diagnosis
                // type is dropped.
                if (getListener().isFilterMock() && location.getDiagnosisType() > 0) {
                    break;
                }
                //高频率请求定位时，不进行判断
                if (getListener().getMinTime() <= 1000L
                        && getListener().getMinDistance() <= 1.0) {
                    getListener().onLocationChanged(location);
                    break;
                }

                // Elapsed realtime is used so wall-clock changes do not affect the time test.
                currTime = AmapContext.getPlatformStatus().getElapsedRealtime();
                long deltaTimeMillis = currTime - lastDeliveryTime;

                // Either test suffices. Example: with minTime 5000 and minDistance 10, a fix 3
                // away arriving 6000 after the last delivery passes on time. lastDeliveryTime
                // starts at 0, so the first gap is measured from boot.
                if (location.distanceTo(lastLocation) > getListener().getMinDistance()
                        || deltaTimeMillis > getListener().getMinTime()) {
                    lastDeliveryTime = AmapContext.getPlatformStatus().getElapsedRealtime();
                    lastLocation = location;
                    getListener().onLocationChanged(location);
                }
                break;

            case 2:
                // The status code travels in arg1 and the provider name in obj.
                getListener().onStatusChanged((String) obj, arg1);
                break;
            case 3:
                getListener().onProviderEnabled((String) obj);
                break;
            case 4:
                getListener().onProviderDisabled((String) obj);
                break;
            default:
                break;
        }
    }
}
