/*
 * Single no-argument callback for signalling that payment has finished.
 */
package com.evmera.pay.inter;

public interface IPayCallback {

    void payCallback();

}
