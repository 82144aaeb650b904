/*
 * Singleton holding the current fence list. Setting the list posts an EventMessage with code 17 on
 * the default EventBus so subscribers can react. release drops both the data and the instance, so
 * the next getInstance call starts empty.
 */
package com.evmera.common.controller;

import com.evmera.base.common.bean.EventMessage;
import com.evmera.selfbattery.map.bean.FenceInfoList;

import org.greenrobot.eventbus.EventBus;

public class OperationFenceTrackManager {

    private static OperationFenceTrackManager instance;

    private FenceInfoList fenceInfoList;

    public static OperationFenceTrackManager getInstance() {
        if (instance == null) {
            instance = new OperationFenceTrackManager();
        }
        return instance;
    }

    public FenceInfoList getFenceInfoList() {
        return fenceInfoList;
    }

    public boolean isEmpty() {
        return null == fenceInfoList;
    }

    public void setFenceInfoList(FenceInfoList fenceInfoList) {
        this.fenceInfoList = fenceInfoList;
        EventBus.getDefault().post(new EventMessage<>(17));
    }

    public void release() {
        fenceInfoList = null;
        instance = null;
    }
}
