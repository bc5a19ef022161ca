package com.caldevel.toolkit.recipe;

import com.caldevel.toolkit.bean.DataSyncRequest;
import com.caldevel.toolkit.bean.EnrollRequest;
import com.caldevel.toolkit.bean.TaskData;

import java.util.List;

/**
 * Hooks the router service hands to the toolkit through ToolUtils.setRouterCallback.
 */
public interface IRouterCallback {

    void generateEnrollExt(EnrollRequest enrollRequest);

    void generateDataSyncExt(DataSyncRequest dataSyncRequest);

    /**
     * The same task id is passed to onPackageUninstalled.
     */
    void stopLogCapture(long taskId);

    String getCacheData(String key);

    void onPackageUninstalled(String packageName, long taskId);

    /**
     * True asks for the setting to be blocked, and false allows it again.
     */
    void disableWifiSetting(boolean disabled);

    boolean isLocationEnable();

    void checkHistroyPolicy(List<TaskData> taskDatas);
}
