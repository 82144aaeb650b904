/*
 * Builds signed request parameter maps and default headers for network calls. fillParams (and
 * token, which only forwards to it) takes the caller's map or a new one and puts the stored token
 * through addToken. signMap then adds device, time, version and channel fields, joins every key
 * and value in sorted key order with the sign key appended, and stores the MD5 hex of that text
 * under "sign". The maps are changed in place, so the caller's own map comes back with these
 * fields added. Helpers for manifest meta-data, JSON parsing and MD5 hex sit alongside.
 */
package com.evmera.base.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welbetia.library.KLog;
import com.evmera.base.constant.Const;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.util.AppConfig;
import com.evmera.base.util.DisplayUtil;
import com.evmera.util.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseParamManager {
    public static final String LOG_TAG = "BaseParamManager";
    public static final String S_NET_PARAMS_SIGN_KEY = "YOUR_SIGN_KEY";
    
    public static Map<String, String> signMap(Map<String, String> params) {
        // These puts overwrite any same-named keys the caller supplied, so the fixed fields always
        // win and are always part of the signed text.
        params.put("device_id", AppConfig.getUUID());
        // 时间戳，精确到秒
        params.put("time", String.valueOf((int)(new Date().getTime() / 1000L)));
        //app 版本号
        params.put("app_version", AppConfig.getInstance().versionName);
        params.put("device_type", "1");
        params.put("application_name", "com.evmera.customer");
        params.put("channel", AppConfig.getInstance().channel);
        
        // 排序
        String[] kvs = new String[params.size()];
        Set<String> keys = params.keySet();
        int j = 0;
        for (String key : keys) {
            kvs[j++] = key;
        }
        // Keys sort by String natural order, which is case-sensitive and by character code; for
        // example app_version comes before application_name because '_' sorts below 'l'. The
        // receiver must rebuild the same order to get the same signature.
        Arrays.sort(kvs);
        
        StringBuilder sb = new StringBuilder();
        
        j = kvs.length;
        for (int i = 0; i < j; i++) {
            sb.append(kvs[i]);
            sb.append("=");
            sb.append(params.get(kvs[i]));
            // Each pair ends with "&", including the last, so the sign key follows directly after
            // an "&". A null value would be written as "null".
            sb.append("&");
        }
        sb.append(S_NET_PARAMS_SIGN_KEY);
        
        // The sign is computed before it is put into the map, so "sign" is not part of the text it
        // covers unless the caller already supplied one.
        String sign = md5s(sb.toString());
        params.put("sign", sign);
        if (com.evmera.base.constant.Const.DEBUG) {
            // token 不写入日志
            Map<String, String> logged = new HashMap<>(params);
            if (logged.containsKey("token")) {
                logged.put("token", "***");
            }
            KLog.d(LOG_TAG, (new Gson()).toJson(logged));
        }
        
        return params;
    }
    
    /**
     * A missing or empty token is still stored, as "", so the key is always present and always
     * included in the signature.
     */
    public static Map<String, String> addToken(Map<String, String> params) {
        if (!StringHelper.isEmpty(AppBaseConfigManager.getInstance().getToken())) {
            params.put("token", AppBaseConfigManager.getInstance().getToken());
        } else {
            params.put("token", "");
        }
        return params;
    }
    
    public static Map<String, String> fillParams(Map<String, String> params) {
        Map<String, String> map = params;
        // A null input gets a new map; otherwise the caller's map itself is filled and returned.
        if (params == null) {
            map = new HashMap<>(8);
        }
        // 添加token
        map = addToken(map);
        
        return signMap(map);
    }
    
    public static Map<String, String> token(Map<String, String> params) {
        return fillParams(params);
    }
    
    /**
     * Returns null for a null context, an empty key, a package lookup failure or absent meta-data;
     * otherwise it returns whatever Bundle.getString gives for the key.
     */
    public static String getAppMetaData(Context ctx, String key) {
        if (ctx == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo;
                applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo.metaData != null) {
                    resultData = applicationInfo.metaData.getString(key);
                }
            }
            
        } catch (PackageManager.NameNotFoundException e) {
            KLog.e(LOG_TAG, e.getMessage() != null ? e.getMessage() : "");
        }
        return resultData;
    }
    
    public static Map<String, String> getDefaultRequestHeader() {
        Map<String, String> header = new HashMap<>(1);
        StringBuilder userAgent = new StringBuilder();
        userAgent.append(AppConfig.getPhoneModel()).append("/")
                .append(AppConfig.getManufacturer())
                .append("; ")
                .append(AppConfig.getInstance().applicationName).append("/")
                .append(AppConfig.getInstance().versionName)
                .append("; ")
                .append(AppConfig.getPlatform())
                .append(" ")
                .append(AppConfig.getAndroidVersion())
                .append("; ")
                .append(DisplayUtil.getScreenWidth())
                .append("X")
                .append(DisplayUtil.getScreenHeight())
                .append("/")
                .append(DisplayUtil.getScreenDensity());
        try {
            // The whole User-Agent string is URL-encoded, so spaces become '+' and '/' becomes
            // "%2F". If encoding throws, the returned map is empty.
            header.put("User-Agent", URLEncoder.encode(userAgent.toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            KLog.e(LOG_TAG, e.getMessage() != null ? e.getMessage() : "");
        }
        return header;
    }
    
    /**
     * Any parse exception is logged and swallowed, so callers get null both for bad JSON and for
     * input that Gson maps to null.
     */
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (Exception e) {
            KLog.e(LOG_TAG, e.getMessage() != null ? e.getMessage() : "");
        }
        return t;
    }
    
    
    public static String md5s(String s) {
        String str = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes(StandardCharsets.UTF_8));
            
            StringBuilder sb = new StringBuilder();
            for (byte aDigest : digest) {
                // Java bytes range from -128 to 127; adding 256 maps them to 0..255. For example,
                // -1 becomes 255 and prints as "ff", while 10 prints as "a" and gets a leading "0"
                // to make "0a". Each byte therefore gives two characters, 32 in all.
                int value = aDigest;
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(value));
            }
            str = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the result is an empty string rather than null.
            str = "";
        }
        
        return str;
    }
}
