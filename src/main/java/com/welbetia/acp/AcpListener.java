/*
 * Callback for a permission request's outcome: granted, or denied with permission names.
 */
package com.welbetia.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
