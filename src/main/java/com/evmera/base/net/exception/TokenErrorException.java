/*
 * A RespException subtype whose constructor posts two events on the default EventBus. The first is
 * an EventMessage built with 1004, then a second whose tag is set to 1001. Subscribers react as
 * soon as one is created.
 */
package com.evmera.base.net.exception;

import com.evmera.base.common.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class TokenErrorException extends RespException {

    @SuppressWarnings("unchecked")
    public TokenErrorException(int code, String msg) {
        super(code, msg);
        EventBus.getDefault().post(new EventMessage<>(1004));
        EventMessage message = new EventMessage();
        message.setTag(1001);
        EventBus.getDefault().post(message);
    }

}
