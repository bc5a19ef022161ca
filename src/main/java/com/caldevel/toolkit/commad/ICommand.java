/*
 * Holds string keys for remote commands as top-level constants and for policy settings in the
 * nested Policy interface. Every field in an interface is implicitly public static final, so
 * callers compare incoming strings against these values directly. Several names differ from their
 * values: ACTION_OTA_CHECK is checkNow, ACTION_LOCATION_OFF is locationShut and
 * Policy.DEVICETIMEFENCE is timefence. Anything that matches on text must therefore use the value,
 * not the name.
 */
package com.caldevel.toolkit.commad;

/**
 * The interface declares no methods and serves only as a namespace; a class that implements it
 * inherits the constants and can use them unqualified.
 */
public interface ICommand {

    //  地图
    String ACTION_LOCATION = "location";
    String ACTION_LOGCAPTURE = "logCapture";
    /**
     * The value is TCPing with exactly this mixed case, so a case-sensitive comparison will not
     * match TCPING or tcping.
     */
    String ACTION_TCPING = "TCPing";

    /**
     * This has the same value, appListReport, as Policy.APPLISTREPORT, so the two constants cannot
     * be told apart wherever only the string is compared.
     */
    String ACTION_APPLISTREPORT = "appListReport";//   应用列表回报
    String ACTION_APPUSETIMELIST = "appUseTimeList";//   应用使用时长回报

    String ACTION_SCREENSHOT = "screenShot";//     截图
    String ACTION_DATASYNC = "dataSync";//         数据同步
    String ACTION_UNBUNDLE = "unbundle";//             解绑
    String ACTION_SENDMSG = "sendMsg";//           发送信息
    String ACTION_SET_SOUND = "setSound";//        设置声音
    String ACTION_LOCK = "lock";//                 锁屏
    String ACTION_OEM_CONFIG = "oemConfig";//     配置OEM
    String ACTION_FACTORYRESET = "factoryReset";//         系统恢复
    String ACTION_SOURCE_FILE = "sourceFile";//   文件导出
    /**
     * Unlike its neighbours, this command key has no ACTION_ prefix, but it belongs to the same
     * top-level set of values.
     */
    String FILE_DELETE = "fileDelete";    //      删除文件
    String ACTION_RESETPASSWORD = "resetPassword";//   重置密码
    String ACTION_REMOTECARE = "remoteCare";//     操控
    String ACTION_REBOOT = "reboot";//              重启
    String ACTION_CLEARAPPCACHE = "clearAppCache";//      清除缓存
    String ACTION_CLEARPOLICY = "clearPolicy";//        清除策略
    String ACTION_SCREENBRIGHTNESS = "screenBrightness";// 屏幕亮度
    String ACTION_POWER_OFF = "powerOff";//         关机
    String ACTION_OTA_CHECK = "checkNow";//         OTA升级检查
    String ACTION_UNLOCK = "unlock";                  //解锁
    String ACTION_UNINSTALL_OEM_CONFIG = "uninstallOemConfig";//删除自定义APP应用
    String ACTION_CLEAR_PASSCODE = "clearPasscode";// 删除维修支持密码
    String ACTION_LOCATION_ON = "locationOn";   //  开启定位
    String ACTION_LOCATION_OFF = "locationShut";    // 关闭定位
    String ACTION_UPDATE_DEVICE_NAME = "updateDeviceName";//更新设备名称


    String ACTION_INSTALLAPP = "installApp";          //安装App
    String ACTION_UNINSTALLAPP = "uninstallApp";          //卸载App


