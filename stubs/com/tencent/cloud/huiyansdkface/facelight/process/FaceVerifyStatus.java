/*
 * Stand-in for Tencent's face verification SDK (com.tencent.cloud.huiyansdkface), which is not served: the kinds of
 * liveness check.
 */
package com.tencent.cloud.huiyansdkface.facelight.process;

public final class FaceVerifyStatus {

    private FaceVerifyStatus() {
    }

    public enum Mode {
        GRADE
    }
}
