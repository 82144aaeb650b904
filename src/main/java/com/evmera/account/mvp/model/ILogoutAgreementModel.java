/*
 * Declares a check for an ongoing order and a fetch of the logout agreement text. The text comes
 * back as a bare String, selected by content ID.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.OrderInfo;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface ILogoutAgreementModel {

    Observable<RespResult<OrderInfo>> checkOrderGoing(Map<String, String> args);

    Observable<String> logoutAgreementContent(long contentId);

}
