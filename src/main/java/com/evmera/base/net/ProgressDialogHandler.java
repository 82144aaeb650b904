package com.evmera.base.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmera.base.base.mvp.IBaseView;

/**
 * Shows and hides the view's loading dialog on the main thread: message 1 shows the text in
 * data "msg", 2 the string resource in data "id", 3 hides it.
 */
public class ProgressDialogHandler extends Handler {

    private final IBaseView view;

    public ProgressDialogHandler(IBaseView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (view == null) return;
        switch (msg.what) {
            case 1:
                view.showLoading(msg.getData().getString("msg"));
                break;
            case 2:
                view.showLoading(msg.getData().getInt("id"));
                break;
            case 3:
                view.hideLoading();
                break;
        }
    }
}
