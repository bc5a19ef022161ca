package com.caldevel.system.model;

import java.util.List;

/**
 * One policy (name, value, version) with its extend list, as the settings pages and emm_policy_data hold it.
 */
public class PolicyDataModel {
    private String name;
    private String value;
    private String version;
    /**
     * result can only be set and version can only be read. Neither has the opposite accessor.
     */
    private int result;
    /**
     * extend is null until setExtend is called. Nothing here defaults it to an empty list.
     */
    private List<PolicyDataExtendModel> extend;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVersion() {
        return version;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<PolicyDataExtendModel> getExtend() {
        return extend;
    }

    public void setExtend(List<PolicyDataExtendModel> extend) {
        this.extend = extend;
    }
}
