/*
 * Location report built from a geofence event of either the AMap fence SDK or Google Play
 * services, serialized under fixed JSON keys, with the site taken from the event's address or from
 * a reverse lookup of its coordinates.
 */
package com.caldevel.routerservice.bean;

import android.text.TextUtils;

import com.amap.api.fence.GeoFence;
import com.amap.api.location.AMapLocation;
import com.caldevel.routerservice.alert.geo.LocationUtils;
import com.google.android.gms.location.Geofence;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeoFenceReport implements Serializable {
    /**
     * Taken from the clock when the object is created; neither constructor changes it.
     */
    @SerializedName("timestamp")
    private long timestamp=System.currentTimeMillis();
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("site")
    private String site;

    /**
     * A null fence or a fence with no current location leaves latitude and longitude at 0 and site
     * null. The location's own address is preferred; an empty one falls back to LocationUtils,
     * which is given longitude before latitude.
     */
    public GeoFenceReport(GeoFence geoFence) {
        if(geoFence==null){
            return;
        }
        AMapLocation location=geoFence.getCurrentLocation();
        if(location==null){
            return;
        }
        this.latitude=location.getLatitude();
        this.longitude=location.getLongitude();
        if(TextUtils.isEmpty(location.getAddress())){
            this.site=LocationUtils.getInstance().getAddress(longitude, latitude);
        }else {
            this.site=location.getAddress();
        }
    }

    /**
     * Uses the fence's own centre coordinates and always looks up the site through LocationUtils;
     * a null fence leaves the defaults.
     */
    public GeoFenceReport(Geofence geoFence) {
        if(geoFence==null){
            return;
        }
        this.latitude=geoFence.getLatitude();
        this.longitude=geoFence.getLongitude();
        this.site= LocationUtils.getInstance().getAddress(longitude, latitude);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    @Override
    public String toString() {
        return "GeoFenceReport{" +
                "timestamp=" + timestamp +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", site='" + site + '\'' +
                '}';
    }
}
