/*
 * Stand-in of the bike-share backend: the subscribed bikes, kept in memory. A subscriber is a user
 * (State.USERS) who bought bikes on the subscription page; each bike keeps the rides finished on
 * it, each ride credits its amount to the subscriber's income, and withdrawals take from it. The
 * black-gold member cards are the subscriber's too.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscribeState {

    /** Subscribers by user id. */
    public static final Map<String, Subscriber> SUBSCRIBERS = new ConcurrentHashMap<>();
    private static int nextId = 1;

    public static class Subscriber {
        public final List<Bike> bikes = new ArrayList<>();
        /** Income (positive) and withdrawals (negative), oldest first. */
        public final List<Transaction> transactions = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        /** Where withdrawals go, as IncomeCashInfo's pay types: 1 Alipay, 6 WeChat... */
        public int payType = 1;

        public float income() {
            float income = 0;
            for (Transaction t : transactions) if (t.changeMoney > 0) income += t.changeMoney;
            return income;
        }

        public float withdrawable() {
            float left = 0;
            for (Transaction t : transactions) left += t.changeMoney;
            return left;
        }
    }

    public static class Bike {
        public final String id, no;
        public final long subscribeTime = System.currentTimeMillis();
        public Integer powerPercent = 100;
        public String statusDesc = "空闲";
        public double latitude, longitude;
        /** Oldest first. */
        public final List<Order> orders = new ArrayList<>();

        Bike(String id, String no, double latitude, double longitude) {
            this.id = id;
            this.no = no;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static class Order {
        public final String id;
        public final long beginTime, endTime;
        public final int beginPower, endPower;
        public final float amount;
        /** Latitude, longitude pairs from start to end. */
        public final List<double[]> track;

        Order(String id, long beginTime, long endTime, int beginPower, int endPower, float amount, List<double[]> track) {
            this.id = id;
            this.beginTime = beginTime;
            this.endTime = endTime;
            this.beginPower = beginPower;
            this.endPower = endPower;
            this.amount = amount;
            this.track = track;
        }

        /** Metres along the track (great circles between its points). */
        public long distance() {
            double metres = 0;
            for (int i = 1; i < track.size(); i++) {
                double[] a = track.get(i - 1), b = track.get(i);
                double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
                double h = Math.pow(Math.sin(dLat / 2), 2)
                        + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
                metres += 2 * 6371000 * Math.asin(Math.sqrt(h));
            }
            return Math.round(metres);
        }
    }

    public static class Transaction {
        public final float changeMoney;
        public final long time;
        public final String content;

        Transaction(float changeMoney, long time, String content) {
            this.changeMoney = changeMoney;
            this.time = time;
            this.content = content;
        }
    }

    public static class Card {
        public final String remark;
        public final float faceValue;
        public final long expireTime;
        /** What is left to spend. */
        public float money;

        Card(String remark, float faceValue, long expireTime) {
            this.remark = remark;
            this.faceValue = faceValue;
            this.expireTime = expireTime;
            money = faceValue;
        }

        /** 0 valid, 1 out of date, 2 used up. */
        public int status() {
            return expireTime < System.currentTimeMillis() ? 1 : money <= 0 ? 2 : 0;
        }
    }

    public static synchronized Subscriber of(String uid) {
        return SUBSCRIBERS.computeIfAbsent(uid, k -> new Subscriber());
    }

    /** The user buys a subscription of bike bikeNo, which stands at latitude, longitude. */
    public static synchronized Bike subscribe(String uid, String bikeNo, double latitude, double longitude) {
        Bike bike = new Bike(String.valueOf(nextId++), bikeNo, latitude, longitude);
        of(uid).bikes.add(bike);
        return bike;
    }

    /**
     * A ride on the bike ends: it went along track (latitude, longitude pairs) and was paid amount,
     * which the subscriber earns. The bike stays at the track's end with the power left.
     */
    public static synchronized Order ride(String uid, Bike bike, long beginTime, long endTime, int endPower, float amount, double[]... track) {
        Order order = new Order(String.valueOf(nextId++), beginTime, endTime, bike.powerPercent, endPower, amount, List.of(track));
        bike.orders.add(order);
        bike.powerPercent = endPower;
        bike.latitude = track[track.length - 1][0];
        bike.longitude = track[track.length - 1][1];
        of(uid).transactions.add(new Transaction(amount, endTime, "车辆" + bike.no + "订单收益"));
        return order;
    }

    /** A member card worth faceValue, valid until expireTime. */
    public static synchronized Card card(String uid, String remark, float faceValue, long expireTime) {
        Card card = new Card(remark, faceValue, expireTime);
        of(uid).cards.add(card);
        return card;
    }

    static synchronized void withdraw(Subscriber subscriber, int money) {
        subscriber.transactions.add(new Transaction(-money, System.currentTimeMillis(), "收益提现"));
    }
}
