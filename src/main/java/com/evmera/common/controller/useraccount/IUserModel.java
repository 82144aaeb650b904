/*
 * Data-source abstraction for fetching user info, so ExclusiveUserAccount works against any
 * implementation.
 */
package com.evmera.common.controller.useraccount;

import com.evmera.base.net.RespResult;
import com.evmera.common.bean.ExclusiveUserInfo;

import io.reactivex.Observable;

import java.util.Map;

public interface IUserModel {

    Observable<RespResult<ExclusiveUserInfo>> userInfo(Map<String, String> map);
}
