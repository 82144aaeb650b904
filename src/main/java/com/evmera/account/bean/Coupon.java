/*
 * Gson maps a coupon response into a total count and a list of CouponsBean entries, each carrying
 * discount, unit, status and active, expire and use times. The outer and nested classes are plain
 * containers. The nested class also has a static builder that makes a fixed sample list without
 * any JSON.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Coupon implements Serializable {
    /**
     * Status codes for the nested status field; the sample builder sets 0, which is
     * STATUS_NOT_USE.
     */
    public static final int STATUS_NOT_USE = 0;
    public static final int STATUS_ALREADY_USE = 1;
    public static final int STATUS_OUT_TIME = 2;

    /**
     * Kept as sent in the JSON; nothing here checks it against the size of coupons, so the two can
     * differ.
     */
    @SerializedName("total")
    private int total;
    @SerializedName("items")
    private List<CouponsBean> coupons;

    /**
     * Returns the stored list itself, which stays null when the JSON has no items field.
     */
    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public int getTotal() {
        return total;
    }


    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested class, so an instance needs no Coupon object and the sample builder below can
     * call new CouponsBean() directly.
     */
    public static class CouponsBean implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("uid")
        private String uid;
        @SerializedName("name")
        private String name;
        @SerializedName("discount")
        private float discount;
        @SerializedName("unit")
        private String unit;
        // 优惠券使用状态
        @SerializedName("status")
        private int status;
        @SerializedName("activeTime")
        private long activeTime;
        @SerializedName("expireTime")
        private long expireTime;
        @SerializedName("useTime")
        private long useTime;
        @SerializedName("remark")
        private String remark;


        /**
         * Builds ten entries for i from 0 to 9: names 优惠券0 to 优惠券9, discounts 1 to 10, status 0,
         * and expiry 10000 ms past the clock at that step. The id, uid, unit, remark and other
         * time fields stay at their defaults.
         */
        public static List<CouponsBean> getCoupons() {
            List<CouponsBean> coupons = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                CouponsBean couponsBean = new CouponsBean();
                couponsBean.setName("优惠券" + i);
                couponsBean.setDiscount(i+1);
                couponsBean.setExpireTime(System.currentTimeMillis() + 10000);
                couponsBean.setStatus(0);
                coupons.add(couponsBean);
            }
            return coupons;
        }

        public long getActiveTime() {
            return activeTime;
        }

        public float getDiscount() {
            return discount;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public String getUid() {
            return uid;
        }

        public String getUnit() {
            return unit;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setActiveTime(long activeTime) {
            this.activeTime = activeTime;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

    }

}
