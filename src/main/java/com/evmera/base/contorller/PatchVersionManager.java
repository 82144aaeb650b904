/*
 * Checks a server for a hot-fix patch for the installed app version, downloads it into the cache
 * when it is not already there, and applies patch files through the andfix PatchManager. The
 * constructor reads the package versionName and initialises PatchManager with it.
 * checkPatchVersion sends the application name and that version on an IO thread and hands the
 * response, on the main thread, to a PatchVersionConsumer built around this manager.
 * handlePatchVersion decides whether to download, downloadPatch reports to a
 * PatchDownloadObserver, and installPatch applies a given file.
 */
package com.evmera.base.contorller;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alipay.euler.andfix.patch.PatchManager;
import com.google.gson.Gson;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.bean.PatchVersion;
import com.evmera.base.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.down.DownloadManager;
import com.evmera.base.util.AppConfig;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;


/**
 * 检查增量版本更新
 */
public class PatchVersionManager {
    private final static String TAG = "PatchVersionManager";
    private final static String SP_PATCH_LAST_VERSION_KEY = "sp_patch_last_version";
    private final static String PATCH_FILE_PATH = "/out.apatch";
    private static final Gson gson = new Gson();

    private File patchDir;
    private Context context;
    private PatchManager patchManager;
    private PatchVersion patchVersion;
    private String patchPath;
    /**
     * Fallback for PatchManager.init and the version request if the package lookup fails.
     */
    private String versionName = "1.0.0";

    /**
     * These static helpers let outside classes read or replace patchVersion and pass a
     * PatchVersion into the private handlePatchVersion.
     */
    public static PatchVersion getPatchVersion(PatchVersionManager manager) {
        return manager.patchVersion;
    }

    public static PatchVersion setPatchVersion(PatchVersionManager manager, PatchVersion version) {
        manager.patchVersion = version;
        return version;
    }

    public static void onPatchVersion(PatchVersionManager manager, PatchVersion version) {
        manager.handlePatchVersion(version);
    }

    public PatchVersionManager(Context context) {
        // Keeping the application context means the manager does not retain the Activity or
        // Service that created it.
        this.context = context.getApplicationContext();
        patchManager = new PatchManager(this.context);
        patchDir = new File(this.context.getCacheDir(), "patch");
        try {
            versionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
            KLog.d(TAG, versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs even after a failed lookup, in which case it uses the default 1.0.0.
        patchManager.init(versionName);
    }

    /**
     * 检查增量版本更新
     */
    public void checkPatchVersion() {
        Map<String, String> params = new HashMap<>(10);
        params.put("application_name", AppConfig.getPackageName());
        params.put("app_version", versionName);
        HttpClient.getAPIService(APIService.class).getPatchVersion(BaseParamManager.fillParams(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PatchVersionConsumer(this));
    }

    private void handlePatchVersion(PatchVersion data) {
        // With no URL there is nothing to fetch. Otherwise the file is named by the MD5 of the URL
        // inside cache/patch, so a URL already downloaded is skipped. A download starts only when
        // the response also reports hasPatch.
        if (StringHelper.isEmpty(data.getDownloadUrl())) {
            return;
        }
        // 下载补丁
        String patchPath = patchDir.getAbsolutePath() + File.separator + BaseParamManager.md5s(data.getDownloadUrl());
        if (data.hasPatch() && !new File(patchPath).exists()) {
            downloadPatch(data.getDownloadUrl(), patchPath);
        }
    }

    /**
     * 下载补丁包
     * @param url
     */
    public void downloadPatch(final String url,String savePath) {
        DownloadManager.download(url,savePath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PatchDownloadObserver(this));
    }

    /**
     * 安装patch
     */
    public void installPatch(String patchPath) {
        this.patchPath = patchPath;
        // loadPatch runs before the existing patches are removed and the new file is added.
        // Exceptions from removal or adding are only logged, so callers are not told of the
        // failure.
        patchManager.loadPatch();
        try {
            KLog.d(TAG, "before added");
            patchManager.removeAllPatch();
            patchManager.addPatch(this.patchPath);
            KLog.d(TAG, "apatch:" + this.patchPath + " added.");
        } catch (Exception e) {
            KLog.e(TAG, "exception: " + e.getMessage());
        }
    }
}
