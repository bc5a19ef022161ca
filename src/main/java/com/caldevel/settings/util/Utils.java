package com.caldevel.settings.util;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.caldevel.settings.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wi-Fi, mobile data and window helpers of the settings screens, all through the platform managers.
 */
public class Utils {

    /**
     * WPA covers every PSK, EAP or SAE network. NOPASS also covers unknown capabilities.
     */
    public enum WifiCipherType {WIFI_CIPHER_WEP, WIFI_CIPHER_WPA, WIFI_CIPHER_NOPASS}

    /**
     * Uses the application context so the system service is not tied to an activity.
     */
    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static void setStatusBarBgColor(Window window) {
        window.setStatusBarColor(Color.WHITE);
        // Dark status bar icons keep them visible on the white background.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Needs MODIFY_PHONE_STATE, which only a system app holds; elsewhere the platform refuses it.
     */
    public static void toggleMobileData(Context context, boolean enable) {
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(enable);
    }

    public static void toggleWiFi(Context context, boolean enable) {
        wifi(context).setWifiEnabled(enable);
    }

    /**
     * Drops hidden networks and keeps the strongest result per SSID, strongest first.
     */
    public static List<ScanResult> filterScanList(List<ScanResult> list) {
        Map<String, ScanResult> best = new LinkedHashMap<>();
        // A null list yields an empty list.
        if (list != null) for (ScanResult r : list) {
            if (TextUtils.isEmpty(r.SSID)) continue;
            ScanResult old = best.get(r.SSID);
            // Level is in dBm, where higher is stronger: -45 replaces -70, and an equal level
            // keeps the first result seen.
            if (old == null || old.level < r.level) best.put(r.SSID, r);
        }
        List<ScanResult> result = new ArrayList<>(best.values());
        // Descending by level. Subtracting dBm values cannot overflow an int.
        result.sort((a, b) -> b.level - a.level);
        return result;
    }

    /**
     * The scan list without the network the device is connected to.
     */
    public static List<ScanResult> filterConnectedList(Context context, List<ScanResult> list) {
        // Unquoted, the same form as ScanResult.SSID, so equals can match.
        String ssid = getWifiSSID(context);
        List<ScanResult> result = new ArrayList<>();
        if (list != null) for (ScanResult r : list) if (!r.SSID.equals(ssid)) result.add(r);
        return result;
    }

    public static WifiCipherType getWifiSecurityMode(String capabilities) {
        if (capabilities == null) return WifiCipherType.WIFI_CIPHER_NOPASS;
        // WEP is checked first. For example, "[WPA2-PSK-CCMP][ESS]" gives WPA and "[ESS]" gives
        // NOPASS.
        if (capabilities.contains("WEP")) return WifiCipherType.WIFI_CIPHER_WEP;
        if (capabilities.contains("PSK") || capabilities.contains("EAP") || capabilities.contains("SAE"))
            return WifiCipherType.WIFI_CIPHER_WPA;
        return WifiCipherType.WIFI_CIPHER_NOPASS;
    }

    public static WifiConfiguration createWifiConfiguration(ScanResult scanResult, String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // The framework reads a quoted SSID as text: MyNet becomes "\"MyNet\"".
        config.SSID = "\"" + ssid + "\"";
        switch (getWifiSecurityMode(scanResult.capabilities)) {
            case WIFI_CIPHER_WEP:
                // The quoted key is read as an ASCII key. Slot 0 is the one transmitted.
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case WIFI_CIPHER_WPA:
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * Adds the configuration when it is new, then switches to it.
     */
    public static void connectWifi(Context context, WifiConfiguration config) {
        WifiManager manager = wifi(context);
        // A networkId of -1 means the config is not saved yet. addNetwork also returns -1 on
        // failure, and then nothing is switched.
        int id = config.networkId != -1 ? config.networkId : manager.addNetwork(config);
        if (id == -1) return;
        // true turns off the other saved networks, so the device moves to this one.
        manager.enableNetwork(id, true);
        manager.reconnect();
    }

    /**
     * The saved configuration for this SSID (without quotes), or null.
     */
    public static WifiConfiguration findWifiConfiguration(Context context, String ssid) {
        List<WifiConfiguration> configs = wifi(context).getConfiguredNetworks();
        if (configs != null) for (WifiConfiguration c : configs)
            if (("\"" + ssid + "\"").equals(c.SSID)) return c;
        return null;
    }

    /**
     * The connected SSID without quotes, as ScanResult.SSID carries it.
     */
    public static String getWifiSSID(Context context) {
        String ssid = getWifiInfo(context).getSSID();
        // Strips one pair of quotes: "\"Home\"" becomes Home. The length check keeps a lone quote
        // character unchanged.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\""))
            ssid = ssid.substring(1, ssid.length() - 1);
        return ssid;
    }

    public static WifiInfo getWifiInfo(Context context) {
        return wifi(context).getConnectionInfo();
    }

    /**
     * The scan result of the access point the device is connected to, or null.
     */
    public static ScanResult getConnectedScanResult(Context context) {
        String bssid = getWifiInfo(context).getBSSID();
        List<ScanResult> results = wifi(context).getScanResults();
        // Compared case-insensitively, so the two BSSID strings match regardless of letter case.
        if (bssid != null && results != null) for (ScanResult r : results)
            if (bssid.equalsIgnoreCase(r.BSSID)) return r;
        return null;
    }

    public static boolean hasSecurity(ScanResult scanResult) {
        return getWifiSecurityMode(scanResult.capabilities) != WifiCipherType.WIFI_CIPHER_NOPASS;
    }

    public static void setWifiSignalIcon(int rssi, ImageView imageView) {
        imageView.setImageResource(R.drawable.ui_wifi_signal);
        // 5 levels (0 to 4) select the matching state of the ui_wifi_signal level drawable.
        imageView.setImageLevel(WifiManager.calculateSignalLevel(rssi, 5));
    }

    public static void setWifiLockStatus(String capabilities, ImageView imageView) {
        // The lock is hidden for open networks and for null capabilities.
        imageView.setVisibility(getWifiSecurityMode(capabilities) == WifiCipherType.WIFI_CIPHER_NOPASS ? View.GONE : View.VISIBLE);
    }
}
