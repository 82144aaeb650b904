/*
 * Stand-in for the UnionPay SDK (com.unionpay), a billing service that is not served: the payment screen it opens
 * answers unpaid, in the "pay_result" extra of request code 10.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {

    private static final int REQUEST_CODE_PAY = 10;

    private UPPayAssistEx() {
    }

    public static void startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("tn", orderInfo)
                .putExtra("mode", mode), REQUEST_CODE_PAY);
    }
}
