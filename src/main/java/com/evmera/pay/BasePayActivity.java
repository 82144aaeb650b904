/*
 * On each resume, passes any stored WeChat Pay result code to the subclass's payResult, or reports
 * a cancel if a payment was launched but no code arrived.
 */
package com.evmera.pay;

import com.welbetia.library.KLog;
import com.evmera.base.base.BaseActivity;
import com.evmera.pay.util.PayBaseInfo;

public abstract class BasePayActivity extends BaseActivity {

    public static final int WECHAT_PAY_RESULT_SUCCEED = 0;
    public static final int WECHAT_PAY_RESULT_CANCEL = -2;

    /**
     * Set to true when a payment is launched; cleared on every resume.
     */
    public boolean isPay = false;

    @Override
    public void onResume() {
        super.onResume();
        KLog.d("BasePayActivity", "weixin_pay_result_code=" + PayBaseInfo.wechatPayRespCode);
        // 100 marks that no code is pending; any other value, e.g. 0 or -2, is passed on once.
        if (PayBaseInfo.wechatPayRespCode != 100) {
            payResult(PayBaseInfo.wechatPayRespCode);
            //用完要设置为一个非0的值，避免多次回调问题
            PayBaseInfo.wechatPayRespCode = 100;
        } else {
            if (isPay) {
                payResult(WECHAT_PAY_RESULT_CANCEL);
            }
        }
        isPay = false;
    }

    /**
     * 微信支付结果返回
     */
    public abstract void payResult(int errCode);

}
