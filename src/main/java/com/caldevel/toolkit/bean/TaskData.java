/*
 * Represents one task entry: a name, an integer value, a version string, an extend string and a
 * policy id. It is built either by Gson from the @SerializedName keys or by parseJson and
 * parseStrJson from org.json. The local result and status start as success and idle, and parseJson
 * never sets them. compareTo orders entries by value alone. isExecuteAction looks up the stored
 * entry with the same name through EasyDbHepler.getTaskData. It accepts this entry unless its
 * version is lower than the stored one.
 */
package com.caldevel.toolkit.bean;

import android.text.TextUtils;

import com.caldevel.toolkit.db.EasyDbHepler;
import com.caldevel.toolkit.utils.LogUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class TaskData implements Serializable, Comparable<TaskData> {

    @Expose(deserialize = false, serialize = false)
    public static final transient String RESULT_FAIL = "2";
    @Expose(deserialize = false, serialize = false)
    public static final transient String RESULT_SUCCESS = "1";

    @Expose(deserialize = false, serialize = false)
    public static final transient String STATUS_COMPLETE = "complete";
    @Expose(deserialize = false, serialize = false)
    public static final transient String STATUS_IDEL = "idel";
    @Expose(deserialize = false, serialize = false)
    public static final transient String STATUS_EXECUTED = "executed";

    @Expose(deserialize = false, serialize = false)
    public static final transient int VALUE_CLOSE = 0;
    @Expose(deserialize = false, serialize = false)
    public static final transient int VALUE_OPEN = 1;

    private String result = RESULT_SUCCESS;



    protected String status = STATUS_IDEL;

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private Integer value;

    @SerializedName("version")
    private String version;

    @SerializedName("extend")
    private String extend;

    @SerializedName("policyId")
    private String policyId;

    @Override
    public int compareTo(TaskData o) {
        return value.compareTo(o.value);
    }

    /**
     * Returns null when str is not a valid JSON object, because the JSONException is caught here.
     */
    public static TaskData parseStrJson(String str) {
        try {
            return parseJson(new JSONObject(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing value key becomes 0 (VALUE_CLOSE), and a missing version becomes "", which
     * getVersion then reports as "0".
     */
    public static TaskData parseJson(JSONObject jsonObject) {
        try {
            TaskData taskData = new TaskData();
            taskData.setName(jsonObject.optString("name"));
            taskData.setValue(jsonObject.optInt("value"));
            taskData.setVersion(jsonObject.optString("version"));
            taskData.setExtend(jsonObject.optString("extend"));
            taskData.setPolicyId(jsonObject.optString("policyId"));
            return taskData;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public String getVersion() {
        // Null or empty counts as "0", so getVersionLong gets a number to parse.
        if (TextUtils.isEmpty(version)) return "0";
        return version;
    }

    /**
     * For example, "15" gives 15, while "1.2" or "v2" throws NumberFormatException, which is
     * logged, and the method returns 0.
     */
    public long getVersionLong(){
        try {
            return Long.parseLong(getVersion());
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.wtf("TaskData",e.getMessage(),e);
        }
        return 0;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean enable() {
        // Unboxes value and is true only when it equals 1. Any other number, such as 2, counts as
        // disabled.
        return value == VALUE_OPEN;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    @Override
    public String toString() {
        return "TaskData{" +
                "name='" + name + '\'' +
                ", value=" + value +
                ", version=" + version +
                ", extend='" + extend + '\'' +
                ", policyId=" + policyId +
                '}';
    }

    public boolean isExecuteAction() {
        // Returns true when nothing is stored under this name. Otherwise, incoming "3" against
        // stored "5" gives false and is logged, while "5" against "5" gives true.
        TaskData taskData = EasyDbHepler.getTaskData(name);
        if (taskData != null) {
            // An empty stored version counts as -1, so any incoming version (empty gives 0) wins:
            // 0 >= -1. Versions like "1.2" count as 0 here, as in getVersionLong().
            long actionVersion = TextUtils.isEmpty(this.version) ? 0 : getVersionLong();
            long dbVersion = TextUtils.isEmpty(taskData.getVersion()) ? -1 : taskData.getVersionLong();
            // Logs only when the entry is rejected, to show both versions.
            if (actionVersion < dbVersion) {
                LogUtils.d("actionVersion->" + actionVersion + "  dbVersion->" + dbVersion + " ##" + this.toString());
            }
            return actionVersion >= dbVersion;
        }
        return true;
    }
}
