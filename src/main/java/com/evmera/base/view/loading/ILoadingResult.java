/*
 * Contract for reporting a loading operation's start, stop, success and failure.
 */
package com.evmera.base.view.loading;

public interface ILoadingResult {
    void success();

    void failed();

    void start();

    void stop();
}
