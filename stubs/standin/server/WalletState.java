/*
 * Stand-in of the bike-share backend: the wallet of each user beside the balance and deposit that
 * State.User keeps: its records (top-ups, rides, withdrawals, refunds), the gift part of the
 * balance, the account of the last paid top-up (where withdrawals are paid back), the Zhima
 * pre-authorisation that stands for the deposit, Alipay's password-free signing, and the reasons
 * given for deposit refunds. A top-up is paid through a payment app (billing), which never reports
 * here, so only the operators (or a test) credit one.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WalletState {

    /** Wallets by user id. */
    public static final Map<String, Wallet> WALLETS = new ConcurrentHashMap<>();
    /** The reasons offered for a deposit refund, as the operators set them; the last asks for text. */
    public static final List<String> REFUND_REASONS = List.of("押金太高", "附近车辆太少", "车辆不好骑", "以后不再使用", "其他原因");
    /** Record types: a money movement through a payment account (top-up, withdrawal, refund), a ride. */
    public static final int TYPE_ACCOUNT = 1, TYPE_RIDE = 4;

    public static class Wallet {
        /** Newest first. */
        public final List<Map<String, Object>> records = new ArrayList<>();
        /** The part of the balance that top-ups gave as a gift. */
        public volatile float gift;
        /** The account of the last paid top-up: pay type 0 Alipay, 1 WeChat; null before any. */
        public volatile Integer payType;
        public volatile String payAccount, withdrawAccountId;
        /** The Zhima score check's result: 0 not checked, 1 failed, 2 passed (the credit service refuses, so it stays 0). */
        public volatile int zmVerified;
        /** While a Zhima pre-authorisation stands for the deposit. */
        public volatile boolean zmPreAuth;
        public volatile boolean alipayPasswordFree;
        /** Reasons given with refunds and refund feedback, oldest first. */
        public final List<String> refundReasons = new ArrayList<>();
    }

    public static Wallet of(String uid) {
        return WALLETS.computeIfAbsent(uid, k -> new Wallet());
    }

    /**
     * Adds a record: changeType 0 paid out, 1 received; tradeNo is the ride's order for a ride.
     */
    public static Map<String, Object> record(String uid, int type, int changeType, float money, String content,
                                             String payTypeName, String tradeNo) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("type", type);
        record.put("trade_no", tradeNo == null ? UUID.randomUUID().toString().replace("-", "") : tradeNo);
        record.put("change_type", changeType);
        record.put("change_money", money);
        record.put("create_time", (int) (System.currentTimeMillis() / 1000));
        record.put("content", content);
        record.put("pay_type_name", payTypeName);
        Wallet wallet = of(uid);
        synchronized (wallet.records) {
            wallet.records.add(0, record);
        }
        return record;
    }

    /** The wallet's part of /user/user/info. */
    static Map<String, Object> info(State.User user) {
        Wallet wallet = of(user.uid);
        Map<String, Object> info = new LinkedHashMap<>();
        // what was paid in and can be spent or withdrawn: the balance less its gift, when not owed
        info.put("wallet_free", Math.max(user.walletAmount - wallet.gift, 0));
        info.put("wallet_limit", wallet.gift);
        info.put("zm_verified", wallet.zmVerified);
        info.put("zm_pre_auth", wallet.zmPreAuth);
        info.put("alipay_confidentiality_free", wallet.alipayPasswordFree);
        return info;
    }
}
