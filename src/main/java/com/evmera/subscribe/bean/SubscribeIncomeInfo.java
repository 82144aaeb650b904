/*
 * Wraps the SubscribeIncomeItem list from the JSON "items" key. The list is null when the key is
 * absent.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubscribeIncomeInfo implements Serializable {
    @SerializedName("items")
    private List<SubscribeIncomeItem> items;

    public List<SubscribeIncomeItem> getItems() {
        return items;
    }

    public void setItems(List<SubscribeIncomeItem> items) {
        this.items = items;
    }
}
