/*
 * Adds the stored login token to request parameters and then passes the map to the inherited
 * signMap.
 */
package com.evmera.pay.net;

import android.text.TextUtils;

import com.evmera.base.base.BaseParamManager;
import com.evmera.util.SPHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 主要针对整个项目的网络参数的处理 包含token
 */
public class ParamManager extends BaseParamManager {
    public static final String TOKEN_KEY = "sp_token";

    /**
     * A null map is replaced by an empty one; the token entry is added only when the stored value
     * is non-empty, and signing always happens.
     */
    public static Map<String, String> token(Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>(8);
        }
        if (!TextUtils.isEmpty(SPHelper.get(TOKEN_KEY, ""))) {
            map.put("token", SPHelper.get(TOKEN_KEY, ""));
        }
        return signMap(map);
    }
}
