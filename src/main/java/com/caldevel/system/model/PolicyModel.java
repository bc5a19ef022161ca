package com.caldevel.system.model;

import java.util.List;

/**
 * A policy task (emm_policy_main) with its policies.
 */
public class PolicyModel {
    private String taskId;
    private String intfType;
    /**
     * status has a setter but no getter, so it can never be read back from this model.
     */
    private int status;
    /**
     * data stays null until setData is called.
     */
    private List<PolicyDataModel> data;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getIntfType() {
        return intfType;
    }

    public void setIntfType(String intfType) {
        this.intfType = intfType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<PolicyDataModel> getData() {
        return data;
    }

    public void setData(List<PolicyDataModel> data) {
        this.data = data;
    }
}
