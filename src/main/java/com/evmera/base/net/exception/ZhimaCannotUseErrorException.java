/*
 * Creating this exception posts a ZhimaCannotUseTask, holding the exception and its message, to
 * the current activity's UI thread, when one exists.
 */
package com.evmera.base.net.exception;

import com.evmera.base.base.BaseActivity;

import unnamed.ZhimaCannotUseTask;

public class ZhimaCannotUseErrorException extends RuntimeException {
    public ZhimaCannotUseErrorException(String message){
        if (BaseActivity.getCurrentAct() != null) {
            BaseActivity.getCurrentAct().runOnUiThread(new ZhimaCannotUseTask(this,message));
        }
    }
}
