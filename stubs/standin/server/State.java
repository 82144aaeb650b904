/*
 * Stand-in of the bike-share backend: its data, kept in memory for the life of the JVM. Each area
 * adds the fields its handlers keep here.
 */
package standin.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class State {

    /** Sessions by token: a token is handed out first, a user is bound to it at login. */
    public static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** The app's base config (/userapp/config/persist), as the operators set it. */
    public static final Map<String, Object> CONFIG = new LinkedHashMap<>();
    /** Files uploaded through the OSS endpoint, by object key. */
    public static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    /** Text files of the app's CDN (http://fecdn.example) by path. */
    public static final Map<String, String> FILES = new ConcurrentHashMap<>();
    /** The SMS code last issued to each phone number, until it is used. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Cities (by id) whose operators ask for face verification. */
    public static final Set<String> FACE_VERIFY_CITIES = ConcurrentHashMap.newKeySet();

    static {
        Map<String, Object> baseInfo = new LinkedHashMap<>();
        baseInfo.put("contact_tel", "400-000-0000");
        baseInfo.put("unlock_timeout", 60000);
        baseInfo.put("trip_free_time", 2);
        baseInfo.put("trip_operate_timeout", 30000);
        baseInfo.put("refresh_parking_point_distance", 500);
        baseInfo.put("nearby_parking_zone_range", "1000");
        baseInfo.put("finish_tips", "请将车辆停放在停车区内");
        baseInfo.put("is_show_city_limits", 1);
        CONFIG.put("base_info", baseInfo);
        baseInfo.put("img_scale", 2);
        CONFIG.put("intro_img", List.of("http://" + OssHandlers.HOST + "/help/riding.png",
                "http://" + OssHandlers.HOST + "/help/parking.png"));
        CONFIG.put("privacy", Map.of("update_time", 0L));
        CONFIG.put("recharge", List.of(Map.of("amount", 50, "gift", 5), Map.of("amount", 100, "gift", 15)));
        FILES.put("/tmsfiles/d8b661a319cc55d29eaa8054a8e3ba73", "注销账号前，请确认：\n"
                + "1. 账号没有进行中或未支付的订单；\n"
                + "2. 账号余额已用完或已提现，押金已退还；\n"
                + "3. 注销后账号的信息将被删除，不能恢复。\n");
    }

    public static class Session {
        public final String token;
        public volatile User user;

        Session(String token) {
            this.token = token;
        }
    }

    public static class User {
        public final String uid;
        /** Changed with an SMS code sent to the new number. */
        public volatile String phone;
        public volatile String realName;
        public volatile String identityNo;
        /** 1 once the identity is verified. */
        public volatile int authentication;
        /** The order of the face check that getFaceidMap handed out, until it is reported. */
        public volatile String faceOrderNo;
        public volatile float walletAmount;
        public volatile float pledge;
        public volatile boolean freePledge;
        /** Days of riding without a deposit, from exchanged invitations. */
        public volatile int freeDays;
        /** The URL of the portrait in the OSS bucket, and the push client id of the user's device. */
        public volatile String portrait, pushClientId;

        public User(String uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }

    private static int nextUid;

    public static Session newSession() {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""));
        SESSIONS.put(session.token, session);
        return session;
    }

    /**
     * The user of this phone number, made on its first use.
     */
    public static synchronized User user(String phone) {
        return USERS.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElseGet(() -> {
            // A closed account leaves USERS, so its number is not reused.
            User user = new User(String.valueOf(100000 + nextUid++), phone);
            USERS.put(user.uid, user);
            return user;
        });
    }
}
