/*
 * Stand-in for the Zhima credit SDK (com.android.moblie.zmxy.antgroup.creditsdk), which is not served: hears the
 * outcome of a credit authentication.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.os.Bundle;

public interface ICreditListener {

    void onComplete(Bundle result);

    void onError(Bundle result);

    void onCancel();
}
