/*
 * Stand-in of the bike-share backend: own and monthly-rental bikes (binding, batteries, locks),
 * battery cabinets and swaps, swap and rental packages, the wallet's bills and the exchange calls,
 * answered from SelfBatteryState. A cabinet swaps the batteries at once when a swap is started; a
 * called worker gets one step further each time the call is looked at.
 */
package standin.server;

import static standin.server.SelfBatteryState.item;

import com.evmera.base.net.ErrorCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class SelfBatteryHandlers {

    private static final int PARAM_ERROR = 1;
    private static final long MONTH = 30L * 24 * 3600 * 1000;

    static void register() {
        // own bike
        Routes.add("/pbike/bike/info", request -> {
            SelfBatteryState.Owner owner = owner(request);
            return owner.bikeNo == null ? null : ownBike(owner);
        });
        Routes.add("/pbike/bike/checkBinding", request -> {
            String uid = request.user().uid;
            SelfBatteryState.Owner owner = SelfBatteryState.owner(uid);
            synchronized (SelfBatteryState.class) {
                SelfBatteryState.OwnBike bike = SelfBatteryState.OWN_BIKES.get(request.require("bikeNo"));
                if (bike == null) {
                    throw new ApiException(PARAM_ERROR, "车辆不存在");
                }
                if (bike.owner != null && !bike.owner.equals(uid) || owner.bikeNo != null && !owner.bikeNo.equals(bike.no)) {
                    throw new ApiException(PARAM_ERROR, "该车辆已被绑定");
                }
                bike.owner = uid;
                owner.bikeNo = bike.no;
            }
            return ownBike(owner);
        });
        Routes.add("/pbike/bike/lock", request -> lockOwnBike(request, true));
        Routes.add("/pbike/bike/unlock", request -> lockOwnBike(request, false));
        Routes.add("/pbike/bike/updateLockStatus", request ->
                lockOwnBike(request, !Boolean.parseBoolean(request.require("isOpened"))));
        // The batteries the user takes with the bike: free ones, or the user's own.
        Routes.add("/selfbattery/battery/query", request -> {
            SelfBatteryState.Owner owner = owner(request);
            List<String> numbers = List.of(request.require("number").split(","));
            synchronized (SelfBatteryState.class) {
                for (String number : numbers) {
                    if (!SelfBatteryState.FREE_BATTERIES.contains(number) && !owner.batteries.contains(number)) {
                        throw new ApiException(PARAM_ERROR, number + ",该电池不可用");
                    }
                }
                SelfBatteryState.FREE_BATTERIES.addAll(owner.batteries);
                owner.batteries.clear();
                owner.batteries.addAll(numbers);
                SelfBatteryState.FREE_BATTERIES.removeAll(numbers);
            }
            return owner.bikeNo == null ? null : ownBike(owner);
        });
        Routes.add("/selfbattery/switchover/batteries", request -> item("batteries", owner(request).batteries));
        Routes.add("/selfbattery/switchover/info", request -> {
            State.User user = request.user();
            SelfBatteryState.Owner owner = SelfBatteryState.owner(user.uid);
            return item("task_status", 0, "id", user.uid, "number", owner.batteries.size(),
                    "status", user.authentication != 1 ? 1 : owner.pledge > 0 || owner.preAuth ? 0 : 2,
                    "wallet_amount", user.walletAmount, "phone", user.phone, "bike_no", owner.bikeNo,
                    "pledge", owner.pledge, "name", user.realName);
        });
        Routes.add("/selfbattery/switchover/task_status", request -> {
            request.user();
            return item("status", 0);
        });
        Routes.add("/selfbattery/config/info", request -> item("cash_pledge", SelfBatteryState.CASH_PLEDGE,
                "contact_tel", "400-000-0000", "recharge", State.CONFIG.get("recharge")));

        // cabinets and swaps
        Routes.add("/selfbattery/cabinet/list", request -> {
            List<Object> list = new ArrayList<>();
            for (SelfBatteryState.Cabinet cabinet : SelfBatteryState.cabinets(number(request, "latitude"),
                    number(request, "longitude"), 5000)) {
                list.add(cabinet.json());
            }
            return item("list", list);
        });
        Routes.add("/selfbattery/cabinet/info", request -> {
            SelfBatteryState.Cabinet cabinet = cabinet(request.require("cabinet_no"));
            if ("1".equals(request.param("is_check"))) {
                State.User user = request.user();
                checkSwap(user, SelfBatteryState.owner(user.uid), cabinet);
            }
            return item("info", cabinet.json());
        });
        Routes.add("/selfbattery/cabinet/exchange", request -> {
            State.User user = request.user();
            SelfBatteryState.Owner owner = SelfBatteryState.owner(user.uid);
            SelfBatteryState.Cabinet cabinet = cabinet(request.require("cabinet_no"));
            SelfBatteryState.Swap swap;
            synchronized (SelfBatteryState.class) {
                checkSwap(user, owner, cabinet);
                List<String> taken = new ArrayList<>(cabinet.full.subList(0, owner.batteries.size()));
                cabinet.full.removeAll(taken);
                cabinet.charging.addAll(owner.batteries);
                swap = swap(user, owner, cabinet.number, taken, UUID.randomUUID().toString().replace("-", ""));
            }
            return item("success", true, "task_id", swap.id);
        });
        Routes.add("/pbike/exchange/result", SelfBatteryHandlers::swapResult);
        Routes.add("/rbike/exchange/self/result", SelfBatteryHandlers::swapResult);

        // packages, deposits and the wallet
        Routes.add("/pbike/exchange/package/list", request -> item("items", SelfBatteryState.EXCHANGE_PACKAGES));
        Routes.add("/rbike/user/rentConfig", request -> item("items", SelfBatteryState.RENT_PACKAGES));
        Routes.add("/pbike/user/buyRentWithBalance", request -> {
            State.User user = request.user();
            SelfBatteryState.Owner owner = SelfBatteryState.owner(user.uid);
            float original = (float) number(request, "originalMoney"), money = (float) number(request, "money");
            Map<String, Object> chosen = SelfBatteryState.EXCHANGE_PACKAGES.stream()
                    .filter(p -> ((Number) p.get("money")).floatValue() == original).findFirst()
                    .orElseThrow(() -> new ApiException(PARAM_ERROR, "套餐不存在"));
            if (Math.abs(original - ((Number) chosen.get("discount")).floatValue() - money) > 0.001f) {
                throw new ApiException(PARAM_ERROR, "套餐金额有误");
            }
            synchronized (SelfBatteryState.class) {
                if (user.walletAmount + 0.001f < money) {
                    throw new ApiException(ErrorCode.kInsufficientBalance);
                }
                user.walletAmount -= money;
                owner.remainTimes += ((Number) chosen.get("times")).intValue();
                owner.endTime = Math.max(owner.endTime, System.currentTimeMillis()) + MONTH;
                owner.bill(1, 0, money, "换电套餐", "余额");
                owner.packages.add(0, item("payTime", System.currentTimeMillis(), "money", money, "status", 1));
            }
            return null;
        });
        Routes.add("/rbike/user/info", request -> {
            SelfBatteryState.Owner owner = owner(request);
            if (owner.endTime == 0) {
                return null;
            }
            long left = owner.endTime - System.currentTimeMillis();
            return item("pledge", owner.pledge, "effectiveStatus", owner.effective(), "remainTimes", owner.remainTimes,
                    "switchFee", SelfBatteryState.SWITCH_FEE, "nextMonthPayTime", owner.endTime, "arrears", 0,
                    "availableRent", owner.rentalBikeNo != null && owner.effective(),
                    "monthOfYear", new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(owner.endTime)),
                    "endTime", owner.endTime, "isNeedAlert", left > 0 && left < 3 * 24 * 3600 * 1000L,
                    "isHappyHorse", false, "months", owner.rentMonths);
        });
        Routes.add("/rbike/user/rentList", request -> item("items", owner(request).packages));
        Routes.add("/user/preAuth/create", request -> {
            request.user();
            return item("id", UUID.randomUUID().toString().replace("-", ""),
                    "amount", SelfBatteryState.CASH_PLEDGE * Integer.parseInt(request.require("num")));
        });
        // The Alipay order that freezes the deposit; Alipay's app is not reached here.
        Routes.add("/pay/alipay/preAuth/app/sign", request -> {
            request.user();
            // The orderStr holds only biz_content and method, without the app_id, charset,
            // timestamp and sign that an order string for Alipay's app SDK carries, so Alipay
            // itself would refuse it.
            return item("orderStr", "biz_content={\"out_order_no\":\"" + request.require("id") + "\",\"amount\":\""
                    + request.require("amount") + "\"}&method=alipay.fund.auth.order.app.freeze");
        });

        // monthly rental bikes
        Routes.add("/rbike/bike/isSoldOut", request -> {
            request.user();
            return SelfBatteryState.RENTAL_BIKES.values().stream().noneMatch(b -> b.owner == null);
        });
        Routes.add("/rbike/bike/isCanRent", request -> {
            request.user();
            if (rentalBike(request.require("bikeNo")).owner != null) {
                throw new ApiException(ErrorCode.kRentalBikeHasOwner);
            }
            return true;
        });
        Routes.add("/rbike/bike/bind", request -> {
            String uid = request.user().uid;
            SelfBatteryState.Owner owner = SelfBatteryState.owner(uid);
            synchronized (SelfBatteryState.class) {
                SelfBatteryState.RentalBike bike = rentalBike(request.require("bikeNo"));
                if (bike.owner != null || owner.rentalBikeNo != null) {
                    throw new ApiException(ErrorCode.kRentalBikeHasOwner);
                }
                bike.owner = uid;
                owner.rentalBikeNo = bike.no;
                if (owner.batteries.isEmpty() && !SelfBatteryState.FREE_BATTERIES.isEmpty()) {
                    owner.batteries.add(SelfBatteryState.FREE_BATTERIES.remove(0));
                }
            }
            return null;
        });
        Routes.add("/rbike/bike/info", request -> {
            SelfBatteryState.Owner owner = owner(request);
            return owner.rentalBikeNo == null ? null : rentalBike(owner.rentalBikeNo).json();
        });
        Routes.add("/rbike/bike/detail", request -> rentalBike(request.require("bikeNo")).json());
        Routes.add("/rbike/bike/lock", request -> lockRentalBike(request, true));
        Routes.add("/rbike/bike/unlock", request -> lockRentalBike(request, false));
        Routes.add("/rbike/bike/ring", request -> lockRentalBike(request, null));
        Routes.add("/rbike/bike/openBatteryLock", request -> lockRentalBike(request, null));
        Routes.add("/rbike/bike/btlog", request -> null);
        Routes.add("/rbike/exchange/call", request -> {
            SelfBatteryState.Owner owner = owner(request);
            if (owner.rentalBikeNo == null) {
                throw new ApiException(ErrorCode.kRentalBikeNoExclusiveBike);
            }
            // without isCreateOrder the call is only checked
            if (owner.callTask == null && Boolean.parseBoolean(request.param("isCreateOrder"))) {
                owner.callTask = UUID.randomUUID().toString().replace("-", "");
                owner.callPhase = 0;
            }
            return owner.callTask;
        });
        Routes.add("/rbike/exchange/call/cancel", request -> {
            owner(request).callTask = null;
            return null;
        });
        Routes.add("/rbike/exchange/call/result", request -> {
            State.User user = request.user();
            SelfBatteryState.Owner owner = SelfBatteryState.owner(user.uid);
            String id = request.param("id") == null ? owner.callTask : request.param("id");
            if (id == null || SelfBatteryState.SWAPS.containsKey(id)) {
                return id == null ? null : item("phase", 2);
            }
            if (!id.equals(owner.callTask)) {
                return item("phase", 3, "failureReason", "换电任务已取消");
            }
            synchronized (SelfBatteryState.class) {
                int phase = owner.callPhase++;
                if (phase == 2) {
                    // the worker has put new batteries in the bike
                    List<String> fresh = new ArrayList<>();
                    for (int i = 0; i < owner.batteries.size(); i++) fresh.add(SelfBatteryState.newBattery());
                    swap(user, owner, "", fresh, id);
                    owner.callTask = null;
                }
                return item("phase", phase);
            }
        });
    }

    private static SelfBatteryState.Owner owner(Request request) throws ApiException {
        return SelfBatteryState.owner(request.user().uid);
    }

    private static double number(Request request, String name) throws ApiException {
        try {
            return Double.parseDouble(request.require(name));
        } catch (NumberFormatException e) {
            throw new ApiException(PARAM_ERROR, "参数有误" + name);
        }
    }

    private static Map<String, Object> ownBike(SelfBatteryState.Owner owner) {
        SelfBatteryState.OwnBike bike = SelfBatteryState.OWN_BIKES.get(owner.bikeNo);
        return item("coordinate", MapState.point(bike.latitude, bike.longitude), "bikeNo", bike.no,
                "model", "EV-1", "enduranceMileage", bike.powerPercent * 600, "locked", bike.locked, "hasQdesic", true,
                "powerPercent", bike.powerPercent, "batteryCount", owner.batteries.size());
    }

    private static Object lockOwnBike(Request request, boolean locked) throws ApiException {
        SelfBatteryState.Owner owner = owner(request);
        if (owner.bikeNo == null) {
            throw new ApiException(ErrorCode.kRentalBikeNoExclusiveBike);
        }
        SelfBatteryState.OWN_BIKES.get(owner.bikeNo).locked = locked;
        return ownBike(owner);
    }

    /** Locks, unlocks (locked false) or only reaches (locked null) the user's rental bike. */
    private static Object lockRentalBike(Request request, Boolean locked) throws ApiException {
        SelfBatteryState.Owner owner = owner(request);
        if (owner.rentalBikeNo == null) {
            throw new ApiException(ErrorCode.kRentalBikeNoExclusiveBike);
        }
        if (locked != null) {
            rentalBike(owner.rentalBikeNo).locked = locked;
        }
        return null;
    }

    private static SelfBatteryState.RentalBike rentalBike(String no) throws ApiException {
        SelfBatteryState.RentalBike bike = SelfBatteryState.RENTAL_BIKES.get(no);
        if (bike == null) {
            throw new ApiException(PARAM_ERROR, "车辆不存在");
        }
        return bike;
    }

    private static SelfBatteryState.Cabinet cabinet(String number) throws ApiException {
        SelfBatteryState.Cabinet cabinet = SelfBatteryState.CABINETS.get(number);
        if (cabinet == null) {
            throw new ApiException(PARAM_ERROR, "电柜不存在,请扫描电柜上的二维码");
        }
        return cabinet;
    }

    /** A swap needs batteries to give, as many charged ones in the cabinet, and a swap or the fee paid. */
    private static void checkSwap(State.User user, SelfBatteryState.Owner owner, SelfBatteryState.Cabinet cabinet)
            throws ApiException {
        if (owner.batteries.isEmpty()) {
            throw new ApiException(PARAM_ERROR, "没有绑定电池,请先绑定车辆和电池");
        }
        if (cabinet.full.size() < owner.batteries.size()) {
            throw new ApiException(PARAM_ERROR, "电柜满电电池不足,请选择其他电柜");
        }
        if ((owner.remainTimes <= 0 || !owner.effective()) && user.walletAmount < SelfBatteryState.SWITCH_FEE) {
            throw new ApiException(ErrorCode.kInsufficientBalance);
        }
    }

    /** The user's batteries become taken; a swap of the package is used, or the fee is paid. */
    private static SelfBatteryState.Swap swap(State.User user, SelfBatteryState.Owner owner, String cabinetNo,
                                              List<String> taken, String id) {
        SelfBatteryState.Swap swap = new SelfBatteryState.Swap(id, user.uid, cabinetNo);
        swap.batteryCount = taken.size();
        if (owner.remainTimes > 0 && owner.effective()) {
            owner.remainTimes--;
        } else {
            swap.cost = SelfBatteryState.SWITCH_FEE;
            user.walletAmount -= swap.cost;
            owner.bill(1, 0, swap.cost, "换电", "余额");
        }
        swap.remainingTimes = owner.remainTimes;
        swap.balance = user.walletAmount;
        owner.batteries.clear();
        owner.batteries.addAll(taken);
        SelfBatteryState.SWAPS.put(swap.id, swap);
        return swap;
    }

    private static Object swapResult(Request request) throws ApiException {
        SelfBatteryState.Swap swap = SelfBatteryState.SWAPS.get(request.require("id"));
        if (swap == null || !swap.uid.equals(request.user().uid)) {
            throw new ApiException(PARAM_ERROR, "换电记录不存在");
        }
        return item("cabinetNumber", swap.cabinetNo, "batteryCount", swap.batteryCount,
                "remainingTimes", swap.remainingTimes, "cost", swap.cost, "balance", swap.balance);
    }
}
