/*
 * Wraps the list of SubscribeBikeOrderItem rows from the JSON "orders" key. The list is null
 * rather than empty when the key is absent.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubscribeBikeOrderInfo implements Serializable {
    @SerializedName("orders")
    private List<SubscribeBikeOrderItem> orders;

    public List<SubscribeBikeOrderItem> getOrders() {
        return orders;
    }

    public void setOrders(List<SubscribeBikeOrderItem> orders) {
        this.orders = orders;
    }
}
