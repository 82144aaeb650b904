package com.evmera.base.contorller;

import com.welbetia.library.KLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * Installs a downloaded patch file.
 */
public class PatchDownloadObserver implements Observer<File> {

    public final PatchVersionManager manager;

    public PatchDownloadObserver(PatchVersionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(File file) {
        manager.installPatch(file.getAbsolutePath());
    }

    @Override
    public void onError(Throwable e) {
        KLog.e("PatchDownloadObserver", e.toString());
    }

    @Override
    public void onComplete() {
    }
}
