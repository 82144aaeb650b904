/*
 * Applies a custom AMap style from two raw resources bundled with the app. customMapStyle copies
 * both resources to files under the local product path on an IO thread. Then, on the main thread,
 * it points the map at those files, but only if both writes reported success. setCustomMapStyle
 * can be called alone when the files are already in place. The subscription is handed to the
 * activity for disposal unless the activity is already finishing.
 */
package com.evmera.base.contorller;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.evmera.base.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.util.FileUtil;
import com.evmera.util.CtxHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;

public class CustomMapStyleManager {
    private static CustomMapStyleManager instance;

    /**
     * The first call creates the instance; later calls return the same object.
     */
    public static CustomMapStyleManager getInstance() {
        if (instance == null) {
            synchronized (CustomMapStyleManager.class) {
                instance = new CustomMapStyleManager();
            }
        }
        return instance;
    }

    private CustomMapStyleManager() {
    }

    private Boolean writeStyleFiles() {
        InputStream is = CtxHelper.getApp().getResources().openRawResource(R.raw.map_new_style);
        InputStream exIs = CtxHelper.getApp().getResources().openRawResource(R.raw.map_new_style_extra);
        // Returns true only if both writes succeed; the short-circuit && skips the second write
        // when the first one fails.
        Boolean isSuccess = false;
        try {
            isSuccess = FileUtil.writeFile(FileUtil.getLocalProductPath() + "new_version_map_style.data", is);
            isSuccess = isSuccess && FileUtil.writeFile(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data", exIs);
        } catch (RuntimeException e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            closeStream(is);
            closeStream(exIs);
        }
        return isSuccess;
    }

    /**
     * Tolerates null and logs an IOException instead of rethrowing it, so one failed close does
     * not stop the other.
     */
    private static void closeStream(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setCustomMapStyle(AMap map) {
        if (map == null) {
            return;
        }
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setEnable(true);
        // These paths must match the file names written in writeStyleFiles: the main file is the
        // style data and the extra file is the texture.
        options.setStyleDataPath(FileUtil.getLocalProductPath() + "new_version_map_style.data");
        options.setStyleTexturePath(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data");
        map.setCustomMapStyle(options);
    }

    public void customMapStyle(final AMap map, BaseActivity activity) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                Boolean input = writeStyleFiles();
                emitter.onNext(input);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                applyStyle((Boolean) o);
            }

            public void applyStyle(Boolean b) {
                // A false result leaves the map's current style as it is.
                if (b) {
                    setCustomMapStyle(map);
                }
            }
        });
        // If the activity is null or finishing, the disposable is not registered anywhere, and the
        // work still runs to the end.
        if (activity != null && !activity.isFinishing()) {
            activity.addSubscribe(disposable);
        }
    }

}
