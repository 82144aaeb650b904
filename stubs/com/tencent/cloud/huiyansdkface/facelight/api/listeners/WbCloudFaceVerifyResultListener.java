/*
 * Stand-in for Tencent's face verification SDK (com.tencent.cloud.huiyansdkface): hears the outcome of a face check.
 */
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

public interface WbCloudFaceVerifyResultListener {

    void onFinish(WbFaceVerifyResult result);
}
