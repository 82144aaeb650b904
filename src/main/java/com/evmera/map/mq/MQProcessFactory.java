package com.evmera.map.mq;

import com.evmera.map.mq.process.AbstractMqProcess;
import com.evmera.map.mq.process.ErrorProcess;
import com.evmera.map.mq.process.JourneyProcess;

/**
 * Picks the process for a message code of MQType: the error hint goes to ErrorProcess, the other
 * ride messages to JourneyProcess, any other code to none.
 */
public class MQProcessFactory {

    public AbstractMqProcess create(int code) {
        if (code == MQType.MQ_TYPE_ERROR_HINT) {
            return new ErrorProcess();
        }
        if (code >= MQType.MQ_TYPE_GOING && code <= MQType.MQ_TYPE_BIKE_MOVED) {
            return new JourneyProcess();
        }
        return null;
    }
}
