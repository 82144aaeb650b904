/*
 * Lazily created singleton holding the current FenceInfoList, announcing each new value through an
 * EventBus event.
 */
package com.evmera.map.controller;

import com.evmera.base.common.bean.EventMessage;
import com.evmera.map.bean.FenceInfoList;

import org.greenrobot.eventbus.EventBus;

public class OperationFenceTrackManager {
    public static OperationFenceTrackManager instance;
    public FenceInfoList fenceInfoList;

    public static OperationFenceTrackManager getInstance() {
        if (instance == null) {
            instance = new OperationFenceTrackManager();
        }
        return instance;
    }

    public void setFenceInfoList(FenceInfoList fenceInfoList) {
        // The field is set before EventMessage with code 17 is posted, so subscribers that call
        // getFenceInfoList see the new value.
        this.fenceInfoList = fenceInfoList;
        EventBus.getDefault().post(new EventMessage<>(17));
    }

    public FenceInfoList getFenceInfoList() {
        return fenceInfoList;
    }

    public boolean isEmpty() {
        return fenceInfoList == null;
    }

    /**
     * Also drops the shared instance, so the next getInstance call builds a fresh manager with no
     * list.
     */
    public void release() {
        fenceInfoList = null;
        instance = null;
    }

}
