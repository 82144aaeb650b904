/*
 * Decides for each incoming location whether GNSS RTK processing runs. It returns 2 when
 * processing is off, 3 while it runs without a valid fix or with network updates, and 1 with a
 * valid fix. process checks config, the system version and FixValidator, keys AlgoMessenger with
 * the device, then starts or stops a type-0 request on GnssAlgoManager. The GnssAlgo state
 * listener sets gnssValid and stops processing on failure states. Unless the config skips network,
 * network fixes are also subscribed and forwarded to the manager as external locations.
 */
package com.amap.location.gnss;

import com.amap.location.gnss.algo.GnssAlgo;
import com.amap.location.gnss.algo.GnssAlgoConfig;
import com.amap.location.gnss.algo.assist.AlgoMessenger;
import com.amap.location.gnss.algo.assist.FixValidator;
import com.amap.location.gnss.algo.AlgoStateListener;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.nl.NetworkLocationListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.TextUtils;

public class GnssLocationProcessor {

    public FixValidator validator;
    public AmapHandler handler;
    public GnssAlgoManager gnssManager;
    public AlgoMessenger messenger;
    public boolean started = false;
    public GnssAlgo gnssAlgo = new GnssAlgo();
    /**
     * Lower-case brand and model joined by a dot, with spaces in the model turned into hyphens:
     * brand Foo and model Bar X1 give foo.bar-x1. It stays empty when either value is missing.
     */
    public String key = "";
    public boolean gnssValid = false;
    /**
     * Wall-clock start of the current wait for a valid fix; zero disables the timeout check in
     * process.
     */
    public long activeSince;
    //网络定位请求参数
    public NetworkLocationListener networkListener = new NetworkLocationListener(64) {
        @Override
        public void onLocationChanged(AmapLocationNetwork l, AmapFps fps) {
            // Forwards only fixes that report themselves correct, and only while a manager exists.
            if (l != null && l.isCorrect() && gnssManager != null) {
                gnssManager.setExternalLocation(l);
            }
        }
    };

    public boolean networkRequested = false;

    public GnssLocationProcessor(AmapLooper looper, GnssAlgoManager gnssManager) {
        handler = AmapContext.getHandlerThreadManager().createHandler(looper, null);
        this.gnssManager = gnssManager;
        validator = new FixValidator(looper);
        messenger = new AlgoMessenger(handler);
        gnssAlgo.setStateListener(new AlgoStateListener() {
            @Override
            public void onStateChanged(int state, AmapLocation location) {
                // State 1 restarts the timeout clock only on a valid-to-invalid transition. State
                // 3 also marks the validator rejected, and state 4 only stops.
                switch (state) {
                    case 1:
                        if (gnssValid) {
                            activeSince = AmapContext.getPlatformStatus().getCurrentTimeMillis();
                        }
                        gnssValid = false;
                        break;
                    case 2:
                        gnssValid = true;
                        break;
                    case 3:
                        validator.setRejected(true);
                        stopGnss();
                        break;
                    case 4:
                        stopGnss();
                        break;
                    default:
                        break;
                }
            }
        });
        loadConfig();
    }

    public int process(AmapLocation location) {

        if (!GnssAlgoConfig.rtkEnable || HeaderConfig.getSystemVersionInt() < 26 || location == null) {
            return 2;
        }

        // A failed validation clears the timeout clock before stopping.
        if (!validator.check(location)) {
            activeSince = 0;
            stopGnss();
            return 2;
        }

        // The messenger is keyed by the validator's model key plus the device key, for example
        // m1.foo.bar-x1.
        String msg = validator.getConfig().modelKey + "." + key;
        messenger.update(validator.getConfig().modelKey, msg);
        if (!messenger.isEnabled()) {
            return 2;
        }

        // Stops and marks the validator rejected when no valid fix has arrived within
        // rtkFixTimeout of activeSince.
        if (!gnssValid && activeSince != 0
            && AmapContext.getPlatformStatus().getCurrentTimeMillis() - activeSince > GnssAlgoConfig.rtkFixTimeout) {
            stopGnss();
            validator.setRejected(true);
            return 2;
        }

        startGnss();

        // With a valid fix, the subtype becomes 772 unless it is already 768.
        if (gnssValid && location.getSubType() != 768) {
            location.setSubType(772);
        }

        if (!validator.getConfig().skipNetwork) {
            startNetworkUpdates();
            return 3;
        }

        // Reached only when network is skipped: the result is 1 with a valid fix, after reporting
        // the config data, and 3 otherwise.
        if (gnssValid && validator.getConfig() != null) {
            UpTunnel.reportBlockData(100772, validator.getConfig().reportData.getBytes());
        }
        return gnssValid ? 1 : 3;
    }

    /**
     * Idempotent. On the first call it clears validity, starts the timeout clock and copies the
     * validator's params, options and model key into gnssAlgo before requesting type 0.
     */
    public final void startGnss() {
        if (!started) {
            gnssValid = false;
            activeSince = AmapContext.getPlatformStatus().getCurrentTimeMillis();
            gnssAlgo.setParams(validator.getConfig().params);
            gnssAlgo.setOptions(validator.getConfig().options);
            gnssAlgo.setModelKey(validator.getConfig().modelKey);
            if (gnssManager != null) {
                gnssManager.requestAlgoAsync(0, gnssAlgo);
            }
        }
        started = true;
    }

    /**
     * Also ends network updates; repeated calls do nothing more.
     */
    public final void stopGnss() {
        if (started) {
            if (gnssManager != null) {
                gnssManager.removeAlgoAsync(0);
            }
            gnssValid = false;
            stopNetworkUpdates();
        }
        started = false;
    }

    public final void loadConfig() {
        String model = HeaderConfig.getDeviceMode();
        String brand = HeaderConfig.getBrand();
        if (!TextUtils.isEmpty(model) && !TextUtils.isEmpty(brand)) {
            model = model.replaceAll(" ", "-").toLowerCase();
            brand = brand.toLowerCase();
            key = brand + "." + model;
        }
    }

    public final void startNetworkUpdates() {
        // Subscribes once on this processor's looper with an interval of 3000; networkRequested
        // prevents a second registration.
        if (!networkRequested && handler != null) {
            networkListener.setInterval(3000);
            networkListener.setOnlayOnline(true);
            AmapContext.getNetworkLocator().requestLocationUpdates(networkListener, false, handler.getLooper());
            networkRequested = true;
        }
    }

    public final void stopNetworkUpdates() {
        if (networkRequested) {
            AmapContext.getNetworkLocator().removeUpdates(networkListener);
        }
        networkRequested = false;
    }

}
