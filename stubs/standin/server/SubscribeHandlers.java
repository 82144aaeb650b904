/*
 * Stand-in of the bike-share backend: the subscription area, a subscriber's bikes with their
 * orders and tracks, income, withdrawals and black-gold cards (SubscribeState), for the user
 * logged in on the call's token.
 */
package standin.server;

import com.evmera.base.net.ErrorCode;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SubscribeHandlers {

    static void register() {
        Routes.add("/dbike/subscription/info", request -> {
            SubscribeState.Subscriber subscriber = subscriber(request);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("effectiveBikeCount", subscriber.bikes.size());
            info.put("totalIncome", subscriber.income());
            info.put("blackGoldCardUsedAmount", usedMoney(subscriber));
            return info;
        });
        Routes.add("/dbike/subscription/bike/list", request -> {
            SubscribeState.Subscriber subscriber = subscriber(request);
            int orderCount = 0;
            long mileage = 0;
            float income = 0;
            List<Map<String, Object>> bikes = new ArrayList<>();
            for (SubscribeState.Bike bike : subscriber.bikes) {
                orderCount += bike.orders.size();
                mileage += mileage(bike);
                income += income(bike);
                bikes.add(Map.of("id", bike.id, "bikeNo", bike.no, "orderCount", bike.orders.size()));
            }
            return Map.of("totalOrderCount", orderCount, "totalMileage", mileage, "totalOrderIncome", income, "bikes", bikes);
        });
        Routes.add("/dbike/subscription/bike/detail", request -> {
            SubscribeState.Bike bike = bike(request);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", bike.id);
            detail.put("bikeNo", bike.no);
            detail.put("subscribeDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(bike.subscribeTime)));
            detail.put("powerPercent", bike.powerPercent);
            detail.put("statusDesc", bike.statusDesc);
            detail.put("orderCount", bike.orders.size());
            detail.put("mileage", mileage(bike));
            detail.put("orderIncome", income(bike));
            return detail;
        });
        Routes.add("/dbike/subscription/bike/track", request -> {
            SubscribeState.Bike bike = bike(request);
            List<Map<String, Object>> ends = new ArrayList<>();
            for (SubscribeState.Order order : bike.orders) {
                ends.add(coordinate(order.track.get(order.track.size() - 1)));
            }
            return Map.of("currentLocation", coordinate(new double[]{bike.latitude, bike.longitude}), "orderEndTracks", ends);
        });
        Routes.add("/dbike/subscription/bike/order/list", request -> {
            List<SubscribeState.Order> newestFirst = new ArrayList<>(bike(request).orders);
            Collections.reverse(newestFirst);
            List<Map<String, Object>> orders = new ArrayList<>();
            for (SubscribeState.Order order : page(request, newestFirst)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", order.id);
                item.put("beginTime", time(order.beginTime));
                item.put("endTime", time(order.endTime));
                item.put("amount", order.amount);
                item.put("rideTime", (order.endTime - order.beginTime) / 1000);
                item.put("rideDistance", order.distance());
                orders.add(item);
            }
            return Map.of("orders", orders);
        });
        Routes.add("/dbike/subscription/bike/order/detail", request -> {
            SubscribeState.Bike bike = bike(request);
            String orderId = request.require("orderId");
            SubscribeState.Order order = bike.orders.stream().filter(o -> o.id.equals(orderId)).findFirst()
                    .orElseThrow(() -> new ApiException(1, "订单不存在"));
            List<Map<String, Object>> tracks = new ArrayList<>();
            for (double[] point : order.track) tracks.add(coordinate(point));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("bikeNo", bike.no);
            detail.put("beginTime", time(order.beginTime));
            detail.put("endTime", time(order.endTime));
            detail.put("beginPowerPercent", order.beginPower);
            detail.put("endPowerPercent", order.endPower);
            detail.put("rideTime", (order.endTime - order.beginTime) / 1000);
            detail.put("rideDistance", order.distance());
            detail.put("amount", order.amount);
            detail.put("tracks", tracks);
            detail.put("operations", List.of(
                    Map.of("type", 1, "coordinate", tracks.get(0), "addTime", time(order.beginTime)),
                    Map.of("type", 4, "coordinate", tracks.get(tracks.size() - 1), "addTime", time(order.endTime))));
            return detail;
        });
        Routes.add("/dbike/subscription/user/income", request -> {
            SubscribeState.Subscriber subscriber = subscriber(request);
            LocalDate yesterday = LocalDate.now().minusDays(1);
            float yesterdayIncome = 0;
            for (SubscribeState.Transaction t : subscriber.transactions) {
                if (t.changeMoney > 0 && new Date(t.time).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().equals(yesterday)) {
                    yesterdayIncome += t.changeMoney;
                }
            }
            return Map.of("totalIncome", subscriber.income(), "yesterdayIncome", yesterdayIncome,
                    "withdrawableIncome", subscriber.withdrawable());
        });
        Routes.add("/promotion/blackGoldCard/info", request -> {
            SubscribeState.Subscriber subscriber = subscriber(request);
            float totalMoney = 0;
            List<Map<String, Object>> valid = new ArrayList<>(), invalid = new ArrayList<>();
            for (SubscribeState.Card card : subscriber.cards) {
                if (card.status() == 0) totalMoney += card.money;
                (card.status() == 0 ? valid : invalid).add(Map.of("expireTime", card.expireTime, "money", card.money,
                        "status", card.status(), "remark", card.remark));
            }
            return Map.of("usedMoney", usedMoney(subscriber), "totalMoney", totalMoney, "num", valid.size(),
                    "validList", valid, "invalidList", invalid);
        });
        Routes.add("/account/sbike/transaction/list", request -> {
            List<SubscribeState.Transaction> newestFirst = new ArrayList<>(subscriber(request).transactions);
            Collections.reverse(newestFirst);
            List<Map<String, Object>> items = new ArrayList<>();
            for (SubscribeState.Transaction t : page(request, newestFirst)) {
                items.add(Map.of("changeMoney", t.changeMoney, "addTime", time(t.time), "content", t.content));
            }
            return Map.of("items", items);
        });
        Routes.add("/account/sbike/withdraw/info", request -> {
            SubscribeState.Subscriber subscriber = subscriber(request);
            return Map.of("payType", subscriber.payType, "money", (int) Math.floor(subscriber.withdrawable()));
        });
        Routes.add("/account/sbike/withdraw", request -> {
            SubscribeState.Subscriber subscriber = subscriber(request);
            int money;
            try {
                money = Integer.parseInt(request.require("money"));
            } catch (NumberFormatException e) {
                throw new ApiException(1, "提现金额不正确");
            }
            synchronized (SubscribeState.class) {
                if (money <= 0 || money > subscriber.withdrawable()) {
                    throw new ApiException(ErrorCode.kInsufficientBalance);
                }
                SubscribeState.withdraw(subscriber, money);
            }
            return null;
        });
    }

    private static SubscribeState.Subscriber subscriber(Request request) throws ApiException {
        return SubscribeState.of(request.user().uid);
    }

    /** The subscriber's bike of the call's "id". */
    private static SubscribeState.Bike bike(Request request) throws ApiException {
        String id = request.require("id");
        return subscriber(request).bikes.stream().filter(b -> b.id.equals(id)).findFirst()
                .orElseThrow(() -> new ApiException(1, "车辆不存在"));
    }

    /** The call's page (from 1) of pageSize items. */
    private static <T> List<T> page(Request request, List<T> all) {
        int page = Math.max(1, Integer.parseInt(request.params.getOrDefault("page", "1")));
        int size = Integer.parseInt(request.params.getOrDefault("pageSize", "20"));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static long mileage(SubscribeState.Bike bike) {
        long metres = 0;
        for (SubscribeState.Order order : bike.orders) metres += order.distance();
        return metres;
    }

    private static float income(SubscribeState.Bike bike) {
        float income = 0;
        for (SubscribeState.Order order : bike.orders) income += order.amount;
        return income;
    }

    private static float usedMoney(SubscribeState.Subscriber subscriber) {
        float used = 0;
        for (SubscribeState.Card card : subscriber.cards) used += card.faceValue - card.money;
        return used;
    }

    private static Map<String, Object> coordinate(double[] point) {
        return Map.of("latitude", point[0], "longitude", point[1]);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
