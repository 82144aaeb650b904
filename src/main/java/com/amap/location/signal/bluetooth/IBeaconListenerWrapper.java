/*
 * Delivers iBeacon batches to one listener on its looper. It drops messages whose type bits are
 * not all inside the listener's mask, and limits delivery to the listener's interval using
 * wall-clock time.
 */
package com.amap.location.signal.bluetooth;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.bluetooth.AmapIBeaconListener;

import java.util.List;

public class IBeaconListenerWrapper extends ListenerWrapper<AmapIBeaconListener> {

    private long lastDeliveryTime = 0;
    
    public IBeaconListenerWrapper(AmapIBeaconListener o, AmapLooper looper) {
        super(o, looper);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(int what, int msgType, int arg2, Object obj) {
        // Example: msgType 2 against mask 3 gives 2&3=2 and passes; against mask 1 it gives 0 and
        // is dropped.
        if (what != 1 || (msgType & getListener().getBluetoothType()) != msgType) {
            return;
        }

        long currTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
        // The gap must strictly exceed the interval; lastDeliveryTime starts at 0, so the first
        // batch passes, and an obj that is not a List arrives as null.
        if (currTime - lastDeliveryTime > getListener().getInterval()) {
            List<AmapBluetooth> amapBluetoothList = (obj instanceof List) ? (List<AmapBluetooth>) obj : null;
            getListener().onBluetoothChanged(msgType, amapBluetoothList);
            lastDeliveryTime = currTime;
        }

    }
}
