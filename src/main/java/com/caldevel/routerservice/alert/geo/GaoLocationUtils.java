package com.caldevel.routerservice.alert.geo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.location.DPoint;
import com.caldevel.routerservice.alert.AlertHandler;
import com.caldevel.routerservice.bean.GeoFenceReport;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.LocationFence;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.List;

/**
 * Geo fences on the AMap (Gaode) location SDK: each enabled LocationFence becomes a round fence
 * whose custom id is its alertId; enter/stay (status 1) and leave (status 2) go to
 * AlertHandler.onGeoTrigger.
 */
public class GaoLocationUtils {
    static final String ACTION_GEOFENCE = "com.caldevel.mdm.GEOFENCE";
    private static GaoLocationUtils instance;
    private GeoFenceClient client;

    public static synchronized GaoLocationUtils getInstance() {
        if (instance == null) instance = new GaoLocationUtils();
        return instance;
    }

    private GeoFenceClient client() {
        // Created once, on first use. The receiver is registered only along with it, on the
        // application context, so it lives for the whole process.
        if (client == null) {
            Context app = ToolKitApp.getApplication();
            client = new GeoFenceClient(app);
            // Entering, leaving and staying all fire. onFenceEvent folds them into two report
            // statuses.
            client.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT | GeoFenceClient.GEOFENCE_STAYED);
            client.createPendingIntent(ACTION_GEOFENCE);
            IntentFilter filter = new IntentFilter(ACTION_GEOFENCE);
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onFenceEvent(intent.getExtras());
                }
            };
            // RECEIVER_NOT_EXPORTED exists from API 33. It keeps broadcasts of this action from
            // other apps out; the SDK's pending intent comes from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(receiver, filter);
            }
        }
        return client;
    }

    public synchronized void addGeofences(List<LocationFence> fences) {
        GeoFenceClient fenceClient = client();
        // Existing fences are removed first, so the list replaces them. A null list leaves no
        // fences.
        fenceClient.removeGeoFence();
        if (fences == null) return;
        for (LocationFence fence : fences) {
            // Fences that are switched off (value null or 0) or lack coordinates or radius are
            // skipped.
            if (fence == null || fence.getValue() == null || fence.getValue() == 0
                    || fence.getLatitude() == null || fence.getLongitude() == null || fence.getRadius() == null) continue;
            // alertId becomes the custom id, so the event bundle can be matched back to its alert.
            fenceClient.addGeoFence(new DPoint(fence.getLatitude(), fence.getLongitude()), fence.getRadius(), String.valueOf(fence.getAlertId()));
        }
    }

    static void onFenceEvent(Bundle bundle) {
        if (bundle == null) return;
        int status = bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS);
        String customId = bundle.getString(GeoFence.BUNDLE_KEY_CUSTOMID);
        LogUtils.d("geofence " + customId + " status " + status);
        // Any other status, such as a location failure, is only logged.
        if (status != GeoFence.STATUS_IN && status != GeoFence.STATUS_STAYED && status != GeoFence.STATUS_OUT) return;
        GeoFence fence = bundle.getParcelable(GeoFence.BUNDLE_KEY_FENCE);
        // Leaving is reported as 2; entering and staying as 1.
        AlertHandler.onGeoTrigger(new GeoFenceReport(fence), status == GeoFence.STATUS_OUT ? 2 : 1, customId);
    }
}
