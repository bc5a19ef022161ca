/*
 * Static helpers that read device, app, memory, storage, network, battery, CPU and telephony facts
 * through Android system services, build properties, reflection and /proc files, and return them
 * mostly as strings for display or logging. Every service lookup here goes through an application
 * Context, either the static field captured once when the class loads or ToolKitApp directly.
 * Several getters pick an API by SDK level and fall back to reflection on older releases, and many
 * turn failures into an empty string, null or zero instead of throwing. The network-type helpers
 * share one active-network lookup, and the MAC getter chains two sources.
 */
package com.caldevel.toolkit.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.CpuUsageInfo;
import android.os.Environment;
import android.os.HardwarePropertiesManager;
import android.os.StatFs;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.caldevel.toolkit.ToolKitApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DeviceUtils {
    /**
     * Read once during class initialization, so ToolKitApp must already hold its application
     * instance before any method here is first called.
     */
    private static Context mContext = ToolKitApp.getApplication();

    /**
     * 获取设备序列号
     *
     * @return Serial Number
     */
    public static String getSerial() {
        try {
            // From Android O the public Build.getSerial() is used; it requires phone-state
            // permission and throws a SecurityException without it, which the outer catch turns
            // into an empty string.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) return Build.getSerial();

            String serial = null;
            try {
                // Before O the ro.serialno system property is read through the hidden
                // SystemProperties.get(String) by reflection; any reflective failure leaves serial
                // null, so this path returns null rather than an empty string.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                serial = (String) get.invoke(c, "ro.serialno");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return serial;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("getSerial error:"+e.getMessage());
            return "";
        }
    }

    /**
     * 获取设备IMEI号（适用于双卡）
     *
     * @param slotId IMEI id
     * @return IMEI
     */
    @SuppressLint("HardwareIds")
    public static String getImei(int slotId) {
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String szImei;
            // getImei(slot) exists from O; older releases use getDeviceId(slot), which is the
            // per-slot lookup available there.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                szImei = TelephonyMgr.getImei(slotId);
            }else {
                szImei = TelephonyMgr.getDeviceId(slotId);
            }
            LogUtils.d("imei: " + szImei);
            // A null from the manager and any exception, such as a missing permission, both end as
            // an empty string, so callers cannot tell them apart.
            if (szImei != null) {
                return szImei;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return "";
    }

    /**
     * 获取设备MEID号 唯一识别码，该识别码由系统全球唯一的分配给各CDMA用户。
     *
     * @return MEID
     */
    @SuppressLint("HardwareIds")
    public static String getMeid() {
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String MEID;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                MEID = mTelephonyMgr.getMeid();
            }else {
                // Before O the slotless getDeviceId() returns whatever ID the default phone
                // reports, which on a GSM device is an IMEI rather than an MEID.
                MEID = mTelephonyMgr.getDeviceId();
            }
            LogUtils.d("meid: " + MEID);
            if (MEID != null) {
                return MEID;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return "";
    }

    // 设备信息
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    // 硬件平台名称
    public static String getPlatform() {
        return android.os.Build.HARDWARE;
    }

    public static String getSdkLevel() {
        // The numeric API level as text, e.g. 29 becomes "29".
        return "" + android.os.Build.VERSION.SDK_INT;
    }

    public static String getAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getOSVersion() {
        return android.os.Build.DISPLAY;
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * Returns null when the package manager cannot find this app's own package; both version
     * getters then return null to their callers.
     */
    private static PackageInfo getPackageInfo(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static String getAppVersion() {
        PackageInfo packageInfo = getPackageInfo(mContext);
        if (packageInfo != null) {
            LogUtils.d("versionName = " + packageInfo.versionName);
            return packageInfo.versionName;
        }
        return null;
    }

    public static String getAppCode() {
        PackageInfo packageInfo = getPackageInfo(mContext);
        if (packageInfo != null) {
            // The int versionCode as decimal text, e.g. 42 becomes "42".
            return String.valueOf(packageInfo.versionCode);
        }
        return null;
    }

    /**
     * 获取linux内核版本
     */
    public static String getLinuxKernalInfo() {
        Process process = null;
        String kernalVersion = "unknown";
        String LINUX_VERSION_PROC = "/proc/version";

        // The os.version system property is tried first; only when it is null or empty does the
        // method run cat on /proc/version.
        String linuxVersion = System.getProperty("os.version");
        if (!TextUtils.isEmpty(linuxVersion)) {
            LogUtils.i("linux kernel version = " + linuxVersion);
            return linuxVersion;
        }

        LogUtils.d("getLinuxKernalInfo");
        try {
            process = Runtime.getRuntime().exec("cat " + LINUX_VERSION_PROC);
        } catch (IOException e) {
            LogUtils.d("IOException   " + e);
            e.printStackTrace();
        }

        InputStream in = process.getInputStream();
        InputStreamReader ir = new InputStreamReader(in);
        BufferedReader input = new BufferedReader(ir, 1024 * 8);
        String line;
        String result = "";
        try {
            while ((line = input.readLine()) != null) {
                LogUtils.d("getLinuxKernalInfo line = " + line);
                result += line;
            }
        } catch (IOException e) {
            LogUtils.d("IOException   " + e);
            e.printStackTrace();
        }

        if (result != "") {
            // The version is the text after the first "version " up to the next space, e.g. "Linux
            // version 4.14.117-perf (builder) ..." yields "4.14.117-perf".
            String keyword = "version ";
            int index = result.indexOf(keyword);
            LogUtils.v("getLinuxKernalInfo result = " + result);
            line = result.substring(index + keyword.length());
            index = line.indexOf(" ");
            kernalVersion = line.substring(0, index);
            LogUtils.d("getLinuxKernalInfo Linux Kernal is : " + kernalVersion);
        }
        return kernalVersion;
    }

    /**
     * 获取总内存
     */
    public static String getTotalMemory() {
        // Takes a MemoryInfo snapshot; the value returned is totalMem in bytes as a decimal
        // string.
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        StringBuilder sb = new StringBuilder();
        sb.append("可用RAM:").append(info.availMem + "B").append(",");
        sb.append("总RAM:").append(info.totalMem + "B").append("\r\n");
        sb.append(Formatter.formatFileSize(mContext, info.availMem)).append(",");
        LogUtils.d("totalMem:" + info.totalMem);
        sb.append(Formatter.formatFileSize(mContext, info.totalMem));
        return String.valueOf(info.totalMem);
    }

    /**
     * 获取已用内存
     */
    public static String getRamUsed() {
        long totalSize = 0;
        long availableSize = 0;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        totalSize = info.totalMem;
        availableSize = info.availMem;
        LogUtils.d("totalSize = " + totalSize + "; availableSize = " + availableSize);
        // Used RAM is total minus available at this snapshot, e.g. 4,000,000,000 − 1,500,000,000 =
        // 2,500,000,000 bytes, returned as text.
        return "" + (totalSize - availableSize);
    }

    /**
     * 获取内部存储总空间
     */
    public static String getTotalInternalMemorySize() {
        File file = Environment.getDataDirectory();
        StatFs statFs = new StatFs(file.getPath());
        // Size of the partition behind the data directory as block count times block size; both
        // ints are widened to long before multiplying, e.g. 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000.
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        return "" + (totalBlocks * blockSize);
    }

    /**
     * 判断网络是否连接可用
     */
    public static boolean isNetworkAvailable() {
        final NetworkInfo ni = getNetworkInfo();
        // The active network must be both available and connected; no ConnectivityManager or no
        // active network counts as unavailable.
        if (null != ni && ni.isAvailable() && ni.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the active network's info or null; the availability, WiFi, mobile and
     * connection-type checks all go through this one lookup.
     */
    private static NetworkInfo getNetworkInfo() {
        final ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            return cm.getActiveNetworkInfo();
        }
        return null;
    }

    /**
     * Codes returned by getConnectedType: "2" for WiFi, "1" for mobile, "0" for neither.
     */
    private static final String NETWORK_TYPE_WIFI = "2";
    private static final String NETWORK_TYPE_MOBILE = "1";
    private static final String NETWORK_TYPE_NULL = "0";

    /**
     * 判断WiFi是否连接
     */
    public static boolean isWiFiConnected() {
        final NetworkInfo ni = getNetworkInfo();
        // Checks only the active network's type, not isConnected().
        return null != ni && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断移动网络是否连接
     */
    public static boolean isMobileConnected() {
        final NetworkInfo ni = getNetworkInfo();
        return null != ni && ni.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 获取连接类型
     */
    public static String getConnectedType() {
        String connectedType = NETWORK_TYPE_NULL;
        // WiFi is tested before mobile and the first match decides; with no active network, or any
        // other type, the result stays "0".
        if (DeviceUtils.isWiFiConnected()) {
            connectedType = NETWORK_TYPE_WIFI;
        } else if (DeviceUtils.isMobileConnected()) {
            connectedType = NETWORK_TYPE_MOBILE;
        }
        return connectedType;
    }

    /**
     * 从wlan0网络接口获取MAC地址
     */
    public static String getMacFromNetworkInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, compared case-insensitively, is used; if none
                // exists the loop ends and an empty string is returned.
                if (nif.getName().equalsIgnoreCase("wlan0")) {

                    byte[] macBytes = nif.getHardwareAddress();
                    // An interface without a hardware address yields null, not an empty string;
                    // getMAC treats both the same way.
                    if (macBytes == null) {
                        return null;
                    }

                    StringBuilder macBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits and a colon, e.g. bytes 10
                        // and 27 give "0A:1B:" before the trailing colon is removed.
                        macBuilder.append(String.format("%02X:", b));
                    }

                    if (macBuilder.length() > 0) {
                        macBuilder.deleteCharAt(macBuilder.length() - 1);
                    }
                    return macBuilder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取mac地址方法2
     **/
    public static String getMacFromWifiInfo() {
        WifiManager wifi = (WifiManager) ToolKitApp.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Second source for the MAC, read from the current WifiInfo.
        return wifi.getConnectionInfo().getMacAddress();
    }

    public static String getMAC() {
        String mac = getMacFromNetworkInterface();
        // Falls back to WifiInfo when the wlan0 lookup yields null or an empty string.
        if (TextUtils.isEmpty(mac)) {
            mac = getMacFromWifiInfo();
        }
        return mac;
    }

    /**
     * 获取当前手机电量
     */
    public static String getBatteryLevel() {
        BatteryManager batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        // 获取电池剩余电量
        int remainBattery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage, returned as text such
        // as "85".
        return "" + remainBattery;
    }

    /**
     * 获取电池状态
     */
    public static String getBatteryStatus() {
        BatteryManager batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        int status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
        String strStatus = "UNKNOWN";
        // Maps BatteryManager status codes to names; BATTERY_STATUS_UNKNOWN and any unlisted value
        // keep "UNKNOWN".
        switch (status) {
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                strStatus = "DISCHARGING";
                break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                strStatus = "CHARGING";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                strStatus = "FULL";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                strStatus = "NOT_CHARGING";
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
            default:
                break;
        }
        return strStatus;
    }

    /**
     * 获取cpu使用率
     */
    public static String getCpuUsage() {
        double usages = 0;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();

            // The first line of /proc/stat is the aggregate "cpu" line, whose label is followed by
            // two spaces, so splitting on one space leaves an empty token at index 1; indexes 2 to
            // 9 are user, nice, system, idle, iowait, irq, softirq and steal.
            String[] toks = load.split(" ");

            long idle1 = Long.parseLong(toks[5]);
            // Busy time is the sum of every counted field except idle (index 5).
            long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8])
                    + Long.parseLong(toks[9]);
            LogUtils.d("idle1 = " + idle1);
            LogUtils.d("cpu1 = " + cpu1);
            try {
                // Two samples two seconds apart turn the cumulative counters into a rate over that
                // interval; the calling thread blocks for the whole wait.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rewinds the same file handle so the second readLine reads the counters again from
            // the start.
            reader.seek(0);
            load = reader.readLine();
            reader.close();

            toks = load.split(" ");

            long idle2 = Long.parseLong(toks[5]);
            long cpu2 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8])
                    + Long.parseLong(toks[9]);
            LogUtils.d("idle2 = " + idle2);
            LogUtils.d("cpu2 = " + cpu2);
            // Total time elapsed between the samples; when it is zero, usage is reported as 0 to
            // avoid dividing by zero.
            long value = (idle2 + cpu2) - (idle1 + cpu1);

            if (0 != value) {
                // E.g. busy time rose by 150 of 600 total: 150 × 100 / 600 = 25.0, cut to two
                // decimals by div, returned as "25.0%".
                usages = (cpu2 - cpu1) * 100.0;
                usages = div(usages, value, 2);

                LogUtils.d("usages = " + usages);
            } else {
                usages = 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A parse or I/O failure leaves usages at 0, so the result is "0.0%".
        return usages + "%";

    }

    public static String getCpuUsageFromHardwareProperties() {
        try {
            HardwarePropertiesManager hardwarePropertiesManager = (HardwarePropertiesManager) ToolKitApp.getApplication().getSystemService(Context.HARDWARE_PROPERTIES_SERVICE);
            // HardwarePropertiesManager.getCpuUsages throws a SecurityException unless the caller
            // is a device owner or system app; that exception becomes an empty string below.
            CpuUsageInfo cpuUsages[] = hardwarePropertiesManager.getCpuUsages();
            long totalActive = 0;
            long totalTime = 0;

            // Active and total time are summed over all CPUs before one ratio is taken, so busier
            // cores weigh no more than their share of time.
            for (CpuUsageInfo cpuUsageInfo : cpuUsages) {
                totalActive += cpuUsageInfo.getActive();
                totalTime += cpuUsageInfo.getTotal();
                LogUtils.d("cpuUsageInfo# getActive=>" + cpuUsageInfo.getActive() + " getTotal=>" + cpuUsageInfo.getTotal());
            }
            // Integer percentage, truncated, e.g. 300 active of 1200 total gives "25%"; a zero
            // total throws ArithmeticException, caught below.
            return (totalActive * 100) / totalTime + "%";
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("HardwarePropertiesManager getCpuUsage error==>" + e.getMessage());
            return "";
        }
    }

    /**
     * 除法运算，结果按 scale 位小数截断；出错时返回 0。
     */
    public static double div(double v1, double v2, int scale) {
        // Going through Double.toString keeps the short decimal form of each value, so 0.1 stays
        // exactly 0.1 instead of its binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        try {
            // ROUND_DOWN cuts toward zero, e.g. div(2, 3, 2) gives 0.66 and div(-2, 3, 2) gives
            // -0.66.
            return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取编译时间，即固件的编译时间
     */
    public static String getBuildDate() {
        Date date = new Date(android.os.Build.TIME);

        // Build.TIME is epoch milliseconds; the pattern gives ten digits (year, month, day, hour)
        // in the device's default time zone with no separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
        return sdf.format(date);
    }

    public static int getDefaultDataID() {
        SubscriptionManager subscriptionManager = (SubscriptionManager) ToolKitApp.getApplication().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        int defaultDataId = 0;
        // Above N the public static getter is used; older releases call the hidden
        // getDefaultDataSubId by reflection, leaving 0 if that fails.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
            defaultDataId = SubscriptionManager.getDefaultDataSubscriptionId();
        else {
            try {
                Class<?> sClass = SubscriptionManager.class;
                Method method = sClass.getDeclaredMethod("getDefaultDataSubId");
                defaultDataId = (int) method.invoke(subscriptionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.d("getDefaultDataID===>" + defaultDataId);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            // From Q the subscription id is converted to its SIM slot and made 1-based, e.g. slot
            // 0 returns 1 and an invalid id (slot -1) returns 0; earlier releases return the raw
            // subscription id instead.
            int defaultSlotIndex = SubscriptionManager.getSlotIndex(defaultDataId);
            defaultSlotIndex ++;
            LogUtils.d("getDefaultSlotIndex===>"+defaultSlotIndex);
            return defaultSlotIndex;
        }
        return defaultDataId;
    }

    public static boolean isPhone(){
        UiModeManager mUiModeManager = (UiModeManager) ToolKitApp.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        // True only for UI mode type NORMAL, so TV, car, watch and desk modes give false, while a
        // tablet in normal mode gives true.
        return mUiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_NORMAL;
    }

    public static boolean isPad() {
        // Masks out the screen-size class; LARGE and XLARGE both pass the comparison.
        return (ToolKitApp.getApplication().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
