/*
 * Stand-in of the bike-share backend: ride cards and coupons, for the user logged in on the call's
 * token. A card or coupon pack is bought through a charge order (PayHandlers) whose extension names
 * the option; paying it with the balance takes the price from the balance and adds the card's days,
 * the riding-count card's rides or the pack's coupons (CardState). Through a payment app the order
 * stays unpaid, as PayHandlers says. Also the user's coupons, usable or history, page by page.
 */
package standin.server;

import com.evmera.base.net.ErrorCode;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CardHandlers {

    private static final int PARAM_ERROR = 1;
    private static final int PAGE_SIZE = 10;
    /** flag of /account/coupon/new: the coupons that can be used. */
    private static final String USABLE = "1";

    static void register() {
        State.FILES.put("/tmsfiles/6fc1fe11680cf462d0b6957d1ae15b5e", "1. 骑行卡自购买之日起生效，有效期内每次骑行免收骑行费用；\n"
                + "2. 骑行券每次骑行可用一张，抵扣券面金额，过期作废；\n"
                + "3. 骑行卡和骑行券仅限本人在购买城市使用，售出后不退不换。\n");
        Routes.add("/user/user/config/newUserRideCard", request -> new LinkedHashMap<>(CardState.NEW_USER_CARD));
        Routes.add("/account/monthCard/buyWithBalance", CardHandlers::card);
        Routes.add("/account/cyclingCard/buyWithBalance", CardHandlers::card);
        Routes.add("/account/ridingCountCard/buyWithBalance", request -> {
            Map<String, Object> option = pay(request, "riding_card_option", "购买次数卡");
            CardState.Holder holder = CardState.of(request.user().uid);
            synchronized (holder) {
                holder.rides += ((Number) option.get("time")).intValue();
            }
            return null;
        });
        Routes.add("/account/coupon/buyWithBalance", request -> {
            Map<String, Object> option = pay(request, "coupon_option", "购买骑行券");
            CardState.Holder holder = CardState.of(request.user().uid);
            long now = System.currentTimeMillis();
            long end = now + ((Number) option.get("days")).intValue() * CardState.DAY_MILLIS;
            float discount = ((Number) option.get("price")).floatValue();
            synchronized (holder.coupons) {
                for (int i = ((Number) option.get("num")).intValue(); i > 0; i--) {
                    holder.coupons.add(new CardState.Coupon("骑行券", discount, now, end));
                }
            }
            return null;
        });
        // flag 1 the usable coupons, soonest to expire first; else the used and expired, last used or expired first.
        Routes.add("/account/coupon/new", request -> {
            State.User user = request.user();
            boolean usable = USABLE.equals(request.param("flag"));
            int page = Integer.parseInt(request.require("page"));
            CardState.Holder holder = CardState.of(user.uid);
            List<Map<String, Object>> items = new ArrayList<>();
            List<CardState.Coupon> coupons;
            synchronized (holder.coupons) {
                coupons = new ArrayList<>(holder.coupons);
            }
            coupons.sort((a, b) -> usable ? Long.compare(a.expireTime, b.expireTime)
                    : Long.compare(b.useTime > 0 ? b.useTime : b.expireTime, a.useTime > 0 ? a.useTime : a.expireTime));
            for (CardState.Coupon coupon : coupons) {
                if ((coupon.status() == 0) != usable) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", coupon.id);
                item.put("uid", user.uid);
                item.put("name", coupon.name);
                item.put("discount", coupon.discount);
                item.put("unit", "元");
                item.put("status", coupon.status());
                item.put("activeTime", coupon.activeTime);
                item.put("expireTime", coupon.expireTime);
                item.put("useTime", coupon.useTime);
                items.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("total", items.size());
            result.put("items", page < 1 ? List.of()
                    : items.subList(Math.min(items.size(), (page - 1) * PAGE_SIZE), Math.min(items.size(), page * PAGE_SIZE)));
            return result;
        });
    }

    /** A ride card adds its days to what is left of the user's card. */
    private static Object card(Request request) throws ApiException {
        Map<String, Object> option = pay(request, "card_option", "购买骑行卡");
        CardState.Holder holder = CardState.of(request.user().uid);
        synchronized (holder) {
            holder.cardEnd = Math.max(holder.cardEnd, System.currentTimeMillis())
                    + ((Number) option.get("days")).intValue() * CardState.DAY_MILLIS;
            // an option that is not among the city's ride cards is the new user's card
            holder.newUserCard |= !CardState.OPTIONS.get("card_option").contains(option);
        }
        return null;
    }

    /**
     * Pays the caller's charge order (orderId) with the balance, once, and answers the option of kind
     * that its extension names and its money costs; a ride card order that names none is the new
     * user's card.
     */
    private static Map<String, Object> pay(Request request, String kind, String content) throws ApiException {
        State.User user = request.user();
        String orderId = request.require("orderId");
        Map<String, Object> charge = PayHandlers.CHARGES.get(orderId);
        if (charge == null || !charge.get("uid").equals(user.uid)) {
            throw new ApiException(PARAM_ERROR, "订单不存在");
        }
        float money = (float) charge.get("money");
        Map<String, Object> option = option(kind, (String) charge.get("extension"), money);
        WalletState.Wallet wallet = WalletState.of(user.uid);
        synchronized (user) {
            if (CardState.PAID.contains(orderId)) {
                throw new ApiException(PARAM_ERROR, "订单已支付");
            }
            if (money > user.walletAmount - wallet.gift + 0.001f) {
                throw new ApiException(ErrorCode.kInsufficientBalance);
            }
            user.walletAmount = Math.round((user.walletAmount - money) * 100) / 100f;
            CardState.PAID.add(orderId);
        }
        WalletState.record(user.uid, WalletState.TYPE_ACCOUNT, 0, money, content, "余额", orderId);
        return option;
    }

    /**
     * The offered option of kind (ride cards: with the new user's card) whose price is money and
     * whose other figures the extension names; a ride card order that names none is the new user's.
     */
    private static Map<String, Object> option(String kind, String extension, float money) throws ApiException {
        List<Map<String, Object>> offered = new ArrayList<>(CardState.OPTIONS.get(kind));
        if (kind.equals("card_option")) {
            offered.add(Map.of("days", CardState.NEW_USER_CARD.get("days"), "price", CardState.NEW_USER_CARD.get("price")));
            if (extension.isEmpty()) extension = "{\"days\":" + CardState.NEW_USER_CARD.get("days") + "}";
        }
        JsonObject wanted;
        try {
            wanted = JsonParser.parseString(extension).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(ErrorCode.kCouponCardNotExist);
        }
        String price = kind.equals("coupon_option") ? "amount" : "price";
        for (Map<String, Object> option : offered) {
            boolean same = Math.abs(((Number) option.get(price)).floatValue() - money) < 0.001f;
            for (Map.Entry<String, Object> e : option.entrySet()) {
                JsonElement value = wanted.get(e.getKey());
                same &= e.getKey().equals(price) || value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                        && Math.abs(value.getAsDouble() - ((Number) e.getValue()).doubleValue()) < 0.001;
            }
            if (same) return option;
        }
        throw new ApiException(ErrorCode.kCouponCardNotExist);
    }
}
