/*
 * Stand-in of the bike-share backend: the personal centre's endpoints, from State and
 * PersonalState: the profile (portrait, phone number with an SMS code), the app's version, the
 * messages with their read flags and the records they tell of, waiving a first fine, the
 * feedback-reply notice and the invitations.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PersonalHandlers {

    private static final int PARAM_ERROR = 1;

    static void register() {
        // The portrait is an object of the OSS bucket, put there with an OSS token of this server.
        Routes.add("/user/user/appportrait", request -> {
            State.User user = request.user();
            String key = request.require("portrait");
            if (!State.OBJECTS.containsKey(key)) throw new ApiException(PARAM_ERROR, "头像未上传");
            user.portrait = "http://" + OssHandlers.HOST + "/" + OssHandlers.BUCKET + "/" + key;
            return null;
        });
        // The code was sent to the new number.
        Routes.add("/user/user/changephone", request -> {
            State.User user = request.user();
            String phone = request.require("phone");
            if (State.USERS.values().stream().anyMatch(u -> u.phone.equals(phone))) {
                throw new ApiException(PARAM_ERROR, "该手机号已被注册");
            }
            AccountHandlers.useCode(phone, request.param("code"));
            user.phone = phone;
            return null;
        });
        // b is the app's version code: status 0 up to date, 2 an update, 1 an update that must be made.
        Routes.add("/userapp/device/msg", request -> {
            PersonalState.Version latest = PersonalState.version;
            int code = Integer.parseInt(request.require("b"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", code >= latest.code ? 0 : code < latest.minCode ? 1 : 2);
            answer.put("url", "http://" + OssHandlers.HOST + "/" + OssHandlers.BUCKET + "/" + latest.apkKey());
            answer.put("description", latest.description);
            return answer;
        });
        Routes.add("/user/notify/new", request ->
                Map.of("newFeedbackComment", PersonalState.FEEDBACK_REPLIES.contains(request.user().uid) ? 1 : 0));
        // also asked before log-in: then there are no system messages, only the city's activity messages
        Routes.add("/userapp/message/hasnew", request -> {
            State.User user = request.session().user;
            boolean system = user != null && hasNew(user, true, time(request, "system_start_time"), null);
            boolean activity = hasNew(user, false, time(request, "activity_start_time"), request.param("cityId"));
            return Map.of("has_new", system || activity ? 1 : 0, "has_new_system", system ? 1 : 0,
                    "has_new_activity", activity ? 1 : 0);
        });
        Routes.add("/userapp/message/system", request -> {
            State.User user = request.user();
            List<Map<String, Object>> messages = new ArrayList<>();
            for (PersonalState.Message message : page(request, messages(user, true, null))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("value", message.recordId);
                item.put("type", message.type);
                item.put("title", message.title);
                item.put("content", message.content);
                item.put("add_time", message.addTime);
                messages.add(item);
            }
            return Map.of("messages", messages, "total", messages(user, true, null).size());
        });
        Routes.add("/userapp/message/activity", request -> {
            State.User user = request.user();
            List<PersonalState.Message> all = messages(user, false, request.param("cityId"));
            List<Map<String, Object>> messages = new ArrayList<>();
            for (PersonalState.Message message : page(request, all)) messages.add(activity(message));
            return Map.of("messages", messages, "total", all.size());
        });
        Routes.add("/userapp/message/activity/detail", request -> {
            State.User user = request.user();
            PersonalState.Message message = messages(user, false, null).stream()
                    .filter(m -> m.id.equals(request.param("id"))).findFirst()
                    .orElseThrow(() -> new ApiException(PARAM_ERROR, "消息不存在"));
            message.readBy.add(user.uid);
            return activity(message);
        });
        Routes.add("/dispatcher/report/record/info", request -> {
            PersonalState.Record record = read(request.user(), request.param("id"), 1);
            Map<String, Object> detail = record(record);
            detail.put("type", record.type);
            detail.put("bikeNo", record.bikeNo);
            detail.put("impression", record.impression);
            detail.put("images", record.images);
            detail.put("isShow", record.waivable);
            return detail;
        });
        Routes.add("/dbike/user/applyParkDetail", request -> {
            PersonalState.Record record = read(request.user(), request.param("recordId"), 2);
            Map<String, Object> detail = record(record);
            detail.put("message", record.content);
            detail.put("description", record.impression);
            detail.put("applyReply", record.reply);
            detail.put("photoUrl", record.images.isEmpty() ? null : record.images.get(0));
            return detail;
        });
        // tradeNo is the violation's id; a first violation's fine is waived once.
        Routes.add("/dbike/report/refundForfeit", request -> {
            State.User user = request.user();
            PersonalState.Record record = PersonalState.RECORDS.get(request.require("tradeNo"));
            if (record == null || record.kind != 1 || !record.uid.equals(user.uid)) {
                throw new ApiException(PARAM_ERROR, "违停记录不存在");
            }
            if (!record.waivable) throw new ApiException(PARAM_ERROR, "该违停记录不能免除违约金");
            record.waivable = false;
            return null;
        });
        Routes.add("/user/user/invite/info", request -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("invitePic", "http://" + OssHandlers.HOST + "/" + OssHandlers.BUCKET + "/banner/ride-card.png");
            info.put("hasInvited", PersonalState.INVITED.getOrDefault(request.user().uid, List.of()).size());
            info.put("ruleNumber", PersonalState.INVITES_PER_EXCHANGE);
            info.put("exchangeDays", PersonalState.DAYS_PER_EXCHANGE);
            return info;
        });
        Routes.add("/user/user/invite/url", request -> {
            request.user();
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("title", "邀请好友骑行");
            share.put("context", "注册即得骑行券");
            share.put("logo", "http://" + OssHandlers.HOST + "/" + OssHandlers.BUCKET + "/banner/ride-card.png");
            share.put("url", "http://" + StandInServer.CDN_HOST + "/gala/invite/index.html");
            return share;
        });
        // Every INVITES_PER_EXCHANGE friends give DAYS_PER_EXCHANGE deposit-free days.
        Routes.add("/user/user/invite/exchange", request -> {
            State.User user = request.user();
            List<String> invited = PersonalState.INVITED.getOrDefault(user.uid, new ArrayList<>());
            synchronized (invited) {
                if (invited.size() < PersonalState.INVITES_PER_EXCHANGE) {
                    throw new ApiException(PARAM_ERROR, "邀请人数不足");
                }
                invited.subList(0, PersonalState.INVITES_PER_EXCHANGE).clear();
            }
            user.freeDays += PersonalState.DAYS_PER_EXCHANGE;
            return null;
        });
    }

    private static long time(Request request, String name) {
        String value = request.param(name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    /** The user's system messages, or the activity messages of the city, newest first. */
    private static List<PersonalState.Message> messages(State.User user, boolean system, String cityId) {
        List<PersonalState.Message> messages = new ArrayList<>();
        synchronized (PersonalState.class) {
            for (PersonalState.Message m : PersonalState.MESSAGES) {
                boolean mine = system ? user.uid.equals(m.uid)
                        : m.uid == null && (m.cityId == null || cityId == null || m.cityId.equals(cityId));
                if (mine) messages.add(0, m);
            }
        }
        return messages;
    }

    /** A message of the kind added after the time (seconds) that the app last listed them, unread by the user (if any). */
    private static boolean hasNew(State.User user, boolean system, long since, String cityId) {
        return messages(user, system, cityId).stream().anyMatch(m -> m.addTime > since && (user == null || !m.readBy.contains(user.uid)));
    }

    private static <T> List<T> page(Request request, List<T> all) throws ApiException {
        int size = Integer.parseInt(request.require("page_size"));
        int from = Math.min((Integer.parseInt(request.require("page")) - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    private static Map<String, Object> activity(PersonalState.Message message) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", message.id);
        item.put("title", message.title);
        item.put("content", message.content);
        item.put("image", message.image);
        item.put("link", message.link);
        item.put("add_time", message.addTime);
        item.put("is_share", 0);
        return item;
    }

    /** The user's record of the kind; the messages that tell of it are read from now on. */
    private static PersonalState.Record read(State.User user, String id, int kind) throws ApiException {
        PersonalState.Record record = id == null ? null : PersonalState.RECORDS.get(id);
        if (record == null || record.kind != kind || !record.uid.equals(user.uid)) {
            throw new ApiException(PARAM_ERROR, "记录不存在");
        }
        synchronized (PersonalState.class) {
            PersonalState.MESSAGES.stream().filter(m -> id.equals(m.recordId)).forEach(m -> m.readBy.add(user.uid));
        }
        return record;
    }

    private static Map<String, Object> record(PersonalState.Record record) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", record.id);
        detail.put("title", record.title);
        detail.put("content", record.content);
        detail.put("cityId", record.cityId);
        detail.put("orderId", record.orderId);
        detail.put("addTime", record.addTime);
        return detail;
    }
}
