/*
 * Fetches the file named by the ad info in each start intent and, once it is on disk, records its
 * local path, persists the info and posts it on the event bus. On Android O and later, onCreate
 * first makes the service a foreground service with a low-importance notification. Each start
 * request downloads on its own, and each finished download stops the service with that request's
 * startId. The public adInfo field is shared by every request, so saving depends on it holding the
 * right info at call time.
 */
package com.evmera.customer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.welbetia.library.KLog;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.down.DownloadManager;
import com.evmera.base.net.down.DownloadProgressListener;
import com.evmera.customer.bean.SplashAdInfo;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the splash ad file, stores the ad info and announces it on the event bus.
 */
public class SplashAdService extends Service {

    public static final String TAG = "SplashAdService";
    public SplashAdInfo adInfo;

    /**
     * Stores whatever adInfo holds when called, so callers must set that field first.
     */
    public final void saveAdInfoToPrefs() {
        SPHelper.saveObject("SP_SPLASH_AD_INFO", adInfo);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void startForegroundNotification() {
        // Any failure in channel setup or startForeground is only logged, so the service keeps
        // running without being foreground.
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "SPLASH_AD_CHANNEL";
            String name = "SPLASH_AD";
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            Notification.Builder b = new Notification.Builder(this, channelId);
            startForeground(1001, b.build());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) stops the service only if no newer start request has arrived since
        // this one.
        if (intent == null) {
            stopSelf(startId);
            return super.onStartCommand(null, flags, startId);
        }
        adInfo = (SplashAdInfo) intent.getSerializableExtra("ad_info");
        if (adInfo == null) {
            stopSelf(startId);
            return super.onStartCommand(intent, flags, startId);
        }
        // Captured for the callback so this request's info is used even if a later start
        // overwrites adInfo before the download ends.
        final SplashAdInfo info = adInfo;
        DownloadManager.getInstance().download(adInfo.getFileUrl(), true, new DownloadProgressListener() {
            @Override
            public void onProgress(int progress) {
                KLog.d("adInfo下载进度====================" + progress);
            }

            @Override
            public void start() {

            }

            @Override
            public void finish(String path) {
                if (!StringHelper.isEmpty(path)) {
                    info.setLocCachFilePath(path);
                    // The field is reassigned before saving because saveAdInfoToPrefs reads the
                    // field, which a newer request may have replaced.
                    adInfo = info;
                    saveAdInfoToPrefs();
                    EventMessage<SplashAdInfo> message = new EventMessage<>();
                    message.setData(info);
                    message.setTag(1100);
                    EventBus.getDefault().post(message);
                }
                // Reached for an empty path too, so a download that produced no file still
                // releases this start request.
                stopSelf(startId);
            }

            @Override
            public void cancel() {

            }
        });
        return super.onStartCommand(intent, flags, startId);
    }
}
