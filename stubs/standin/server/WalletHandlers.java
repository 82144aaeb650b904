/*
 * Stand-in of the bike-share backend: the wallet area, for the user logged in on the call's token:
 * the account records, withdrawals to the account of the last paid top-up, refunding the deposit
 * with its reasons, cancelling the Zhima pre-authorisation (its credit service refuses, so its
 * parameters are only handed out), Alipay's password-free unsigning, and whether top-ups gave a
 * gift. Balance and deposit are State.User's, the rest WalletState's.
 */
package standin.server;

import com.evmera.base.net.ErrorCode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class WalletHandlers {

    private static final int PARAM_ERROR = 1;
    private static final String REFUND = "1";
    /** The Zhima pre-authorisation's business type. */
    private static final String PRE_AUTH_ZHIMA = "27";

    static void register() {
        State.FILES.put("/tmsfiles/e49349ba2428744f14859bbf3702d10f", "开通支付宝免密支付后，骑行结束时车费将从支付宝自动扣除，"
                + "无需输入密码。关闭后，每次支付需要手动确认。");
        // Page page_num (or page) of page_size records, newest first, with the totals of all.
        Routes.add("/account/account/detail", request -> {
            State.User user = request.user();
            WalletState.Wallet wallet = WalletState.of(user.uid);
            int page = number(request, request.param("page_num") != null ? "page_num" : "page", 1);
            int size = number(request, "page_size", 10);
            List<Map<String, Object>> records;
            synchronized (wallet.records) {
                records = new ArrayList<>(wallet.records);
            }
            float income = 0, outlay = 0;
            for (Map<String, Object> record : records) {
                float money = ((Number) record.get("change_money")).floatValue();
                if ((int) record.get("change_type") == 1) income += money; else outlay += money;
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("income", income);
            detail.put("outlay", outlay);
            detail.put("amount_wallet", user.walletAmount);
            detail.put("items", page < 1 ? List.of()
                    : records.subList(Math.min(records.size(), (page - 1) * size), Math.min(records.size(), page * size)));
            return detail;
        });
        Routes.add("/account/account/charge/last", request -> {
            WalletState.Wallet wallet = WalletState.of(request.user().uid);
            if (wallet.withdrawAccountId == null) return null;
            Map<String, Object> charge = new LinkedHashMap<>();
            charge.put("pay_type", wallet.payType);
            charge.put("pay_account", wallet.payAccount);
            charge.put("withdraw_account_id", wallet.withdrawAccountId);
            return charge;
        });
        // The withdrawal is paid back to the account of the last paid top-up, out of the balance
        // that was paid in (the gift part stays).
        Routes.add("/account/withdraw/add", request -> {
            State.User user = request.user();
            WalletState.Wallet wallet = WalletState.of(user.uid);
            if (wallet.withdrawAccountId == null || !wallet.withdrawAccountId.equals(request.param("withdraw_account_id"))) {
                throw new ApiException(PARAM_ERROR, "提现账户有误");
            }
            float amount = money(request, "withdraw_amount");
            synchronized (user) {
                if (amount > user.walletAmount - wallet.gift + 0.001f) {
                    throw new ApiException(ErrorCode.kInsufficientBalance);
                }
                user.walletAmount = Math.round((user.walletAmount - amount) * 100) / 100f;
            }
            WalletState.record(user.uid, WalletState.TYPE_ACCOUNT, 0, amount, "余额提现",
                    wallet.payType == 1 ? "微信" : "支付宝", null);
            return null;
        });
        Routes.add("/account/account/rechargeGift", request ->
                Map.of("has_recharge_gift", WalletState.of(request.user().uid).gift > 0 ? 1 : 0));
        Routes.add("/user/refund/pledge/reasons", request -> {
            request.user();
            return Map.of("reasons", WalletState.REFUND_REASONS);
        });
        // refund_status 1 refunds the deposit; 0 only leaves the reason.
        Routes.add("/user/refund/pledge", request -> {
            State.User user = request.user();
            WalletState.Wallet wallet = WalletState.of(user.uid);
            String reason = request.param("other_reason");
            reason = reason == null || reason.isEmpty() ? request.param("reason") : reason;
            if (REFUND.equals(request.param("refund_status"))) {
                if (MapState.ORDERS.values().stream().anyMatch(order -> order.uid.equals(user.uid) && order.ongoing())) {
                    throw new ApiException(PARAM_ERROR, "有进行中的订单，不能退押金");
                }
                float pledge;
                synchronized (user) {
                    if (user.walletAmount < 0) {
                        throw new ApiException(ErrorCode.kInsufficientBalance);
                    }
                    pledge = user.pledge;
                    if (pledge <= 0) {
                        throw new ApiException(PARAM_ERROR, "没有可退的押金");
                    }
                    user.pledge = 0;
                }
                WalletState.record(user.uid, WalletState.TYPE_ACCOUNT, 0, pledge, "押金退款", null, null);
            }
            synchronized (wallet.refundReasons) {
                wallet.refundReasons.add(reason == null ? "" : reason);
            }
            return null;
        });
        Routes.add("/user/v230/preAuth/cancel", request -> {
            WalletState.Wallet wallet = WalletState.of(request.user().uid);
            if (!PRE_AUTH_ZHIMA.equals(request.param("biz_type")) || !wallet.zmPreAuth) {
                throw new ApiException(PARAM_ERROR, "没有可解除的授权");
            }
            wallet.zmPreAuth = false;
            return null;
        });
        Routes.add("/user/zmxy/params", request -> {
            State.User user = request.user();
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("app_id", "standin-zhima");
            params.put("params", "identity_type=2&cert_name=" + user.realName + "&cert_no=" + user.identityNo);
            // In this stub the sign is a fresh random hex string that is not computed from params,
            // unlike Alipay's open platform, where the sign is a signature over the request's
            // parameters.
            params.put("sign", UUID.randomUUID().toString().replace("-", ""));
            return params;
        });
        Routes.add("/pay/alipay/pwdFreeSign/app/applyUnsign", request -> {
            State.User user = request.user();
            WalletState.Wallet wallet = WalletState.of(user.uid);
            if (!user.uid.equals(request.param("uid")) || !wallet.alipayPasswordFree) {
                throw new ApiException(PARAM_ERROR, "未开通免密支付");
            }
            wallet.alipayPasswordFree = false;
            return null;
        });
    }

    private static int number(Request request, String name, int missing) throws ApiException {
        String value = request.param(name);
        try {
            return value == null || value.isEmpty() ? missing : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiException(PARAM_ERROR, "参数错误" + name);
        }
    }

    private static float money(Request request, String name) throws ApiException {
        try {
            float value = Float.parseFloat(request.require(name));
            if (value > 0) return value;
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiException(PARAM_ERROR, "金额有误");
    }
}
