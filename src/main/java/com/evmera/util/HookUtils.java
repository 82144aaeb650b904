/*
 * Replaces the WifiManager's internal service object with a dynamic proxy of the IWifiManager
 * interface, reached by reflection. Each call is passed on to the real service, with two
 * exceptions. The factory MAC address request returns an empty array. The result of
 * getConnectionInfo has its MAC field overwritten with DEFAULT_MAC. Any reflection failure is only
 * logged, and the manager keeps its service.
 */
package com.evmera.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.welbetia.library.KLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * 隐私合规: keeps the device's MAC address from being read through the WifiManager (by the app or
 * the SDKs in it). Each attempt is logged under the tag.
 */
public class HookUtils {

    /**
     * The address written into the returned connection info in place of the real one.
     */
    public static final String DEFAULT_MAC = "02:00:00:00:00:00";

    public static void hookMacAddress(String tag, Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // mService is a hidden field reached by reflection; where it does not exist, the catch
            // below only logs.
            Field serviceField = WifiManager.class.getDeclaredField("mService");
            serviceField.setAccessible(true);
            Object service = serviceField.get(wifiManager);
            // A service that is already a proxy means the hook has run before, so returning keeps
            // it from being wrapped twice; a null service leaves nothing to wrap.
            if (service == null || Proxy.isProxyClass(service.getClass())) {
                return;
            }
            Class<?> serviceClass = Class.forName("android.net.wifi.IWifiManager");
            Object proxy = Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass},
                    (p, method, args) -> {
                        if ("getFactoryMacAddresses".equals(method.getName())) {
                            KLog.w(tag, "getFactoryMacAddresses blocked");
                            // An empty array is returned for the factory addresses without calling
                            // the service.
                            return new String[0];
                        }
                        Object result;
                        try {
                            result = method.invoke(service, args);
                        } catch (InvocationTargetException e) {
                            // Rethrows the service's own exception instead of the reflection
                            // wrapper, so callers see what the service threw.
                            throw e.getCause();
                        }
                        if ("getConnectionInfo".equals(method.getName()) && result != null) {
                            KLog.w(tag, "getConnectionInfo: MAC address hidden");
                            // The real result object is changed in place before it is returned.
                            Field mac = result.getClass().getDeclaredField("mMacAddress");
                            mac.setAccessible(true);
                            mac.set(result, DEFAULT_MAC);
                        }
                        return result;
                    });
            // Set last, so the manager only gets the proxy when every reflective step before it
            // has worked.
            serviceField.set(wifiManager, proxy);
        } catch (Exception e) {
            KLog.e(tag, "hookMacAddress: " + e);
        }
    }
}
