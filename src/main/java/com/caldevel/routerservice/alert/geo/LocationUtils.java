package com.caldevel.routerservice.alert.geo;

import android.location.Address;
import android.location.Geocoder;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.List;
import java.util.Locale;

/**
 * Address lookup for a geofence report whose location carries none (Geocoder).
 */
public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /** Longitude first, as GeoFenceReport passes it; null when nothing is found. */
    public String getAddress(double longitude, double latitude) {
        try {
            List<Address> list = new Geocoder(ToolKitApp.getApplication(), Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            if (list == null || list.isEmpty()) return null;
            Address address = list.get(0);
            return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getLocality();
        } catch (Exception e) {
            LogUtils.e("getAddress failed: " + e.getMessage());
            return null;
        }
    }
}
