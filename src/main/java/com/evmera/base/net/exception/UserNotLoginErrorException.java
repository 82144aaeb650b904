/*
 * A RespException subtype whose constructor posts an EventMessage built with 1001 and toasts the
 * server message at once. This is why AbstractCustomSubscriber only logs it instead of toasting
 * again.
 */
package com.evmera.base.net.exception;

import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

public class UserNotLoginErrorException extends RespException {

    public UserNotLoginErrorException(int code, String msg) {
        super(code, msg);
        EventBus.getDefault().post(new EventMessage<>(1001));
        ToastHelper.showMessage(msg);
    }

}
