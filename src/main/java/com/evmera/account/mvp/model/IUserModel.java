/*
 * Declares the account requests: sending a code, logging in and out, creating and updating a
 * token, refreshing the head icon, and reading user info.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.TokenInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IUserModel {

    Observable<RespResult<Object>> sendCode(Map<String, String> args);

    Observable<RespResult<UserInfo>> userLogin(Map<String, String> args);

    Observable<RespResult<Object>> loginOut(Map<String, String> args);

    /**
     * Token creation and token update both yield TokenInfo.
     */
    Observable<RespResult<TokenInfo>> tokenCreate(Map<String, String> args);

    Observable<RespResult<TokenInfo>> tokenUpdate(Map<String, String> args);

    Observable<RespResult<Object>> refreshHeadIcon(Map<String, String> args);

    Observable<RespResult<UserInfo>> userInfo(Map<String, String> args);
}
