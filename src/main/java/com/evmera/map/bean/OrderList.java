/*
 * Gson-mapped page of order history: a page number, a page size and a list of OrdersBean. Each
 * order keeps ids, times, distance, amount, pay status, drive power mode and city id as received.
 * Two getters do not return the raw field: getRideTime passes the stored value through
 * TimeFormatUtils.getRideTime, and getRideDistanceStr formats the distance through
 * StringHelper.formatRideDistance.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.util.StringHelper;
import com.evmera.util.TimeFormatUtils;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable {

    /**
     * page and page_size are copied as sent; no range checks are made here.
     */
    @SerializedName("page")
    private int page;
    @SerializedName("page_size")
    private int pageSize;
    @SerializedName("orders")
    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Static nested, so Gson can create each order without an outer OrderList instance.
     */
    public static class OrdersBean implements Serializable {
        //支付完成
        public final static int PAY_STATUS_HAS_DONE = 1;
        //支付未完成
        public final static int PAY_STATUS_HAS_NOT_DONE = 0;

        @SerializedName("order_id")
        private String orderId;
        @SerializedName("bike_no")
        private String bikeNo;
        /**
         * begin_time and end_time are longs stored as received; no unit conversion happens in this
         * class.
         */
        @SerializedName("begin_time")
        private long beginTime;
        @SerializedName("end_time")
        private long endTime;
        @SerializedName("ride_time")
        private long rideTime;
        @SerializedName("ride_distance")
        private int rideDistance;
        /**
         * Held as a float, so an amount such as 0.1 is stored only approximately.
         */
        @SerializedName("amount")
        private float amount;
        /**
         * Compared against PAY_STATUS_HAS_DONE (1) and PAY_STATUS_HAS_NOT_DONE (0); a missing
         * pay_status leaves 0, which matches the not-done constant.
         */
        @SerializedName("pay_status")
        private int payStatus;
        @SerializedName("drive_power_mode")
        private int drivePowerMode;
        @SerializedName("city_id")
        private String cityId;

        public float getAmount() {
            return amount;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public String getBikeNo() {
            return bikeNo;
        }

        public String getCityId() {
            return cityId;
        }

        public int getDrivePowerMode() {
            return drivePowerMode;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public int getRideDistance() {
            return rideDistance;
        }

        /**
         * Formatting is delegated to StringHelper.formatRideDistance with the raw integer
         * distance.
         */
        public String getRideDistanceStr() {
            return StringHelper.formatRideDistance(rideDistance);
        }

        /**
         * Returns the value after TimeFormatUtils.getRideTime, not the raw field, so after
         * setRideTime(x) this may return something other than x.
         */
        public long getRideTime() {
            return TimeFormatUtils.getRideTime(rideTime);
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setBikeNo(String bikeNo) {
            this.bikeNo = bikeNo;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setDrivePowerMode(int drivePowerMode) {
            this.drivePowerMode = drivePowerMode;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setRideDistance(int rideDistance) {
            this.rideDistance = rideDistance;
        }

        /**
         * Stores the raw value; the conversion happens only on read in getRideTime.
         */
        public void setRideTime(long rideTime) {
            this.rideTime = rideTime;
        }
    }
}
