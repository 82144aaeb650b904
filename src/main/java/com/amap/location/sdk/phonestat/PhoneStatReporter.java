/*
 * Work runs on a Handler bound to the constructor's looper: message 1 registers a phone-status
 * listener and sends an immediate report, and message 2 unregisters it and clears the queue. Each
 * report refreshes the shared statusInfo from the signal manager and sends its text plus the
 * triggering action as event 110131. Construction also queues a one-time upload of the GNSS
 * hardware model and the cpuinfo Hardware line.
 */
package com.amap.location.sdk.phonestat;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.location.base.ContextHolder;
import com.amap.location.base.handler.AndroidAmapLooper;
import com.amap.location.networklocator.utils.NetworkLocatorUtils;
import com.amap.location.signal.impl.system.SystemServices;
import com.amap.location.support.AmapContext;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.status.PhoneStatListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.FileUtils;
import com.amap.location.support.util.TextUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import unnamed.PhoneStatusInfo;

/**
 * Collects the phone status and reports it through the up tunnel whenever it changes.
 */
public class PhoneStatReporter {

    /**
     * Reused and overwritten by each report rather than rebuilt.
     */
    public PhoneStatusInfo statusInfo = new PhoneStatusInfo();

    public Context context =  ContextHolder.getContext();

	public Handler handler = null;

    public PhoneStatReporter(Looper looper) {
        init(looper);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init builds the handler.
     */
    public PhoneStatListener statListener = new PhoneStatListener() {
        @Override
        public long getAction() {
            // Five single-bit actions combined into one mask: 1|8|16|128|256 = 409.
            return 1L
                    | 8L
                    | 16L
                    | 128L
                    | 256L;
        }

        @Override
        public void onChange(long action, JSONObject JSONObject) {
            // Only an action equal to one of the five bits is reported; a combined value such as 9
            // (1|8) is dropped.
            if (action == 1L
                    || action == 16L
                    || action == 256L
                    || action == 8L
                    || action == 128L) {
                reportStatus(action);
            }
        }
    };

    public void startListening() {
		// Registration and the first report happen on the handler's looper, not on the caller's
		// thread.
		handler.sendEmptyMessage(1);
    }

    public void stopListening() {
		handler.sendEmptyMessage(2);
    }

    public final void reportStatus(long flag) {
        try {
            collectStatus();
            // The startup report carries action=-1, and listener reports carry the bit that fired.
            String status = "phone status:" + statusInfo.toString() + "," + "action=" + flag;
            UpTunnel.reportEvent(110131, status.getBytes());
        } catch (Exception e) {
            ALLog.d(e);
        }
    }

    public final void collectStatus() {
        statusInfo.setAirplaneMode(AmapContext.getSignalManager().getPhoneStat().isAirplaneModeOn()?1:0);
        statusInfo.setGnssEnabled(AmapContext.getSignalManager().getGnss().isGnssEnable()?1:0);
        statusInfo.setWifiEnabled(NetworkLocatorUtils.isWifiEnabled()?1:0);
        statusInfo.setNetworkType(getNetworkType());
        // 2 for fine permission, 1 for coarse only, 0 for neither.
        statusInfo.setLocationPermission(AmapContext.getSignalManager().getPhoneStat().hasFineLocationPermission() ? 2 :
                AmapContext.getSignalManager().getPhoneStat().hasCoarseLocationPermission() ? 1 : 0);
        statusInfo.setBluetoothEnabled(AmapContext.getSignalManager().getBluetooth().isBluetoothEnable()?1:0);
        statusInfo.setLocationDim(AmapContext.getSignalManager().getPhoneStat().isLocationDim()?1:0);
    }

    public final int getNetworkType() {
        return AmapContext.getSignalManager().getTelephony().getNetworkFineType();
    }

	public final void init(Looper looper){
        // Wraps the same looper for addStatusListener, so the listener and the handler share one
        // looper.
        final AmapLooper amapLooper = new AndroidAmapLooper(looper);
		handler = new Handler(looper){
			
			public void handleMessage(Message msg){
				int what = msg.what;
				if(what == 1){
					try {
                        AmapContext.getSignalManager().getPhoneStat().addStatusListener(statListener, amapLooper);
                        reportStatus(-1L);
                    } catch (Exception e) {
                        ALLog.d(e);
					}
				}else if(what == 2){
					try {
                        AmapContext.getSignalManager().getPhoneStat().removeStatusListener(statListener);
                        // Also drops anything still queued, such as a cpu info task that has not
                        // run yet.
                        removeCallbacksAndMessages(null);
                    } catch (Exception e) {
                        ALLog.d(e);
					}
					
				}
			};
			
		};

		// Only init calls this, so the cpu info runs once per reporter, queued behind the handler.
		reportCpuInfo();
	}

	/**
	 * 上报cpu信息，只上报一次
	 */
	public final void reportCpuInfo() {
		if (handler == null) {
			return;
		}

		handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // getGnssHardwareModelName exists only from Android P, so older versions skip
                    // straight to cpuinfo.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                        String hardwareModel = SystemServices.getLocationManager().getGnssHardwareModelName();
                        if(!TextUtils.isEmpty(hardwareModel)){
                            UpTunnel.reportBlockData(102133, hardwareModel.getBytes());
                        }
                    }

                    List<String> list = FileUtils.readLines(new File("/proc/cpuinfo"));
                    if(list != null){
                        // Scans from the last line upward and reports only the first match, which
                        // is the file's last Hardware line, then returns.
                        for(int i = list.size() - 1;i >= 0;i--){
                            String line = list.get(i);
                            if(line.contains("Hardware")){
                                UpTunnel.reportBlockData(102134, line.getBytes());
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    ALLog.d(e);
                }
            }
        });
	}

}
