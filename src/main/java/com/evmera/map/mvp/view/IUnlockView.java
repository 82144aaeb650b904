/*
 * Unlock outcome callbacks: a BluetoothKeyInfo on success, a message on failure, or a
 * face-verification requirement.
 */
package com.evmera.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.bean.BluetoothKeyInfo;

public interface IUnlockView extends IBaseView {
    void success(BluetoothKeyInfo keyInfo);

    void failed(String msg);

    void mustVerifyByFaceIdentification();
}
