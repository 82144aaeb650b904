/*
 * Loads and instantiates a plugin's main class as T, based on a descriptor stored in cloud config.
 * getPluginLoader reads the JSON object under the key "list_<cloudTag>_<type>" and checks that its
 * "t" field equals the requested type. It then builds an IcecreamInfo from that object and passes
 * it to createLoader, which loads the class through IcecreamUtils and calls its no-argument
 * constructor. Any failure along this path is logged and yields null.
 */
package com.amap.location.support.icecream;

import com.amap.location.support.cloud.PluginCloudManager;
import com.amap.location.support.log.ALLog;

import org.json.JSONObject;

public class PluginClassLoader<T> {

    public static final String TAG = "PluginLoader";

    public String cloudTag;

    public PluginClassLoader(String cloudTag) {
        this.cloudTag = cloudTag;
    }

    /**
     * Returns null when the class cannot be loaded or construction throws. The cast to T is
     * unchecked, so a class of the wrong type only fails later, where the caller uses the result.
     */
    public final T createLoader(IcecreamInfo icecreamInfo) {
        try {
            Class classi = IcecreamUtils.loadIceCreamMainClass(icecreamInfo);
            if (classi != null) {
                Object object = classi.newInstance();
                if (object != null) {
                    ALLog.s(TAG, "loader class " + object.getClass().getName());
                    return (T) object;
                }
            } else {
                ALLog.s(TAG, "loader class fail:" + icecreamInfo.name);
            }
        } catch (Throwable e) {
            ALLog.e(TAG, e);
        }
        return null;
    }

    // type: denote Plugin Type.
    public T getPluginLoader(String type) {
        T loader = null;
        try {
            JSONObject of = PluginCloudManager.getInstance().getCloud("list_" + cloudTag + "_" + type, new JSONObject());
            // With no stored config, the empty default object gives "" for "t", so any non-empty
            // type fails this match and null is returned.
            if (of.optString("t", "").equals(type)) {
                loader = createLoader(IcecreamInfo.buildIcecream(of));
            }
        } catch (Throwable e) {
            ALLog.e(TAG, e);
        }
        return loader;
    }
}
