/*
 * Defines event name strings, plus two further strings in the nested Value interface, all of them
 * implicitly public static final. The explicit public static final on three fields changes
 * nothing, because interface fields carry those modifiers anyway.
 */
package com.caldevel.toolkit.commad;

public interface IEvent {
    String MESSAGE = "message"; //消息通知
    String ALERT_MESSAGE = "alert_message"; //弹窗消息通知
    String WINDOW_FLOAT = "window_float"; //悬浮窗
    String ACTION_DATA = "action_data"; //操作数据型
    String APP_UPDATE = "app_update"; //应用更新，或者直接安装
    public static final String KIOSK_CHANGE = "kiosk_change"; // kiosk发生变化
    public static final String APP_STATE_CHANGE = "app_state_change"; // App状态发生变化
    public static final String SETTINGS_CHANGE = "settings_change"; // 设置中kiosk、锁定、按键、当前应用等发生了变化

    String SINGLE_KIOSK_DOWNLOAD_PERCENT = "single_kiosk_download_percent";//下载百分比进度
    String SINGLE_KIOSK_DOWNLOAD_COMPLETE = "single_kiosk_download_complete";//下载完成
    /**
     * The value begins with an uppercase SINGLE_KIOSK_ prefix, unlike the lowercase values around
     * it, so comparisons must use it exactly as written.
     */
    String SINGLE_KIOSK_REBOOT_OFFLINE = "SINGLE_KIOSK_reboot_offline";//提示下载中断

    String BOOT_COMPLETE = "boot_complete"; //开机完成
    /**
     * The upload and download progress events share a comment but have distinct values, so a
     * listener for one never receives the other.
     */
    String TRANSFER_FILE_UPLOAD_PROCESSING = "transfer_file_upload_processing"; //文件传输进度刷新
    String TRANSFER_FILE_UPLOAD_REFRESH_ALL = "transfer_file_upload_refresh_all"; //刷新所有任务列表

    String TRANSFER_FILE_DOWNLOAD_PROCESSING = "transfer_file_download_processing"; //文件传输进度刷新
    String TRANSFER_FILE_DOWNLOAD_REFRESH_ALL = "transfer_file_download_refresh_all"; //刷新所有任务列表

    String LOCK_MESSAGE_CHANGE = "lock_message_change"; //是否更新所有的锁定消息
    String LOCK_AND_SHOW_MESSAGE = "lock_and_show_message"; //锁定展示Message内容
    /**
     * Matching uses the value slient_install as written, which is spelled differently from the
     * constant name.
     */
    String SILENT_INSTALL = "slient_install";       //静默安装apk
    String SYSTEM_BROADCAST = "system_broadcast"; //系统广播
    public interface Value {
        String LOCK_DEVICE_UNAVAILABLE_KIOSK = "lock_device_unavailable_kiosk"; //锁设备不可用推送给Kiosk
        String CLEAR_KIOSK = "clear_kiosk"; //清理kiosk
    }
}
