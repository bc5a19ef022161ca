package com.caldevel.routerservice.policy;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LogUtils;

/**
 * Switches Wi-Fi and adds/joins a network through WifiManager (a device owner may still do both
 * on API 29+).
 */
public class ConnectWifiManager {
    private static final ConnectWifiManager INSTANCE = new ConnectWifiManager();

    public static ConnectWifiManager getInstance() {
        return INSTANCE;
    }

    private WifiManager wifiManager() {
        // The application context keeps the service from holding an activity.
        return (WifiManager) ToolKitApp.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean doEnableWifi(boolean enable) {
        return wifiManager().setWifiEnabled(enable);
    }

    /**
     * securityType: a name containing "WEP", "WPA"/"PSK" or "SAE"; anything else joins an open
     * network. With autoJoin the network is also connected now.
     */
    public boolean connectWifi(String ssid, String password, String securityType, boolean autoJoin) {
        if (TextUtils.isEmpty(ssid)) return false;
        WifiManager wm = wifiManager();
        // The result is not checked; addNetwork below decides whether the call succeeds.
        if (!wm.isWifiEnabled()) wm.setWifiEnabled(true);
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects ASCII SSIDs and keys in double quotes, e.g. Office becomes
        // "Office".
        config.SSID = "\"" + ssid + "\"";
        // Matching ignores case, so "wpa2-psk" takes the PSK branch. WEP is checked first, so
        // "WEP/WPA" is treated as WEP.
        String type = securityType == null ? "" : securityType.toUpperCase();
        if (type.contains("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            // The key goes in slot 0, and wepTxKeyIndex points transmission at that slot.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else if (type.contains("WPA") || type.contains("PSK") || type.contains("SAE")) {
            config.preSharedKey = "\"" + password + "\"";
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        // A result of -1 means the network was not added.
        int netId = wm.addNetwork(config);
        LogUtils.d("connectWifi " + ssid + " netId=" + netId);
        if (netId == -1) return false;
        // Without autoJoin the network is only saved. With it, enableNetwork(..., true) also
        // disables the others so this one is joined.
        return !autoJoin || wm.enableNetwork(netId, true);
    }
}
