/*
 * Holds a single list of strings in a lazily created singleton, so one caller can set it and
 * another can fetch it later.
 */
package com.evmera.base.contorller;

import java.util.ArrayList;

public class TransferDataManager {

    private static TransferDataManager instance;

    public static TransferDataManager getInstance() {
        if (instance == null) {
            instance = new TransferDataManager();
        }
        return instance;
    }

    private ArrayList<String> transferData;

    public void setTransferData(ArrayList<String> transferData) {
        this.transferData = transferData;
    }

    public ArrayList<String> getTransferData() {
        return transferData;
    }

    /**
     * Clears a non-empty list in place, which also empties it for anyone still holding the
     * reference. The singleton is dropped in every case, so the next getInstance starts with no
     * data.
     */
    public void release() {
        if (null != transferData && transferData.size() > 0) {
            transferData.clear();
            transferData = null;
        }
        instance = null;
    }
}
