package com.evmera.base.contorller;

import com.evmera.base.bean.PatchVersion;
import com.evmera.base.net.RespResult;

import io.reactivex.functions.Consumer;

/**
 * Hands the patch version that the server answers to its PatchVersionManager.
 */
public class PatchVersionConsumer implements Consumer<RespResult<PatchVersion>> {

    public final PatchVersionManager manager;

    public PatchVersionConsumer(PatchVersionManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(RespResult<PatchVersion> result) {
        if (result != null && result.getData() != null) {
            PatchVersionManager.setPatchVersion(manager, result.getData());
            PatchVersionManager.onPatchVersion(manager, result.getData());
        }
    }
}
