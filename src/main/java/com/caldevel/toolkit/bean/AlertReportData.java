/*
 * Generic alert payload for Gson: an alert id, a type code from the TYPE_ constants and a typed
 * data body. The object is also stamped with a time zone and a timestamp when it is built.
 */
package com.caldevel.toolkit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.TimeZone;

public class AlertReportData<T> implements Serializable {
    public static final int TYPE_BATTERY = 1;
    public static final int TYPE_MEMORY = 2;
    public static final int TYPE_STORAGE = 3;
    public static final int TYPE_GEO_FENCE = 4;
    public static final int TYPE_BATTERY_POWER = 10;
    public static final int TYPE_DEVICE_TIME_FENCE = 12;

    public static final int TYPE_COMMAND = 101;
    public static final int TYPE_COMMAND_OFFLINE = 102;


    @SerializedName("alertId")
    private Integer alertId;
    @SerializedName("alertType")
    private Integer alertType;
    @SerializedName("data")
    private T data;

    /**
     * Both fields are set by initializers at construction, so each alert records the default zone
     * id and its creation time in milliseconds. Neither field has accessors.
     */
    private String zoneId = TimeZone.getDefault().getID();
    private Long timestamp = System.currentTimeMillis();

    public AlertReportData() {

    }

    public Integer getAlertId() {
        return alertId;
    }

    public void setAlertId(Integer alertId) {
        this.alertId = alertId;
    }

    public Integer getAlertType() {
        return alertType;
    }

    public void setAlertType(Integer alertType) {
        this.alertType = alertType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
