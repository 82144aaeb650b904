/*
 * A RespException subtype whose constructor has a side effect. It posts an EventMessage tagged
 * 1021 on the default EventBus, carrying the code and message. Creating the exception notifies
 * subscribers even if it is never thrown.
 */
package com.evmera.base.net.exception;

import com.evmera.base.common.bean.BaseMessageContent;
import com.evmera.base.common.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class CanNotStopErrorException extends RespException {

    @SuppressWarnings("unchecked")
    public CanNotStopErrorException(int code, String msg) {
        super(code, msg);
        EventMessage msg1 = new EventMessage<>();
        msg1.setTag(1021);
        msg1.setData(new BaseMessageContent(code, msg));
        EventBus.getDefault().post(msg1);
    }

}
