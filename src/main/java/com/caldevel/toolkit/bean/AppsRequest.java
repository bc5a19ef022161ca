package com.caldevel.toolkit.bean;

import java.util.List;

/**
 * Body of the app-change report.
 */
public class AppsRequest {
    /**
     * Write-only request body. taskId is a long here but a String in PolicyModel.
     */
    private long taskId;
    private List<AppInfo> data;

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setData(List<AppInfo> data) {
        this.data = data;
    }
}
