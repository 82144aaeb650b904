/*
 * Stand-in for Tencent's face verification SDK (com.tencent.cloud.huiyansdkface), a verification service that is
 * not served and needs a camera: the login checks that the input data is complete, and a face check, having no
 * face to see, fails.
 */
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

/**
 * A singleton whose initSdk only checks that the bundle's "inputData" has every field set, and
 * whose face check always fails: with a no-face error after a successful initSdk, or a
 * not-logged-in error before it or after release. Tencent's SDK instead logs in against its
 * service and runs a camera liveness check that can succeed.
 */
public final class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private boolean loggedIn;

    private WbCloudFaceVerifySdk() {
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /**
     * Logs in with the "inputData" of the bundle; a missing field fails in the params domain.
     */
    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        Serializable input = data != null ? data.getSerializable("inputData") : null;
        if (!(input instanceof InputData) || !((InputData) input).isComplete()) {
            listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000", "传入参数有误",
                    "inputData is incomplete"));
            return;
        }
        loggedIn = true;
        listener.onLoginSuccess();
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        WbFaceError error = loggedIn
                ? new WbFaceError("WBFaceErrorDomainNativeProcess", "41000", "未检测到人脸", "no camera to see a face")
                : new WbFaceError("WBFaceErrorDomainParams", "11000", "未登录", "initSdk has not succeeded");
        listener.onFinish(new WbFaceVerifyResult(false, null, null, null, null, error));
    }

    public void release() {
        loggedIn = false;
    }

    public static class InputData implements Serializable {

        private final String faceId;
        private final String agreementNo;
        private final String openApiAppId;
        private final String openApiAppVersion;
        private final String openApiNonce;
        private final String openApiUserId;
        private final String openApiSign;
        private final FaceVerifyStatus.Mode verifyMode;
        private final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode,
                         String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        boolean isComplete() {
            String[] fields = {faceId, agreementNo, openApiAppId, openApiAppVersion, openApiNonce, openApiUserId,
                    openApiSign, keyLicence};
            for (String field : fields) {
                if (field == null || field.isEmpty()) {
                    return false;
                }
            }
            return verifyMode != null;
        }
    }
}
