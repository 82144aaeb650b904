/*
 * Callback that receives a scanned QR code's text, possibly null.
 */
package com.evmera.account.unitly.camerax;

import org.jetbrains.annotations.Nullable;

public interface QRCodeResult {
    void scanResult(@Nullable String result);
}
