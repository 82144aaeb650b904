/*
 * Stand-in for AndFix (com.alipay.euler.andfix), a hot-fix engine that is not served and needs libandfix.so:
 * there is no native engine, so no patch is applied; adding a missing patch file fails as in the engine.
 */
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class PatchManager {

    public PatchManager(Context context) {
    }

    public void init(String appVersion) {
    }

    public void loadPatch() {
    }

    public void addPatch(String path) throws IOException {
        if (!new File(path).isFile()) {
            throw new IOException("no patch at " + path);
        }
    }

    public void removeAllPatch() {
    }
}
