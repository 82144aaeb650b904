/*
 * Stand-in of the bike-share backend: what the operators send to users, kept in memory. System
 * messages tell a user about a record of theirs (a violation reported against them, or their
 * application to return a bike outside a parking zone); activity messages go to every user of a
 * city. Each message keeps who has read it. Also the users' unread feedback replies, the friends
 * each user invited (the invite page, a web page, registers them: invite stands for it), and the
 * app's latest version with its package in the OSS bucket.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PersonalState {

    /** Oldest first. */
    public static final List<Message> MESSAGES = new ArrayList<>();
    /** Violation and return-application records by id. */
    public static final Map<String, Record> RECORDS = new ConcurrentHashMap<>();
    /** Users with a reply to their feedback that they have not seen. */
    public static final Set<String> FEEDBACK_REPLIES = ConcurrentHashMap.newKeySet();
    /** Friends registered from each user's invitation and not yet exchanged, by inviter's uid. */
    public static final Map<String, List<String>> INVITED = new ConcurrentHashMap<>();
    /** Invitations that one exchange takes, and the deposit-free days it gives. */
    public static final int INVITES_PER_EXCHANGE = 3, DAYS_PER_EXCHANGE = 7;
    /** The ride coupons that a city's operators promise an invited friend, and an inviter for each INVITES_PER_EXCHANGE friends. */
    public static final Map<String, Object> BE_INVITED_OPTION = Map.of("count", 2, "amount", 5f),
            INVITE_OPTION = Map.of("invites", INVITES_PER_EXCHANGE, "count", 1, "amount", 10f);
    /** The latest version of the app; versions below minCode must update. */
    public static volatile Version version = new Version(1, 1, "1.0", "");
    private static int nextId = 1;

    public static class Message {
        public final String id;
        /** The user of a system message; null for an activity message. */
        public final String uid;
        /** Of a system message: 1 a violation record, 2 a return application (recordId). */
        public final int type;
        public final String recordId;
        public String title, content, image, link, cityId;
        /** Seconds. */
        public final long addTime = System.currentTimeMillis() / 1000;
        public final Set<String> readBy = ConcurrentHashMap.newKeySet();

        Message(String id, String uid, int type, String recordId) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.recordId = recordId;
        }
    }

    public static class Record {
        public final String id, uid;
        /** 1 a violation, 2 a return application. */
        public final int kind;
        /** Of a violation: 1 parked on the road ... 6 a private lock (as the app names them). */
        public int type = 1;
        public String title, content, cityId, orderId, bikeNo, impression, reply;
        public final List<String> images = new ArrayList<>();
        /** Milliseconds. */
        public final long addTime = System.currentTimeMillis();
        /** A user's first violation: its fine is waived once the riding rules are learned. */
        public boolean waivable;

        Record(String id, String uid, int kind) {
            this.id = id;
            this.uid = uid;
            this.kind = kind;
        }
    }

    public static class Version {
        public final int code, minCode;
        public final String name, description;

        public Version(int code, int minCode, String name, String description) {
            this.code = code;
            this.minCode = minCode;
            this.name = name;
            this.description = description;
            State.OBJECTS.putIfAbsent(apkKey(), ("evmera " + name).getBytes());
        }

        public String apkKey() {
            return "app/evmera-" + code + ".apk";
        }
    }

    /**
     * A record about the user and the system message that tells them of it; a violation is
     * waivable when the user has none before it.
     */
    public static synchronized Record record(State.User user, int kind, String title, String content) {
        Record record = new Record(String.valueOf(nextId++), user.uid, kind);
        record.title = title;
        record.content = content;
        record.waivable = kind == 1 && RECORDS.values().stream().noneMatch(r -> r.uid.equals(user.uid) && r.kind == 1);
        RECORDS.put(record.id, record);
        Message message = new Message(String.valueOf(nextId++), user.uid, kind, record.id);
        message.title = title;
        message.content = content;
        MESSAGES.add(message);
        return record;
    }

    /** An activity message to the users of a city (all cities when cityId is null). */
    public static synchronized Message activity(String cityId, String title, String content, String link) {
        Message message = new Message(String.valueOf(nextId++), null, 0, null);
        message.cityId = cityId;
        message.title = title;
        message.content = content;
        message.link = link;
        message.image = "http://" + OssHandlers.HOST + "/" + OssHandlers.BUCKET + "/banner/ride-card.png";
        MESSAGES.add(message);
        return message;
    }

    /** A friend who registered on the user's invite page. */
    public static void invite(State.User user, String friendPhone) {
        INVITED.computeIfAbsent(user.uid, uid -> new ArrayList<>()).add(friendPhone);
    }
}
