/*
 * Sets up the routing service at application start. init first initializes ToolKitApp with the
 * given config, starts EcmService only when this app is device owner, and installs an
 * IRouterCallback into ToolUtils. It then installs the OkDownload singleton with an OkHttp client
 * that has 30-second timeouts. The callback adds device details to enroll and data-sync requests:
 * storage, boot and kiosk uptime, and, depending on ToolKitApp's system flags, per-SIM identity,
 * signal and traffic data read through SystemApi. Its other methods forward to log capture, the
 * cache, app-change reporting, Wi-Fi and location policy, and restriction checks.
 */
package com.caldevel.routerservice;

import android.app.Application;
import android.text.TextUtils;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.kiosk.KioskUtils;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.routerservice.appmanager.AppRestrictionsProxy;
import com.caldevel.routerservice.log.LogCaptureManager;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.routerservice.work.AppChangeReportWork;
import com.caldevel.system.core.DeviceApiManager;
import com.caldevel.system.core.DevicePolicyApiManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.DataSyncRequest;
import com.caldevel.toolkit.bean.EnrollRequest;
import com.caldevel.toolkit.bean.SimFlow;
import com.caldevel.toolkit.bean.SingalInfo;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.recipe.IRouterCallback;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkStatsUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.utils.StorageUtil;
import com.caldevel.toolkit.utils.TelephonUtils;
import com.caldevel.toolkit.utils.TimeUtils;
import com.caldevel.toolkit.utils.ToolUtils;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.liulishuo.okdownload.core.file.CustomProcessFileStrategy;
import com.system.api.SystemApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class EcmApp {

    public static void init(Application context, ToolConfig toolConfig) {
        // ToolKitApp is initialized before anything else, because the callback's helpers later
        // read ToolKitApp.getApplication() and its system flags.
        ToolKitApp.init(context, toolConfig);


        // Installs that are not device owner skip the service but still get the router callback
        // and the downloader.
        if (DpcUtils.isDeviceOwner(context)) {
            EcmService.start(context);
        }
        //回调，初始化  RouterService

        initRouterCallback();

        try {
            // Downloads use a custom file strategy and an OkHttp-based connection built from
            // createOkHttpBuilder.
            OkDownload.setSingletonInstance(new OkDownload.Builder(context)
                    //设置文件处理策略
                    .processFileStrategy(new CustomProcessFileStrategy())
                    //设置http网络请求
                    .connectionFactory(new DownloadOkHttp3Connection.Factory()
                            .setBuilder(createOkHttpBuilder()))
                    .build());
        } catch (IllegalArgumentException e) {
            // A host that creates the app again in the same process (Robolectric does) keeps the
            // singleton of the first start.
            LogUtils.d("OkDownload already set");
        }
    }



    /**
     * Connect, write and read are each limited to 30 seconds on their own. A new builder is made
     * on every call.
     */
    private static OkHttpClient.Builder createOkHttpBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        return builder;
    }

    private static void initRouterCallback() {
        IRouterCallback routerCallback = new IRouterCallback() {
            @Override
            public void generateEnrollExt(EnrollRequest enrollRequest) {
                // A null request is ignored without error.
                if (enrollRequest == null) {
                    return;
                }
                LogUtils.d("setRomSize-->");
                // The total storage is sent as a decimal string.
                enrollRequest.setRomSize(String.valueOf(StorageUtil.getTotalStorage()));
            }

            @Override
            public void generateDataSyncExt(DataSyncRequest dataSyncRequest) {
                if (dataSyncRequest == null) {
                    return;
                }
                dataSyncRequest.setRomUsed(String.valueOf(StorageUtil.getUsedStorage()));
                dataSyncRequest.setUptime(DeviceApiManager.getInstance().getBootTime() + "");
                dataSyncRequest.setKioskAppUptime("" + KioskUtils.getkioskUptime());

                // The two flags are checked independently, so both parts can apply. The system-uid
                // flag adds SIM identity and the ro.fota.version property. The system flag adds
                // signal and traffic data.
                if (ToolKitApp.isSystemUid()) {
                    initPhoneInfo(dataSyncRequest);
                    dataSyncRequest.setFotaVersion(DeviceApiManager.getInstance().getSystemProperties("ro.fota.version"));
                }
                if (ToolKitApp.isSystemTrans()) {
                    initSignalInfo(dataSyncRequest);
                }

            }

            @Override
            public void stopLogCapture(long taskId) {
                LogCaptureManager.getInstance().stopLogCapture(taskId);
            }

            @Override
            public String getCacheData(String key) {
                return CacheUtils.getCacheData(key);
            }

            @Override
            public void onPackageUninstalled(String packageName, long taskId) {
                // An uninstall is reported with 0 as the second argument, together with the given
                // task id.
                AppChangeReportWork.start(packageName, 0, taskId);
            }

            @Override
            public void disableWifiSetting(boolean disabled) {
                // The request is ignored unless ToolKitApp reports the system flag.
                if (ToolKitApp.isSystemTrans()) {
                    DevicePolicyApiManager.getInstance().disableWifiSetting(disabled);
                }
            }

            @Override
            public boolean isLocationEnable() {
                return EasyDevicePolicyManager.instance().getDpcGateWay().isLocationEnabled();
            }

            @Override
            public void checkHistroyPolicy(List<TaskData> taskDatas) {
                AppRestrictionsProxy.checkHistroyPolicy(taskDatas);
            }

        };
        ToolUtils.setRouterCallback(routerCallback);
    }

    private static void initPhoneInfo(DataSyncRequest dataSyncRequest) {
        // The three lists stay aligned: each SIM slot adds exactly one entry to each list, with ""
        // when a call throws. Entry i therefore always belongs to slot i. With a SIM count of zero
        // or less, the request fields are left unset.
        int simCount = NetworkUtils.getSimCount();
        List<String> imsiList = new ArrayList<>();
        List<String> phoneList = new ArrayList<>();
        List<String> mccmncList = new ArrayList<>();
        if (simCount <= 0) {
            return;
        }
        SystemApi systemApi = SystemApi.getInstance(ToolKitApp.getApplication());
        for (int i = 0; i < simCount; i++) {
            try {
                String imsi = systemApi.getImsi(i);
                imsiList.add(imsi);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("getImsi error-->" + e.getMessage());
                imsiList.add("");
            }
            try {
                String phoneNo = systemApi.getPhoneNumber(i);
                LogUtils.d("phoneNo==getPhoneNumber:" + phoneNo);

                // An empty result from getPhoneNumber falls back to getLine1Number. That value is
                // added even if it is also empty.
                if (TextUtils.isEmpty(phoneNo)) {
                    phoneNo = systemApi.getLine1Number(i);
                    LogUtils.d("phoneNo==getLine1Number:" + phoneNo);
                }

                phoneList.add(phoneNo);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("getPhoneNumber error-->" + e.getMessage());
                phoneList.add("");
            }

            try {
                String mccmnc = systemApi.getMccMnc(i);
                mccmncList.add(mccmnc);
            } catch (Exception e) {
                e.printStackTrace();
                mccmncList.add("");
            }
        }
        dataSyncRequest.setImsi(imsiList);
        dataSyncRequest.setMccmnc(mccmncList);
        dataSyncRequest.setTelNo(phoneList);
    }

    private static void initSignalInfo(DataSyncRequest dataSyncRequest) {
        List<SingalInfo> signal = TelephonUtils.getSignalStrengths();
        // A null signal list is sent as an empty string rather than as JSON.
        String signalJson = signal == null ? "" : GsonUtils.toJson(signal);
        dataSyncRequest.setTelephonys(signalJson);

        //流量检测
        int simCount = NetworkUtils.getSimCount();
        // With no SIM, the signal JSON is already set but simFlows is left unset.
        if (simCount <= 0) {
            return;
        }
        List<SimFlow> simFlows = new ArrayList<>();
        SystemApi systemApi = SystemApi.getInstance(ToolKitApp.getApplication());
        for (int i = 0; i < simCount; i++) {
            try {
                String imsi = systemApi.getImsi(i);
                SimFlow simFlow = new SimFlow();
                // A slot with an IMSI gets its usage from the start of today to now, and from the
                // first day of the month to now. A slot with an empty IMSI gets 0 for both and no
                // IMSI. A slot whose calls throw is left out, so list positions need not match
                // slot numbers.
                if (!TextUtils.isEmpty(imsi)) {
                    simFlow.setImsi(imsi);
                    long currentDayTotalBytes = NetworkStatsUtils.querySummary(imsi, TimeUtils.getCurrentDayTimeMills(), System.currentTimeMillis());
                    LogUtils.d("imsi:" + imsi + " current day totalBytes==>" + currentDayTotalBytes);
                    simFlow.setDayFlow(currentDayTotalBytes);
                    long currentMonthTotalBytes = NetworkStatsUtils.querySummary(imsi, TimeUtils.getCurrentMonthFirstDayTimeMills(), System.currentTimeMillis());
                    LogUtils.d("imsi:" + imsi + " current month totalBytes==>" + currentMonthTotalBytes);
                    simFlow.setMonthFlow(currentMonthTotalBytes);
                } else {
                    simFlow.setDayFlow(0L);
                    simFlow.setMonthFlow(0L);
                    LogUtils.d("imsi is empty--");
                }
                simFlows.add(simFlow);


            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("getImsi error-->" + e.getMessage());
            }
        }
        // simFlows is sent as a JSON array string; it is empty if every slot threw.
        dataSyncRequest.setSimFlows(GsonUtils.toJson(simFlows));
    }
}
