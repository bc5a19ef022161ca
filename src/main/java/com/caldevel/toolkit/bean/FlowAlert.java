package com.caldevel.toolkit.bean;

/**
 * Data-traffic alert rule (table flowAlert).
 */
public class FlowAlert {
    /**
     * Unlike AlertData, this class is not Serializable, so it cannot be passed as a Serializable
     * extra.
     */
    private int alertId;
    /**
     * All rule fields are strings, size included. Parse size before any numeric comparison.
     */
    private String category;
    private String cycle;
    private String type;
    private String size;
    private String action;
    private String notification;

    public int getAlertId() {
        return alertId;
    }

    public void setAlertId(int alertId) {
        this.alertId = alertId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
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
}
