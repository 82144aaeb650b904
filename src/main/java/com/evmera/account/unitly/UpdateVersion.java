/*
 * Downloads a new APK and hands it to the system installer. The constructor makes sure the
 * download directory exists. startDownloadFile builds a non-cancellable progress dialog and passes
 * the URL to DownloadManager, whose listener shows the dialog on start, updates it on progress and
 * calls installApk with the local path when done. installApk must run after startDownloadFile,
 * since it dismisses the dialog created there.
 */
package com.evmera.account.unitly;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;

import androidx.core.content.FileProvider;

import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.base.net.down.DownloadManager;
import com.evmera.base.net.down.DownloadProgressListener;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.ToastHelper;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import java.io.File;

/**
 * desc ：APP升级相关
 */
public class UpdateVersion {

    public static final String TAG = "UpdateVersion";
    private final Activity activity;
    private ProgressDialog progressDialog;

    public UpdateVersion(Activity activity) {
        this.activity = activity;
        createDefaultCacheDir();
    }

    /***
     * 1. 确保缓存目录存在
     */
    private void createDefaultCacheDir() {
        String cacheDir = FileUtil.getLocalProductDownloadPath();
        if (cacheDir != null) {
            File cacheFile = new File(cacheDir);
            if (!cacheFile.exists()) {
                // The result of mkdirs is only logged; a failure does not stop construction.
                final boolean mkdirs = cacheFile.mkdirs();
                KLog.a("createDefaultCacheDir result is " + mkdirs);
            }
        }
    }

    /***
     * 3. 下载完成后的Apk文件路径，解析打开
     */
    private void installApk(String apkUrl) {
        // An empty path counts as a failed download: the dialog closes, a toast points to the app
        // market, and a Handler finishes the activity one second later.
        if (StringHelper.isEmpty(apkUrl)) {
            progressDialog.dismiss();
            ToastHelper.showMessage("更新失败，请前往应用市场下载最新版本");
            new Handler().postDelayed(() ->
                    finishActivity(), 1000);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The installer reads the APK through a content URI, so it needs this read grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(apkUrl);
            // The authority must match a FileProvider declared for the app, otherwise
            // getUriForFile throws IllegalArgumentException.
            intent.setDataAndType(FileProvider.getUriForFile(CtxHelper.getApp(), "com.evmera.customer.fileProvider", file),
                    "application/vnd.android.package-archive");
            activity.startActivity(intent);
            progressDialog.dismiss();
            activity.finish();
        } catch (ActivityNotFoundException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    private void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /***
     * 2. 下载获取APK apkUrl
     */
    public void startDownloadFile(String apkUrl) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(StringHelper.ls(R.string.account_download_new_version));
        progressDialog.setMessage(StringHelper.ls(R.string.account_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The maximum is 100, so the values passed to onProgress read as percentages.
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        DownloadManager.getInstance().download(apkUrl, true, new DownloadProgressListener() {
            @Override
            public void finish(String apkUrl) {
                installApk(apkUrl);
            }

            @Override
            public void start() {
                progressDialog.show();
            }

            @Override
            public void onProgress(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void cancel() {

            }
        });
    }

}
