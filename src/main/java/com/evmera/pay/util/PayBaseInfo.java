/*
 * Static holder for the WeChat app id and one payment session. start, consume and cancel are
 * synchronized on the class.
 */
package com.evmera.pay.util;

public class PayBaseInfo {
    // 微信支付会话超时时间（毫秒），支付页面在后台超过此时间后，返回结果视为无效
    public static final long SESSION_TIMEOUT_MS = 10 * 60 * 1000L;

    /**
     * Reset to 100 whenever a new session starts.
     */
    public static int wechatPayRespCode=100;
    // 当前微信支付会话的开始时间戳（毫秒），用于校验返回结果的合法性
    public static long wechatPaySessionStartTime = 0L;
    // 标记当前微信支付会话是否活跃
    public static boolean wechatPaySessionActive = false;

    /**
     * 开启微信支付会话，记录开始时间并标记为活跃状态
     * 在发起微信支付请求前调用
     */
    public static synchronized void startWechatPaySession() {
        // Starting again replaces any session that is still active, together with its start time.
        wechatPaySessionStartTime = System.currentTimeMillis();
        wechatPaySessionActive = true;
        wechatPayRespCode = 100;
    }

    /**
     * 尝试消费当前的微信支付会话
     * @return true 表示这是一次合法的支付回调（会话活跃且未超时）
     */
    public static synchronized boolean consumeWechatPaySession() {
        // Consuming succeeds at most once per start; a second callback finds the session inactive.
        if (!wechatPaySessionActive) {
            return false;
        }
        // 无论是否超时，都要清除标记，防止后续重复回调
        wechatPaySessionActive = false;
        long startTime = wechatPaySessionStartTime;
        wechatPaySessionStartTime = 0L;
        // For example, a session consumed 11 minutes after start has elapsed 660000 > 600000 and
        // returns false; a negative elapsed time, from a clock moved back, also returns false.
        long elapsed = System.currentTimeMillis() - startTime;
        return elapsed >= 0 && elapsed <= SESSION_TIMEOUT_MS;
    }

    /**
     * 取消微信支付会话（例如支付不可用或界面立即返回失败）
     */
    public static synchronized void cancelWechatPaySession() {
        // Leaves wechatPayRespCode unchanged.
        wechatPaySessionActive = false;
        wechatPaySessionStartTime = 0L;
    }

    /**
     * The same id is used to create the IWXAPI and to register it.
     */
    public static String getWeixinAppId() {
        return "YOUR_WECHAT_APP_ID";//微信支付
    }
}
