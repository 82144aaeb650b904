/*
 * Copies three fields out of the payment result map; a null map or a missing key leaves that field
 * null.
 */
package com.evmera.pay.util.alipay;

import java.util.Map;

/**
 * The result map of PayTask.payV2: its status, memo and result string.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys are matched as exact strings, and each value is kept as given.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
