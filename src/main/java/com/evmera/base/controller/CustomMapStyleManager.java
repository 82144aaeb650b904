/*
 * Applies a custom AMap style built from two raw resources. customMapStyle copies both resources
 * to files on the IO thread and then, on the main thread, points the map at those files, but only
 * if both copies succeeded. The file names written in copyStyleFiles must match the paths set in
 * setCustomMapStyle.
 */
package com.evmera.base.controller;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.welbetia.library.KLog;
import com.evmera.base.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.util.FileUtil;
import com.evmera.util.CtxHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;

public class CustomMapStyleManager {

    private static final String TAG = "CustomMapStyleManager";
    private static CustomMapStyleManager instance;

    public static CustomMapStyleManager getInstance() {
        if (instance == null) {
            synchronized (CustomMapStyleManager.class) {
                instance = new CustomMapStyleManager();
            }
        }
        return instance;
    }

    public void customMapStyle(final AMap map, BaseActivity activity) {
        // The copy emits exactly one Boolean and never completes. The subscription is tied to the
        // activity only while the activity is not finishing; otherwise it runs without that
        // registration.
        Disposable disposable = Observable.create(this::emitCopyResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(copySuccess -> applyMapStyle(map, copySuccess));
        if (activity != null && !activity.isFinishing()) {
            activity.addSubscribe(disposable);
        }
    }

    private Boolean copyStyleFiles() {
        InputStream mapStyle = CtxHelper.getApp().getResources().openRawResource(R.raw.map_new_style);
        InputStream mapStyleExtra = CtxHelper.getApp().getResources().openRawResource(R.raw.map_new_style_extra);
        try {
            // 写文件
            boolean styleData = FileUtil.writeFile(FileUtil.getLocalProductPath() + "new_version_map_style.data", mapStyle);
            // The && means the extra file is written only if the first write succeeded. Either
            // failure makes the result false.
            return styleData && FileUtil.writeFile(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data", mapStyleExtra);
        } catch (RuntimeException e) {
            // Only RuntimeException is caught here and turned into a false result. Both streams
            // are still closed by the finally block.
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        } finally {
            closeQuietly(mapStyle);
            closeQuietly(mapStyleExtra);
        }
        return false;
    }

    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    /**
     * Can be called directly when the style files already exist. A null map is ignored.
     */
    public void setCustomMapStyle(AMap map) {
        if (map == null) return;
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setEnable(true);
        options.setStyleDataPath(FileUtil.getLocalProductPath() + "new_version_map_style.data");
        options.setStyleTexturePath(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data");
        map.setCustomMapStyle(options);
    }

    private void emitCopyResult(ObservableEmitter<Boolean> observableEmitter) throws Exception {
        Boolean copyResult = copyStyleFiles();
        observableEmitter.onNext(copyResult);
    }

    private void applyMapStyle(AMap map, Boolean copySuccess) throws Exception {
        // Unboxes the Boolean. copyStyleFiles always returns true or false, never null.
        if (copySuccess) {
            setCustomMapStyle(map);
        }
    }

}
