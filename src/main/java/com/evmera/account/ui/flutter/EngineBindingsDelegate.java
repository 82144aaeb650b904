/*
 * Declares the callbacks a Flutter method-channel handler hands off to its host, covering data
 * exchange, opening a page and starting a scan.
 */
package com.evmera.account.ui.flutter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EngineBindingsDelegate {

    void fetchData(@NotNull MethodChannel.Result result);

    void transferData(@NotNull MethodCall call, @NotNull MethodChannel.Result result);


    void openNewPage(@Nullable String data);

    void jumpToScan();


}
