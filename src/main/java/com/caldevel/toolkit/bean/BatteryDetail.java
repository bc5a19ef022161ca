/*
 * Gson model for a single battery level, stored as an Integer so it can stay null when the key is
 * absent.
 */
package com.caldevel.toolkit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BatteryDetail implements Serializable {

    @SerializedName("batteryLevel")
    private Integer batteryLevel;

    public BatteryDetail() {

    }

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }
}
