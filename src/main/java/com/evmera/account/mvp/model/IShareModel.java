/*
 * Declares invite and share requests: fetch invite info, redeem an invite exchange with an untyped
 * result, and query share content. Every method takes a string map.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.InviteInfo;
import com.evmera.account.bean.ShareContent;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IShareModel {

    Observable<RespResult<InviteInfo>> getInviteInfo(Map<String, String> args);

    Observable<RespResult<Object>> inviteExchange(Map<String, String> args);

    Observable<RespResult<ShareContent>> queryShareContentInfo(Map<String, String> args);
}
