package com.evmera.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of Glide's image cache. Sizes are in KB, as FileUtil.getDirSize gives them.
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    public double getCacheSize(Context context) {
        File cacheDir = Glide.getPhotoCacheDir(context);
        return cacheDir == null ? 0 : FileUtil.getDirSize(cacheDir);
    }

    /**
     * Clears the disk cache on the calling (background) thread and the memory cache on the main
     * thread, as Glide requires.
     */
    public void clearImageAllCache(Context context) {
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Glide.get(app).clearMemory());
        Glide.get(app).clearDiskCache();
    }

    /**
     * 1536 gives "1.5MB"; at most two decimals, in KB, MB or GB.
     */
    public static String getFormatSize(double sizeKb) {
        if (sizeKb < 1024) {
            return format(sizeKb) + "KB";
        }
        if (sizeKb < 1024 * 1024) {
            return format(sizeKb / 1024) + "MB";
        }
        return format(sizeKb / 1024 / 1024) + "GB";
    }

    private static String format(double size) {
        return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
