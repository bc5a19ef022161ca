package com.caldevel.toolkit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One alert rule of the "alerts" policy (table alertData); action "lock" locks the device when it fires.
 */
public class AlertData implements Serializable {
    private int alertId;
    /**
     * alertType and value are boxed, so they stay null when a rule omits them. Unboxing either
     * into an int would throw.
     */
    private Integer alertType;
    private List<Long> size;
    private String action;
    private String notification;
    private Integer value;

    public int getAlertId() {
        return alertId;
    }

    public void setAlertId(int alertId) {
        this.alertId = alertId;
    }

    public Integer getAlertType() {
        return alertType;
    }

    public void setAlertType(Integer alertType) {
        this.alertType = alertType;
    }

    public List<Long> getSize() {
        return size;
    }

    public void setSize(List<Long> size) {
        this.size = size;
    }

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

    /**
     * Only the exact lowercase "lock" matches. A null action gives false, not an exception.
     */
    public boolean isLock() {
        return "lock".equals(action);
    }

    @Override
    public String toString() {
        return "AlertData{alertId=" + alertId + ", alertType=" + alertType + ", size=" + size + ", action='" + action
                + "', notification='" + notification + "', value=" + value + '}';
    }
}
