/*
 * Typed get and save calls on one private preferences file, SP_NAME, opened through the
 * application held by CtxHelper, so CtxHelper.init must have run before any call. Writes use
 * apply, which stores asynchronously and reports no failure. Objects are Java-serialized,
 * Base64-encoded and kept as a string under their key, so the plain and the object methods share
 * one key space.
 */
package com.evmera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.welbetia.library.KLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences帮助类. Objects are stored Java-serialized, as Base64 text.
 */
public class SPHelper {
    public static final String TAG = "SPHelper";
    public static final String SP_NAME = "evmera_sp";

    /**
     * Looked up on each call; Android returns the same SharedPreferences instance for a name
     * within the process.
     */
    private static SharedPreferences sp() {
        return CtxHelper.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void save(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after it already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void saveLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * Removes a key of any type; removeObject also goes through here.
     */
    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * A null object removes the key. An object that can't be serialized is logged and not stored.
     */
    public static void saveObject(String key, Object object) {
        if (object == null) {
            removeObject(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream before the bytes are taken.
            out.close();
            // NO_WRAP keeps the text on one line; getObject decodes with the same flag.
            save(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            KLog.e(TAG, "saveObject " + key + ": " + e);
        }
    }

    /**
     * Null when nothing is stored or the stored object no longer reads back (e.g. a changed class).
     */
    public static Object getObject(String key) {
        // A null default tells a missing key apart from a stored string.
        String value = get(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            KLog.e(TAG, "getObject " + key + ": " + e);
            return null;
        }
    }

    public static void removeObject(String key) {
        remove(key);
    }
}
