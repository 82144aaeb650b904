/*
 * Stand-in of the bike-share backend: ride cards and coupons. What the operators offer (the city
 * attribute's ride card, coupon pack and riding-count card options, and the new user's ride card,
 * by name in the city attribute too) and what each user holds: a ride card until its end, rides of
 * riding-count cards, coupons, and whether the new user's card was bought.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CardState {

    public static final long DAY_MILLIS = 24L * 3600 * 1000;
    /** The city attribute's options by kind, as the operators set them. */
    public static final Map<String, List<Map<String, Object>>> OPTIONS = new LinkedHashMap<>();
    /** The ride card a new user may buy (/user/user/config/newUserRideCard). */
    public static final Map<String, Object> NEW_USER_CARD = new LinkedHashMap<>();
    /** The city attribute's new_user_cycling_card: that card by id and name. */
    public static final Map<String, Object> NEW_USER_CYCLING_CARD = new LinkedHashMap<>();
    public static final Map<String, Holder> HOLDERS = new ConcurrentHashMap<>();
    /** Charge orders already paid with the balance. */
    static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    static {
        OPTIONS.put("card_option", List.of(Map.of("days", 30, "price", 20), Map.of("days", 90, "price", 50)));
        OPTIONS.put("coupon_option", List.of(Map.of("days", 30, "num", 5, "price", 2, "amount", 8)));
        OPTIONS.put("riding_card_option", List.of(Map.of("days", 30, "price", 15, "time", 10, "deduct", 2)));
        NEW_USER_CARD.put("days", 30);
        NEW_USER_CARD.put("price", 9.9f);
        NEW_USER_CARD.put("banner_img", "http://" + OssHandlers.HOST + "/" + OssHandlers.BUCKET + "/banner/ride-card.png");
        NEW_USER_CARD.put("charge_pledge_days_threshold", 7);
        NEW_USER_CYCLING_CARD.put("cardId", "new_user_ride_card");
        NEW_USER_CYCLING_CARD.put("cardName", NEW_USER_CARD.get("days") + "天新人骑行卡");
    }

    public static class Holder {
        /** When the ride card runs out; 0 before any. */
        public volatile long cardEnd;
        public volatile int rides;
        /** Whether the user has bought the new user's ride card. */
        public volatile boolean newUserCard;
        /** Oldest first. */
        public final List<Coupon> coupons = new ArrayList<>();
    }

    public static class Coupon {
        public final String id = UUID.randomUUID().toString().replace("-", "");
        public final String name;
        public final float discount;
        public final long activeTime, expireTime;
        /** When a ride used it; 0 before. */
        public volatile long useTime;

        public Coupon(String name, float discount, long activeTime, long expireTime) {
            this.name = name;
            this.discount = discount;
            this.activeTime = activeTime;
            this.expireTime = expireTime;
        }

        /** 0 not used, 1 used, 2 expired. */
        public int status() {
            return useTime > 0 ? 1 : expireTime < System.currentTimeMillis() ? 2 : 0;
        }
    }

    public static Holder of(String uid) {
        return HOLDERS.computeIfAbsent(uid, k -> new Holder());
    }

    /** The days of ride card left, a day begun counting whole. */
    static int cardDays(Holder holder) {
        long left = holder.cardEnd - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    /** The cards' part of /user/user/info. */
    static Map<String, Object> info(State.User user) {
        Holder holder = of(user.uid);
        int days = cardDays(holder);
        long coupons;
        synchronized (holder.coupons) {
            coupons = holder.coupons.stream().filter(c -> c.status() == 0).count();
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("has_month_card", days > 0 ? 1 : 0);
        info.put("month_card_days", days);
        info.put("riding_count_card", holder.rides);
        info.put("coupons", coupons);
        info.put("can_buy_ride_card", !holder.newUserCard);
        return info;
    }
}
