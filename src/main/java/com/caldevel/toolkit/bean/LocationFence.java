package com.caldevel.toolkit.bean;

import java.io.Serializable;

/**
 * Geofence of the "lbs" policy (table LocationFence); status 1 while the device is inside it.
 */
public class LocationFence implements Serializable {
    private int alertId;
    private String locationMonitor;
    /**
     * Latitude, longitude, radius and value are boxed. An absent value is null, and unboxing it in
     * a distance check throws.
     */
    private Double latitude;
    private Double longitude;
    private Integer radius;
    private String action;
    private String notification;
    private Integer value;
    /**
     * status is a plain int, so a fence starts at 0, not 1, until it is set.
     */
    private int status;

    public int getAlertId() {
        return alertId;
    }

    public void setAlertId(int alertId) {
        this.alertId = alertId;
    }

    public String getLocationMonitor() {
        return locationMonitor;
    }

    public void setLocationMonitor(String locationMonitor) {
        this.locationMonitor = locationMonitor;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
