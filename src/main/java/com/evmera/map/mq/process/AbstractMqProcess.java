/*
 * Base type for handlers that take a message type code and a raw result string, with an Android
 * Context.
 */
package com.evmera.map.mq.process;

import android.content.Context;

public abstract class AbstractMqProcess {
    public abstract void process(Context context, int type, String strResult);
}
