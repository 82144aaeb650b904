/*
 * Gson maps the "batteries" JSON array into the list here; the field stays null when the key is
 * absent, which the presenter treats as empty.
 */
package com.evmera.selfbattery.mybattery.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BatteryInfo implements Serializable {

    @SerializedName("batteries")
    private ArrayList<String> batteries;

    public ArrayList<String> getBatteries() {
        return batteries;
    }

    public void setBatteries(ArrayList<String> batteries) {
        this.batteries = batteries;
    }
}
