/*
 * Declares the face ID verification steps and a separate real-name authentication request. The
 * steps are a pre-verify call yielding PreFaceIDVerifyInfo and a success report.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.PreFaceIDVerifyInfo;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IRealNameAuthenticationModel {

    Observable<RespResult<PreFaceIDVerifyInfo>> preFaceIdVerify(Map<String,String> args);

    Observable<RespResult<Object>> faceIdVerifySuccess(Map<String,String> args);

    Observable<RespResult<Object>> realNameAuthentication(Map<String,String> args);
}