    //policy
    interface Policy {
        String DISABLEMICROPHONE = "disableMicrophone";//麦克风
        String SYNCHRONIZEDATEANDTIME = "synchronizeDateAndTime";//日期和时间同步
        String SYNCHRONIZETIMEZONE = "synchronizeTimeZone";//同步时区
        String CHANGEAPPREPORT = "changeAppReport";//应用程序发生变化及之后报告
        String FLOW = "flow";//流量
        String DISABLEWIFI = "disableWifi";//WIFI
        String DISABLEBTTRANSFER = "disableBtTransfer";//蓝牙共享
        String DISABLEBTTRANSFERFILE = "disableBtTransferFile";//蓝牙文件传输
        String DISABLEGPS = "disableGPS";//GPS
        String MOBILEDATA = "mobileData";//移动数据
        String DISABLENFCMODE = "disableNFCMode";//NFC模式
        String DISABLEFLASH = "disableFlash";//闪光灯
        String DISABLECAMERA = "disableCamera";//相机
        String DISABLEFACTORYRESET = "disableFactoryReset";//恢复出厂设置
        String DISABLEUSBDEBUGGINGMODE = "disableUSBDebuggingMode";//USB调试模式
        String DISABLEHOTSPOT = "disableHotspot";//热点
        String DISABLEEXTERNALSTORAGE = "disableExternalStorage";//内存卡
        String POWERONTIME = "powerOnTime";//开机时间
        String POWEROFFTIME = "powerOffTime";//关机时间
        String ABOUT = "about";//关于
        String ALERTS = "alerts";//弹窗
        String WALLPAPER = "wallpaper";//壁纸
        String OFFLINE_PROTECTION = "offlineProtection"; //离线保护
        String LOCKCONFIG = "lockConfig";  //配置消息
        String APPRESTRICTION = "appRestriction";   //禁用应用
        /**
         * The value apptimefence is entirely lowercase, while DEVICETIMEFENCE carries timefence;
         * keep the exact casing when matching.
         */
        String APPTIMEFENCE = "apptimefence";   //应用时间围栏
        String CHECKCYCLE = "checkCycle";   //检查时间间隔策略
        String DISABLEMESSAGE = "disableMessage";   //禁用短信
        String DEVICETIMEFENCE = "timefence";   //设备时间围栏
        String DISABLECALL = "disableCall";         //禁用电话
        String ALERTCYCLE = "alertCycle";        //弹窗时间策略
        /**
         * BOOT_ANIMATION carries powerAnimation, which pairs with shutdownAnimation in
         * SHUTDOWN_ANIMATION below.
         */
        String BOOT_ANIMATION = "powerAnimation";        //自定义开机动画图片
        String LBS = "lbs";                           //LBS扫描二维码配置
        String SHUTDOWN_ANIMATION = "shutdownAnimation";   //关机动画
        String FILEUPLOAD = "fileUpload";                  //文件上传
        String FILEDOWNLOAD = "fileDownload";              //文件下载
        String APPKIOSK = "appKiosk";       //single kiosk

        String MULTI_KIOSK = "multiKiosk";  //multikiosk,多应用锁定

        String APPLISTREPORT = "appListReport";//   apps报告
        /**
         * The name and the value differ here: the string to match is disableSafeMode.
         */
        String DISALLOWSAFEBOOT = "disableSafeMode"; //禁用安全模式
        String DISALLOWUNINSTALLAPPS = "disallowUninstallApps"; //禁止卸载应用
        String DISABLEUNKNOWNSOURCES = "disableUnknownSources";//禁用第三方安装
        String DISALLOWINSTALLAPPS = "disallowInstallApps";//禁止安装应用
        String ONLYCHARGEUSB = "onlyChargeUSB"; //USB仅充电
        String POWERLAIN = "powerLain";
        String SHUTDOWNLAIN = "shutdownLain";
        /**
         * The string to match is frpAdminEmails, not the constant name.
         */
        String FRP_ACCOUNTS = "frpAdminEmails";// 保护用户账号FactoryResetProtectionPolicy
        String NETWORKRESTRICTION = "networkRestriction";
        String INTERNETRESTRICTION = "internetRestriction";
        String DISABLEFLIGHTMODE = "disableFlightMode"; //禁用飞行模式
        String REBOOTTIME = "rebootTime"; //重启时间
        String DISABLESCREENSHOTS = "disableScreenshots";// 禁用截屏
        String DISABLEDROPDOWNSTATUSBAR = "disableDropDownStatusBar";//禁用拉下状态栏
        String SHOWQUITKEY = "showQuitKey";    //显示退出按钮
        String DISABLEVOLUMESETTING = "disableVolumeSetting";  //禁用音量调节
        String DISABLESCREENBRIGHTNESSSETTING = "disableScreenBrightnessSetting"; //禁用亮度调节
        String DISABLENOTIFYBAR = "disableNotifyBar";  //禁用通知栏
        String WLAN = "wlan";  //wlan设置
        /**
         * disableMobileData and MOBILEDATA's mobileData are separate keys, so a check for one
         * never matches the other.
         */
        String DISABLEMOBILEDATA = "disableMobileData"; //禁用流量设置
        String WIFICONFIGURATION = "wifiConfiguration";//wifi设置
        String APPPOLICY = "appPolicy";//App policy
    }
}
