/*
 * Stand-in of the bike-share backend: paying. An ended ride (MapState's orders) is paid from the
 * wallet balance (State.User.walletAmount) when the balance covers it; any other payment goes
 * through a charge order that a payment app (Alipay, WeChat, UnionPay) would settle. Those are
 * billing services and are not rebuilt: the server hands out their order strings, and no payment
 * app ever reports back, so a charge stays unpaid. Also the rides a user made, page by page.
 */
package standin.server;

import com.evmera.base.net.ErrorCode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PayHandlers {

    /** Charge orders by id: uid, money, wallet_type (what is bought) and extension (e.g. the ride's order id). */
    static final Map<String, Map<String, Object>> CHARGES = new ConcurrentHashMap<>();
    /** The page shown after a ride is paid, as the operators set it: a web page that may be shared. */
    public static final Map<String, Object> PAY_SUCCESS = new LinkedHashMap<>();
    /** A ride ended this long ago or more is an older one (the list's "after"). */
    static final long RECENT_MILLIS = 90L * 24 * 3600 * 1000;
    private static final int WALLET_TYPE_PAY_ORDER = 8;

    static {
        PAY_SUCCESS.put("showType", 1);
        PAY_SUCCESS.put("title", "支付成功");
        PAY_SUCCESS.put("image", "https://m.cycledev.example/activity/pay-success");
        PAY_SUCCESS.put("enableShare", 1);
        PAY_SUCCESS.put("shareType", 1);
        PAY_SUCCESS.put("shareTitle", "骑行卡限时优惠");
        PAY_SUCCESS.put("shareContent", "绿色出行，骑行卡限时优惠");
        PAY_SUCCESS.put("shareImageUrl", "https://m.cycledev.example/activity/ride-card");
        PAY_SUCCESS.put("shareIcon", "http://" + OssHandlers.HOST + "/banner/ride-card.png");
    }

    static void register() {
        Routes.add("/account/account/charge/create", request -> {
            State.User user = request.user();
            float money = money(request.require("money"));
            int walletType = Integer.parseInt(request.require("wallet_type"));
            String extension = request.param("extension");
            if (walletType == WALLET_TYPE_PAY_ORDER) {
                unpaid(user, extension);
            }
            Map<String, Object> charge = new LinkedHashMap<>();
            charge.put("order_id", UUID.randomUUID().toString().replace("-", ""));
            charge.put("money", money);
            CHARGES.put((String) charge.get("order_id"), Map.of("uid", user.uid, "money", money,
                    "wallet_type", walletType, "extension", extension == null ? "" : extension));
            return charge;
        });
        Routes.add("/pay/alipay/app/sign", request -> {
            Map<String, Object> charge = charge(request, "order_id");
            String content = "{\"out_trade_no\":\"" + request.param("order_id") + "\",\"total_amount\":\"" + charge.get("money")
                    + "\",\"subject\":\"" + request.param("order_name") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            return Map.of("full_string", "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&version=1.0&biz_content="
                    + URLEncoder.encode(content, StandardCharsets.UTF_8));
        });
        Routes.add("/pay/wxpay/prepay_id", request -> {
            charge(request, "order_id");
            Map<String, Object> prepay = new LinkedHashMap<>();
            prepay.put("app_id", "YOUR_WECHAT_APP_ID");
            prepay.put("partner_id", "standin");
            prepay.put("prepay_id", "wx" + request.param("order_id"));
            prepay.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            prepay.put("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
            prepay.put("package", "Sign=WXPay");
            prepay.put("sign", "");
            return prepay;
        });
        Routes.add("/pay/chinaumsPay/app/pay", request -> {
            charge(request, "orderId");
            return Map.of("appPayRequest", Map.of("tn", request.param("orderId")));
        });
        Routes.add("/pay/alipay/pwdFreeSign/app/applySign", request -> {
            request.user();
            return Map.of("str", "app_id=standin&method=alipay.user.agreement.page.sign&external_agreement_no="
                    + UUID.randomUUID().toString().replace("-", ""));
        });
        Routes.add("/pay/wxpay/payscore/app/create", request -> {
            request.user();
            Map<String, Object> score = new LinkedHashMap<>();
            score.put("mch_id", "standin");
            score.put("package", "score" + request.require("uid"));
            score.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            score.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            score.put("sign_type", "HMAC-SHA256");
            score.put("sign", "");
            return score;
        });
        // The wallet pays the ride when its balance covers what the ride still needs.
        Routes.add("/dbike/order/pay", request -> {
            State.User user = request.user();
            MapState.Order order = unpaid(user, request.param("order_id"));
            synchronized (user) {
                float due = ((Number) order.info().getOrDefault("need_charge_amount", order.info.get("amount"))).floatValue();
                if (user.walletAmount < due) {
                    throw new ApiException(ErrorCode.kInsufficientBalance);
                }
                user.walletAmount = Math.round((user.walletAmount - due) * 100) / 100f;
                order.info.put("pay_status", 1);
                order.info.put("pay_channel_name", "余额");
                WalletState.record(user.uid, WalletState.TYPE_RIDE, 0, due, "骑行消费", "余额", request.param("order_id"));
            }
            return new LinkedHashMap<>(PAY_SUCCESS);
        });
        Routes.add("/dbike/order/list", request -> {
            State.User user = request.user();
            int page = Integer.parseInt(request.require("page")), size = Integer.parseInt(request.require("page_size"));
            boolean older = Boolean.parseBoolean(request.param("after"));
            long since = System.currentTimeMillis() - RECENT_MILLIS;
            List<Map<String, Object>> ended = new ArrayList<>();
            synchronized (MapState.ORDERS) {
                for (MapState.Order order : MapState.ORDERS.values()) {
                    if (order.uid.equals(user.uid) && ended(order) && (order.endTime < since) == older) ended.add(0, order.info());
                }
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("page", page);
            list.put("page_size", size);
            list.put("orders", ended.subList(Math.min(ended.size(), (page - 1) * size), Math.min(ended.size(), page * size)));
            return list;
        });
    }

    private static boolean ended(MapState.Order order) {
        return Integer.valueOf(2).equals(order.info.get("status"));
    }

    /** The user's ended ride of this id, not paid yet. */
    private static MapState.Order unpaid(State.User user, String orderId) throws ApiException {
        MapState.Order order = orderId == null ? null : MapState.ORDERS.get(orderId);
        if (order == null || !order.uid.equals(user.uid) || !ended(order)) {
            throw new ApiException(1, "订单不存在");
        }
        if (!order.ongoing()) {
            throw new ApiException(1, "订单已支付");
        }
        return order;
    }

    /** The caller's charge order named by the parameter. */
    private static Map<String, Object> charge(Request request, String name) throws ApiException {
        Map<String, Object> charge = CHARGES.get(request.require(name));
        if (charge == null || !charge.get("uid").equals(request.user().uid)) {
            throw new ApiException(1, "订单不存在");
        }
        return charge;
    }

    private static float money(String money) throws ApiException {
        try {
            float value = Float.parseFloat(money);
            if (value > 0) return value;
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiException(1, "金额有误");
    }
}
