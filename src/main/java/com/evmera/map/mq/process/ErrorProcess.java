/*
 * Parses a JSON result into MQErrorInfoResult and posts its error info on the default EventBus
 * under tag 1017. The context and type arguments are not used.
 */
package com.evmera.map.mq.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welbetia.library.KLog;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.map.mq.MQErrorInfoResult;

import org.greenrobot.eventbus.EventBus;

public class ErrorProcess extends AbstractMqProcess {
    @Override
    public void process(Context context, int type, String strResult) {
        MQErrorInfoResult jR;
        try {
            jR = new Gson().fromJson(strResult, MQErrorInfoResult.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is logged and the method returns, so no event is posted.
            KLog.e("ErrorProcess", e.getMessage());
            return;
        }
        // Gson returns null for empty input, so this check keeps an event with no payload from
        // being posted.
        if (jR == null) {
            return;
        }
        EventMessage msg = new EventMessage();
        msg.setData(jR.getErrorInfo());
        msg.setTag(1017);
        EventBus.getDefault().post(msg);
    }


}
