package com.caldevel.toolkit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Device time fence of the "alerts" policy (type 12): the weekly windows in which the device may be used.
 */
public class DeviceTimeFence implements Serializable {
    /**
     * alertId is a public field with no accessors, unlike the other fields.
     */
    public int alertId;
    private String action;
    private String notification;
    /**
     * value is boxed and stays null when the policy omits it.
     */
    private Integer value;
    /**
     * timeFence is null when absent. Nothing here defaults it to an empty list.
     */
    private List<TimeFence> timeFence;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public List<TimeFence> getTimeFence() {
        return timeFence;
    }

    public void setTimeFence(List<TimeFence> timeFence) {
        this.timeFence = timeFence;
    }

    @Override
    public String toString() {
        return "DeviceTimeFence{alertId=" + alertId + ", action='" + action + "', notification='" + notification
                + "', value=" + value + ", timeFence=" + timeFence + '}';
    }
}
