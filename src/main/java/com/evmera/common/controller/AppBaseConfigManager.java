/*
 * Keeps the system config in memory and mirrors it to SPHelper storage under the key "configInfo".
 * The constructor loads any stored copy, and saveData writes to both places. getmAppBaseConfigInfo
 * reloads on a miss and never returns null.
 */
package com.evmera.common.controller;

import com.evmera.common.bean.ConfigInfo;
import com.evmera.util.SPHelper;

import java.util.Map;

/**
 * 全局系统配置信息
 */

public class AppBaseConfigManager {

    private ConfigInfo configInfo;

    private static AppBaseConfigManager instance;

    public AppBaseConfigManager() {
        getAppBaseConfigInfo();
    }

    public static AppBaseConfigManager getInstance() {
        if (null == instance) {
            synchronized (AppBaseConfigManager.class) {
                instance = new AppBaseConfigManager();
            }
        }
        return instance;
    }

    public void saveData(ConfigInfo info) {
        this.configInfo = info;
        SPHelper.saveObject("configInfo", info);
    }

    public void getAppBaseConfigInfo() {
        configInfo = (ConfigInfo) SPHelper.getObject("configInfo");
    }

    public ConfigInfo getmAppBaseConfigInfo() {
        if (null == configInfo) {
            getAppBaseConfigInfo();
        }
        // When storage holds nothing, a fresh empty ConfigInfo is returned each time without being
        // cached, so the next call checks storage again.
        return null == configInfo ? new ConfigInfo() : configInfo;
    }

    /**
     * Joins entries in the map's iteration order, so {a=1, b=2} gives "a=1&b=2". A null or empty
     * map gives "".
     */
    public static String getUrlParamsByMap(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue());
            sb.append("&");
        }
        String s = sb.toString();
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
