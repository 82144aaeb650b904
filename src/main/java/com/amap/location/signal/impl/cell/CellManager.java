/*
 * Collects cell tower data from the Android TelephonyManager and reports it to one
 * AmapCellListener as lists of AmapCell. Updates come from three places: the PhoneStateListener
 * subclass that addCellStatusListener registers, the API 29+ CellInfoCallback that
 * requestCellUpdate triggers, and direct getCellList calls. Each of these builds its list with
 * buildCellList from CellInfo entries and the legacy CellLocation. The two callback paths share a
 * 500 ms throttle in skipUpdate. The latest SignalStrength is kept in a field so that later
 * CellLocation conversions can use it. Most entry points check location permission first and
 * return an empty, null or false result without it.
 */
package com.amap.location.signal.impl.cell;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.amap.location.signal.impl.util.CellConverter;
import com.amap.location.signal.impl.util.CellExecutor;
import com.amap.location.signal.impl.util.PermissionChecker;
import com.amap.location.signal.impl.util.SystemServices;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.icecream.IcecreamHostUtils;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.cell.AmapCellListener;
import com.amap.location.support.signal.cell.ITelephonyManager;
import com.amap.location.support.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class CellManager implements ITelephonyManager {
    public ConnectivityManager connectivityManager;
    public AmapCellListener cellListener;
    /**
     * Time of the last accepted callback, in platform milliseconds. It is read and written only
     * inside the synchronized skipUpdate and starts at 0, so the first update passes.
     */
    public long lastUpdateTime = 0;
    /**
     * Loaded from the cloud key sys_priorityNewApi in the constructor. When true, getCellLocation
     * drops the legacy CellLocation whenever the CellInfo list already holds a registered cell.
     */
    public boolean priorityNewApi = false;
    /**
     * May be created asynchronously by the constructor, and addCellStatusListener returns false
     * while it is still null.
     */
    public PhoneStateListener phoneStateListener;
    /**
     * Latest value from onSignalStrengthsChanged, passed to CellConverter.fromCellLocation; it
     * stays null until the first callback.
     */
    public SignalStrength signalStrength;
    public TelephonyManager telephonyManager;
    /**
     * Set only on API 29 and above. requestCellUpdate hands it to requestCellInfoUpdate, so its
     * onCellInfo runs on ThreadUtils.customerExecutor.
     */
    public TelephonyManager.CellInfoCallback cellInfoCallback;

    public CellManager() {
        if (Build.VERSION.SDK_INT >= 29) {
            this.cellInfoCallback = new TelephonyManager.CellInfoCallback() {
                @Override
                public void onCellInfo(final List<CellInfo> cellInfos) {
                    // Shares the 500 ms throttle with the listener callbacks, so a requested
                    // update that arrives right after a listener update is dropped.
                    if (CellManager.this.skipUpdate()) {
                        return;
                    }
                    CellLocation cellLocation = CellManager.this.getCellLocation(cellInfos);
                    final List buildCells = CellManager.this.buildCellList(cellInfos, cellLocation);
                    // The field is copied to a local so that a concurrent removeCellStatusListener
                    // clearing it between the null check and the call cannot cause a
                    // NullPointerException.
                    AmapCellListener listener = CellManager.this.cellListener;
                    if (buildCells != null && buildCells.size() > 0 && listener != null) {
                        listener.onCellInfoChanged(buildCells);
                        IcecreamHostUtils.sendSignal(2L, buildCells);
                    }
                }
            };
        }
        this.telephonyManager = SystemServices.getTelephonyManager();
        this.connectivityManager = SystemServices.getConnectivityManager();
        // A PhoneStateListener binds to the Looper of the thread that creates it. When the calling
        // thread has no looper object, the listener is built on the work looper instead, and the
        // field stays null until that posted task runs.
        if (AmapContext.getHandlerThreadManager().getMyLooperObject() == null) {
            AmapContext.getHandlerThreadManager().createHandler(AmapContext.getWorkLooper(), null).post(new Runnable() {
                @Override
                public void run() {
                    CellManager.this.phoneStateListener = new CellStateListener();
                }
            });
        } else {
            this.phoneStateListener = new CellStateListener();
        }
        this.priorityNewApi = AmapCloudManager.getInstance().getCloud("sys_priorityNewApi", this.priorityNewApi);
    }

    /**
     * Concatenates the cells converted from the CellInfo list with those converted from the legacy
     * CellLocation, skipping either source when it or its conversion is null. The result is never
     * null but may be empty. The network operator is read once per source, so the two conversions
     * can see different operators if it changes in between.
     */
    public final List<AmapCell> buildCellList(List<CellInfo> list, CellLocation cellLocation) {
        List<AmapCell> locationCells;
        List<AmapCell> infoCells;
        ArrayList arrayList = new ArrayList();
        if (list != null && (infoCells = CellConverter.fromCellInfos(list, getNetworkOperator())) != null) {
            arrayList.addAll(infoCells);
        }
        if (cellLocation != null && (locationCells = CellConverter.fromCellLocation(cellLocation, this.signalStrength, getNetworkOperator())) != null) {
            arrayList.addAll(locationCells);
        }
        return arrayList;
    }

    /**
     * Allows at most one update per 500 ms across the callback paths; it is synchronized because
     * those paths may run on different threads. Example: an update accepted at 1000 sets the mark,
     * a call at 1300 returns true and is dropped, and a call at 1600 is accepted and moves the
     * mark to 1600.
     */
    private synchronized boolean skipUpdate() {
        long now = AmapContext.getPlatformStatus().getCurrentTimeMillis();
        if (now - this.lastUpdateTime < 500) {
            return true;
        }
        this.lastUpdateTime = now;
        return false;
    }

    /**
     * Returns the legacy serving-cell location. It returns null when fine location permission is
     * missing, when the query throws, or when the newer-API rule below applies.
     */
    public final CellLocation getCellLocation(List<CellInfo> list) {
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            ALLog.w("syscellprd", "getCellLocation: no loc permission");
            return null;
        }
        try {
            // With the newer API preferred, a registered cell in the list makes the legacy location unnecessary
            if (this.priorityNewApi && list != null && list.size() > 0) {
                for (CellInfo cellInfo : list) {
                    if (cellInfo != null && cellInfo.isRegistered()) {
                        return null;
                    }
                }
            }
            return this.telephonyManager.getCellLocation();
        } catch (Exception e) {
            ALLog.w("syscellprd", "", e);
            return null;
        }
    }

    @Override
    public boolean addCellStatusListener(AmapCellListener amapCellListener, AmapLooper amapLooper) {
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            ALLog.w("syscellprd", "addCellStatusListener: no loc permission");
            return false;
        }
        this.cellListener = amapCellListener;
        try {
            int i = 1360;
            if (Build.VERSION.SDK_INT >= 31 && !PermissionChecker.hasPermission("android.permission.READ_PHONE_STATE")) {
                ALLog.w("syscellprd", "no phone state");
                i = 336;
            }
            PhoneStateListener phoneStateListener = this.phoneStateListener;
            if (phoneStateListener != null) {
                this.telephonyManager.listen(phoneStateListener, i);
                return true;
            }
            return false;
        } catch (Exception e) {
            ALLog.w("syscellprd", "", e);
            return false;
        }
    }

    @Override
    public List<AmapCell> getCellList() {
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            ALLog.w("syscellprd", "getCellList: no loc permission");
            return new ArrayList();
        }
        try {
            List<CellInfo> allCellInfo = this.telephonyManager.getAllCellInfo();
            return buildCellList(allCellInfo, getCellLocation(allCellInfo));
        } catch (SecurityException e) {
            ALLog.w("syscellprd", "", e);
            return null;
        } catch (Exception e2) {
            ALLog.w("syscellprd", "", e2);
            return null;
        }
    }

    @Override
    public int getNetworkCoarseType() {
        try {
            NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == 1) {
                    return 2;
                }
                if (activeNetworkInfo.getType() == 0) {
                    return 1;
                }
            }
        } catch (Exception e) {
            ALLog.w("syscellprd", "", e);
        }
        return 0;
    }

    @Override
    public int getNetworkFineType() {
        int networkCoarseType = getNetworkCoarseType();
        if (networkCoarseType == 2) {
            return 20;
        }
        if (networkCoarseType == 1) {
            try {
                switch (getNetworkType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return 12;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return 13;
                    case 13:
                    case 18:
                    case 19:
                        return 14;
                    case 20:
                        return 15;
                    default:
                        return 17;
                }
            } catch (Exception e) {
                ALLog.w("syscellprd", "", e);
            }
        }
        return 10;
    }

    @Override
    public String getNetworkOperator() {
        try {
            return this.telephonyManager.getNetworkOperator();
        } catch (Throwable th) {
            ALLog.e("syscellprd", th);
            return "";
        }
    }

    @Override
    public int getNetworkType() {
        try {
            return this.telephonyManager.getNetworkType();
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public boolean isBadNetwork() {
        int networkFineType = getNetworkFineType();
        return networkFineType == 11 || networkFineType == 12;
    }

    @Override
    public boolean removeCellStatusListener(AmapCellListener amapCellListener) {
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            ALLog.w("syscellprd", "removeCellStatusListener: no loc permission");
            return false;
        }
        if (this.cellListener == amapCellListener) {
            this.cellListener = null;
        }
        try {
            PhoneStateListener phoneStateListener = this.phoneStateListener;
            if (phoneStateListener != null) {
                this.telephonyManager.listen(phoneStateListener, 0);
                return true;
            }
            return true;
        } catch (Exception e) {
            ALLog.w("syscellprd", "", e);
            return true;
        }
    }

    @Override
    public boolean requestCellUpdate() {
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            ALLog.w("syscellprd", "requestCellUpdate: no loc permission");
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                this.telephonyManager.requestCellInfoUpdate(ThreadUtils.customerExecutor, this.cellInfoCallback);
                return true;
            }
            return false;
        } catch (Exception e) {
            ALLog.w("syscellprd", "", e);
            return false;
        }
    }

    /**
     * Receives the telephony events registered by addCellStatusListener and forwards them to
     * whatever cellListener is current at that moment.
     */
    public class CellStateListener extends PhoneStateListener {
        public CellStateListener() {
        }

        @Override
        public void onCellInfoChanged(final List<CellInfo> cellInfos) {
            if (CellManager.this.skipUpdate()) {
                return;
            }
            // The throttle check runs on the callback thread, while conversion and delivery run on
            // CellExecutor, so cellListener is invoked from that executor.
            CellExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    CellLocation cellLocation = CellManager.this.getCellLocation(cellInfos);
                    final List buildCells = CellManager.this.buildCellList(cellInfos, cellLocation);
                    AmapCellListener listener = CellManager.this.cellListener;
                    if (buildCells != null && buildCells.size() > 0 && listener != null) {
                        listener.onCellInfoChanged(buildCells);
                        IcecreamHostUtils.sendSignal(2L, buildCells);
                    }
                }
            });
        }

        @Override
        public void onCellLocationChanged(final CellLocation cellLocation) {
            if (CellManager.this.skipUpdate()) {
                return;
            }
            CellExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    List allCellInfo;
                    try {
                        // This callback supplies only the location, so the CellInfo list is
                        // fetched here. If the fetch fails, the CellLocation alone can still
                        // produce cells.
                        allCellInfo = CellManager.this.telephonyManager.getAllCellInfo();
                    } catch (SecurityException e) {
                        ALLog.w("syscellprd", "", e);
                        allCellInfo = null;
                    } catch (Exception e2) {
                        ALLog.w("syscellprd", "", e2);
                        allCellInfo = null;
                    }
                    final List buildCells = CellManager.this.buildCellList(allCellInfo, cellLocation);
                    AmapCellListener listener = CellManager.this.cellListener;
                    if (buildCells != null && buildCells.size() > 0 && listener != null) {
                        listener.onCellInfoChanged(buildCells);
                        IcecreamHostUtils.sendSignal(2L, buildCells);
                    }
                }
            });
        }

        @Override
        public void onDataConnectionStateChanged(int i) {
            // Not throttled and passes no state value; the listener only learns that the data
            // connection state changed.
            AmapCellListener listener = CellManager.this.cellListener;
            if (listener != null) {
                listener.onDataConnectionStateChanged();
            }
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // Stored before the null check, so a null update clears the value used by later
            // CellLocation conversions.
            CellManager.this.signalStrength = signalStrength;
            if (signalStrength != null) {
                try {
                    if (CellManager.this.cellListener != null) {
                        int gsmStrength = CellConverter.convertGsmSignalStrength(signalStrength.getGsmSignalStrength());
                        int cdmaDbm = signalStrength.getCdmaDbm();
                        int i = 99;
                        // On API 29+ the third value stays 99. Older releases read it by
                        // reflection through a getLteDbm method and keep 99 if that call fails.
                        if (Build.VERSION.SDK_INT >= 29) {
                            i = 99;
                        } else {
                            try {
                                i = ((Integer) SignalStrength.class.getDeclaredMethod("getLteDbm", new Class[0]).invoke(signalStrength, new Object[0])).intValue();
                            } catch (Exception e) {
                                ALLog.d(e);
                            }
                        }
                        CellManager.this.cellListener.onSignalStrengthsChanged(gsmStrength, cdmaDbm, i);
                    }
                } catch (Exception e2) {
                    ALLog.d(e2);
                }
            }
        }
    }
}
