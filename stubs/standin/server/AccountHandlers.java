/*
 * Stand-in of the bike-share backend: the account area, tokens, SMS codes, log-in, identity
 * verification, closing the account and the OSS upload token. It sends no SMS: it keeps the code
 * it issued for the number (State.CODES) and checks it.
 */
package standin.server;

import com.evmera.base.net.ErrorCode;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class AccountHandlers {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PARAM_ERROR = 1;

    static void register() {
        // A new token; the user logged in on the old one stays logged in on it.
        Routes.add("/user/token/create", request -> {
            State.Session old = request.token == null ? null : State.SESSIONS.remove(request.token);
            State.Session session = State.newSession();
            session.user = old == null ? null : old.user;
            return Map.of("token", session.token);
        });
        Routes.add("/user/token/update", request -> Map.of("token", request.session().token));
        Routes.add("/userapp/oss/token", request -> {
            request.user();
            return OssHandlers.newToken();
        });
        Routes.add("/user/common/appsendcode", request -> {
            String phone = request.require("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiException(PARAM_ERROR, "手机号码格式不正确");
            }
            State.CODES.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
            return null;
        });
        Routes.add("/user/user/login", request -> {
            State.Session session = request.session();
            String phone = request.require("phone");
            useCode(phone, request.param("code"));
            session.user = State.user(phone);
            return info(session.user);
        });
        Routes.add("/user/user/info", request -> info(request.user()));
        // The push client id of the user's device, reported after log-in.
        Routes.add("/userapp/device/update", request -> {
            request.user().pushClientId = request.param("getui_client_id");
            return null;
        });
        Routes.add("/user/user/logout", request -> {
            request.session().user = null;
            return null;
        });
        Routes.add("/user/user/close", request -> {
            State.User user = request.user();
            if (!user.phone.equals(request.param("phone"))) {
                throw new ApiException(PARAM_ERROR, "手机号码与账号不符");
            }
            useCode(user.phone, request.param("code"));
            if (MapState.ORDERS.values().stream().anyMatch(order -> order.uid.equals(user.uid) && order.ongoing())) {
                throw new ApiException(PARAM_ERROR, "账号有未完成的订单，不能注销");
            }
            State.USERS.remove(user.uid);
            State.SESSIONS.values().stream().filter(s -> s.user == user).forEach(s -> s.user = null);
            return null;
        });
        Routes.add("/user/user/verify", request -> {
            State.User user = request.user();
            String name = request.require("name");
            String identityNo = checkIdentity(user, request.param("identity_no"));
            verified(user, name, identityNo);
            return null;
        });
        Routes.add("/user/user/faceidBeforeVerify", request -> {
            State.User user = request.user();
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                request.require("name");
                checkIdentity(user, request.param("identity_no"));
                answer.put("result", "1");
            } catch (ApiException e) {
                boolean taken = e.status == ErrorCode.kNameIDCardHasBeenRegistered.getCode();
                answer.put("result", taken ? "3" : "2");
                answer.put(taken ? "phone" : "msg", e.getMessage());
            }
            return answer;
        });
        // The face check's order; the face SDK reports to its own service, and the app then
        // reports it here through faceidVerify.
        Routes.add("/user/faceid/getFaceidMap", request -> {
            State.User user = request.user();
            String name = request.require("name");
            String identityNo = checkIdentity(user, request.param("idCard"));
            user.faceOrderNo = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("appid", "standin-face");
            info.put("faceId", UUID.randomUUID().toString());
            info.put("orderNo", user.faceOrderNo);
            info.put("nonce", UUID.randomUUID().toString().replace("-", ""));
            info.put("sign", UUID.randomUUID().toString().replace("-", ""));
            info.put("userid", user.uid);
            info.put("license", UUID.randomUUID().toString());
            info.put("name", name);
            info.put("idNo", identityNo);
            return info;
        });
        Routes.add("/user/user/faceidVerify", request -> {
            State.User user = request.user();
            if (user.faceOrderNo == null) {
                throw new ApiException(ErrorCode.kMustVerifyByFaceIdentification);
            }
            String name = request.require("name");
            verified(user, name, checkIdentity(user, request.param("identity_no")));
            user.faceOrderNo = null;
            return null;
        });
        // open: a face check at registration; tripAppOpen: one before each ride
        Routes.add("/dbike/v3/order/getCityFaceConfig", request -> {
            boolean face = State.FACE_VERIFY_CITIES.contains(String.valueOf(request.param("cityId")));
            return Map.of("open", face, "tripAppOpen", face);
        });
        // The document photos must be in the bucket, put there with an OSS token of this server.
        Routes.add("/user/foreigner/verify", request -> {
            State.User user = request.user();
            String type = request.require("type");
            if (!type.equals("1") && !type.equals("2")) {
                throw new ApiException(PARAM_ERROR, "证件类型有误");
            }
            String name = request.require("name");
            String identityNo = request.require("identityNo");
            for (String image : new String[]{request.require("identityFrontImage"), request.require("identityHandImage")}) {
                if (!State.OBJECTS.containsKey(image)) {
                    throw new ApiException(PARAM_ERROR, "证件照片未上传");
                }
            }
            owner(user, identityNo);
            verified(user, name, identityNo);
            return null;
        });
    }

    /** The user as /user/user/info answers it. */
    static Map<String, Object> info(State.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", Long.parseLong(user.uid));
        info.put("phone", user.phone);
        info.put("portrait", user.portrait);
        info.put("free_days", user.freeDays);
        info.put("real_name", user.realName);
        info.put("identity_no", user.identityNo);
        info.put("authentication", user.authentication);
        info.put("wallet_amount", user.walletAmount);
        boolean resident = user.identityNo != null && user.identityNo.matches("\\d{17}[\\dX]");
        info.put("is_ch_id_verified", resident);
        // the years since the birth date that a resident identity number holds; a foreigner's document holds none
        info.put("age", !resident ? 0 : Period.between(LocalDate.parse(
                user.identityNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears());
        info.put("is_pre_auth", SelfBatteryState.owner(user.uid).preAuth);
        info.put("pledge", user.pledge);
        info.put("free_pledge", user.freePledge);
        info.putAll(WalletState.info(user));
        info.putAll(CardState.info(user));
        // Registration is done once the identity is verified and a deposit is paid or waived (or a
        // Zhima pre-authorisation stands for it).
        boolean registered = user.authentication == 1 && (user.pledge > 0 || user.freePledge || WalletState.of(user.uid).zmPreAuth);
        info.put("reg_status", registered ? 1 : 0);
        info.put("status", 0);
        info.put("order_count", MapState.ORDERS.values().stream().filter(order -> order.uid.equals(user.uid)).count());
        return info;
    }

    /** Checks the code issued to the phone and uses it up. */
    static void useCode(String phone, String code) throws ApiException {
        if (code == null || code.isEmpty()) {
            throw new ApiException(PARAM_ERROR, "请输入验证码");
        }
        if (!code.equals(State.CODES.get(phone))) {
            throw new ApiException(PARAM_ERROR, "验证码错误");
        }
        State.CODES.remove(phone);
    }

    /**
     * A resident identity number: 18 characters whose last is the ISO 7064 MOD 11-2 check of the
     * first 17 digits, held by no other user.
     */
    private static String checkIdentity(State.User user, String identityNo) throws ApiException {
        if (identityNo == null || !identityNo.matches("\\d{17}[\\dXx]")) {
            throw new ApiException(PARAM_ERROR, "身份证号码有误");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (identityNo.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        if (Character.toUpperCase(identityNo.charAt(17)) != "10X98765432".charAt(sum % 11)) {
            throw new ApiException(PARAM_ERROR, "身份证号码有误");
        }
        owner(user, identityNo.toUpperCase());
        return identityNo.toUpperCase();
    }

    /** A document already verified by another user answers that user's phone number. */
    private static void owner(State.User user, String identityNo) throws ApiException {
        for (State.User other : State.USERS.values()) {
            if (other != user && identityNo.equalsIgnoreCase(other.identityNo)) {
                throw new ApiException(ErrorCode.kNameIDCardHasBeenRegistered.getCode(), other.phone);
            }
        }
    }

    private static void verified(State.User user, String name, String identityNo) {
        user.realName = name;
        user.identityNo = identityNo;
        user.authentication = 1;
    }
}
