/*
 * Fans Bluetooth scan results and iBeacon batches out to registered listeners through the shared
 * BluetoothSignalManager. The type bits of the Bluetooth listeners are OR-ed into one mask. This
 * manager adds itself to BluetoothSignalManager as a listener while the mask is nonzero, and
 * removes itself when the mask drops to zero. iBeacon listeners live in an inner dispatcher, which
 * subscribes one proxy listener at the smallest requested interval and, while iBeacon updates are
 * requested, keeps a phone-status listener that forces a re-subscribe. Each onListenChanged here
 * also re-evaluates the iBeacon side, and the query methods forward straight to
 * BluetoothSignalManager.
 */
package com.amap.location.signal.bluetooth;

import com.amap.location.signal.wifi.BluetoothSignalManager;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.dispatch.Dispatcher;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.bluetooth.AmapBluetoothListener;
import com.amap.location.support.signal.bluetooth.AmapIBeaconListener;
import com.amap.location.support.signal.bluetooth.IBluetoothManager;
import com.amap.location.support.signal.status.PhoneStatListener;

import java.util.List;

import org.json.JSONObject;

public class BluetoothManager extends Dispatcher<AmapBluetoothListener> implements
        AmapBluetoothListener, IBluetoothManager {

    /**
     * Mask from the previous onListenChanged run, compared with the new one to detect a type
     * change that needs re-adding.
     */
    private int lastBluetoothType = 0;
    /**
     * Current OR of all listener type bits; getBluetoothType returns it, so BluetoothSignalManager
     * sees the combined mask when this manager registers itself.
     */
    private int bluetoothType = 0;

    /**
     * Keeps iBeacon listeners apart from Bluetooth listeners; only its proxy beaconListener is
     * handed to BluetoothSignalManager, and each batch is fanned out again with what=1.
     */
    private class IBeaconDispatcher extends Dispatcher<AmapIBeaconListener> {
        /**
         * Interval last requested from BluetoothSignalManager; Long.MAX_VALUE means nothing is
         * requested, and the proxy reports this value through getInterval.
         */
        private long lastInterval = Long.MAX_VALUE;
        /**
         * Result of the last requestIBeaconUpdate, i.e. whether an iBeacon subscription is
         * believed active.
         */
        private boolean needStart = false;
        public IBeaconDispatcher() {
        }
        public boolean addBeaconListener(AmapIBeaconListener l, AmapLooper looper) {
            return addListener(l, looper);
        }
        public boolean removeBeaconListener(AmapIBeaconListener l) {
            return removeListener(l);
        }

        @Override
        public ListenerWrapper<AmapIBeaconListener> newListenInstance(AmapIBeaconListener o, AmapLooper looper) {
            return new IBeaconListenerWrapper(o, looper);
        }

        @Override
        public void onListenChanged() {
            // control=true ties registration of the mode listener to the subscription itself.
            applyScan(true);
        }

        // Re-requests iBeacon updates with the smallest listener interval; control also toggles the mode listener
        private void applyScan(boolean control) {
            // Example: listeners asking for 5000 and 2000 give minTime 2000; with control true,
            // needStart true and lastInterval already 2000, nothing is redone.
            int listenSize = getSize();
            if (listenSize > 0) {
                long minTime = Long.MAX_VALUE;
                for (AmapIBeaconListener l : getListeners()) {
                    minTime = Math.min(minTime, l.getInterval());
                }
               
                // A mode change (control false) always forces a re-subscribe; a listener change
                // does so only when not started or the minimum changed. Removing first keeps the
                // proxy from being registered twice.
                if (!control || !needStart || minTime != lastInterval) {
                    lastInterval = minTime;
                    BluetoothSignalManager.getInstance().removeIBeaconUpdate(beaconListener);
                    needStart = BluetoothSignalManager.getInstance().requestIBeaconUpdate(
 beaconListener, AmapContext.getWorkLooper());
                    // Only listener-set changes toggle the mode listener, so a mode-change
                    // callback never unregisters itself; register ignores repeat calls.
                    if (control) {
                        phoneListener.register();
                    }
                }
                return;
            } else if (!control || needStart) {
                BluetoothSignalManager.getInstance().removeIBeaconUpdate(beaconListener);
                lastInterval = Long.MAX_VALUE;
                if (control) {
                    phoneListener.unregister();
                }
            } else if (control) {
                phoneListener.unregister();
            }

            // Reached only on the empty-listener paths, since the non-empty path returns early.
            needStart = false;
        }

        /**
         * Proxy registered with BluetoothSignalManager; it reports the current lastInterval and
         * re-dispatches each batch to the iBeacon listeners with its original type.
         */
        private AmapIBeaconListener beaconListener = new AmapIBeaconListener() {
            @Override
            public long getInterval() {
                return IBeaconDispatcher.this.lastInterval;
            }

            @Override
            public void onBluetoothChanged(int type, List<AmapBluetooth> ammpAmapBluetoothList) {
                IBeaconDispatcher.this.callback(1, type, 0, ammpAmapBluetoothList);
            }

            @Override
            public int getBluetoothType() {
                return 2;
            }
        };
    }

    /**
     * Reacts only to phone-status action 256 by forcing applyScan(false); the enabled flag makes
     * register and unregister safe to repeat.
     */
    private class BluetoothModeListener implements PhoneStatListener {
        private boolean enabled;

        void register() {
            if (enabled) {
                return;
            }
            AmapContext.getSignalManager().getPhoneStat().addStatusListener(this, AmapContext.getWorkLooper());
            enabled = true;
        }

        void unregister() {
            if (!enabled) {
                return;
            }
            AmapContext.getSignalManager().getPhoneStat().removeStatusListener(this);
            enabled = false;
        }

        @Override
        public void onChange(long action, JSONObject extra) {
            if (action != 256L) {
                return;
            }

            ALLog.i("bluemgr", "bluetooth mode change");
            // false forces a remove-and-request cycle even when the interval is unchanged, and
            // leaves this listener's own registration alone.
            beaconDispatcher.applyScan(false);
        }

        @Override
        public long getAction() {
            return 256L;
        }
    }

    private IBeaconDispatcher beaconDispatcher = new IBeaconDispatcher();

    private BluetoothModeListener phoneListener = new BluetoothModeListener();

    /**
     * Example: listeners of type 1 and 2 give 3; an empty set gives 0, which stops Bluetooth
     * updates.
     */
    private int computeBluetoothType() {
        int type = 0;
        for (AmapBluetoothListener listener : getListeners()) {
            type |= listener.getBluetoothType();
        }
        return type;
    }

    @Override
    public ListenerWrapper<AmapBluetoothListener> newListenInstance(AmapBluetoothListener o, AmapLooper looper) {
        return new BluetoothListenerWrapper(o, looper);
    }

    @Override
    public void onListenChanged() {
        bluetoothType = computeBluetoothType();
        // Re-adding on a mask change, e.g. from 1 to 3, lets the signal manager read the new
        // getBluetoothType.
        if (bluetoothType > 0 && (!mHasStart || bluetoothType != lastBluetoothType)) {
            mHasStart = BluetoothSignalManager.getInstance().addBluetoothChangedListener(this, AmapContext.getWorkLooper());
        } else if (bluetoothType == 0) {
            mHasStart = false;
            BluetoothSignalManager.getInstance().removeBluetoothChangedListener(this);
        }

        lastBluetoothType = bluetoothType;
        // The iBeacon subscription is re-checked on every Bluetooth listener change as well.
        beaconDispatcher.onListenChanged();
    }

    @Override
    public void onBluetoothChanged(int type, List<AmapBluetooth> ammpAmapBluetoothList) {
        // Batches from BluetoothSignalManager are re-dispatched to Bluetooth listeners as what=1
        // with the scan type in arg1.
        callback(1, type, 0, ammpAmapBluetoothList);
    }

    @Override
    public boolean addBluetoothChangedListener(AmapBluetoothListener l, AmapLooper looper) {
        return addListener(l, looper);
    }

    @Override
    public boolean removeBluetoothChangedListener(AmapBluetoothListener l) {
        return removeListener(l);
    }

    @Override
    public boolean requestIBeaconUpdate(AmapIBeaconListener l, AmapLooper looper) {
        return beaconDispatcher.addBeaconListener(l, looper);
    }

    @Override
    public boolean removeIBeaconUpdate(AmapIBeaconListener l) {
        return beaconDispatcher.removeBeaconListener(l);
    }

    /**
     * This and the methods below add no state and return whatever BluetoothSignalManager returns.
     */
    @Override
    public boolean startScan(int type) {
        return BluetoothSignalManager.getInstance().startScan(type);
    }

    @Override
    public boolean stopScan(int type) {
        return BluetoothSignalManager.getInstance().stopScan(type);
    }

    @Override
    public boolean isBluetoothEnable() {
        return BluetoothSignalManager.getInstance().isBluetoothEnable();
    }

    @Override
    public boolean isBluetoothOn() {
        return BluetoothSignalManager.getInstance().isBluetoothOn();
    }

    @Override
    public boolean isSupportBle() {
        return BluetoothSignalManager.getInstance().isSupportBle();
    }

    @Override
    public boolean hasBluetoothPermission() {
        return BluetoothSignalManager.getInstance().hasBluetoothPermission();
    }

    @Override
    public List<AmapBluetooth> getIBeaconNow(int expirePeriod) {
        return BluetoothSignalManager.getInstance().getIBeaconNow(expirePeriod);
    }

    @Override
    public List<AmapBluetooth> getClassicBluetoothNow(int expirePeriod) {
        return BluetoothSignalManager.getInstance().getClassicBluetoothNow(expirePeriod);
    }

    @Override
    public List<AmapBluetooth> getBondBluetooth() {
        return BluetoothSignalManager.getInstance().getBondBluetooth();
    }

    @Override
    public int getBluetoothType() {
        // Returns the mask from the last onListenChanged, not a fresh computation.
        return bluetoothType;
    }
}
