/*
 * Builds the JSON upload body for a task result. createRequestBody parses the given JSON array
 * into TaskData objects with GsonUtils and puts them on a new report with the task id. It then
 * serializes the whole report back to JSON and wraps it in an OkHttp body typed application/json;
 * charset=utf-8.
 */
package com.caldevel.toolkit.bean;

import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TaskReport implements Serializable {

    @SerializedName("taskId")
    long taskId;

    @SerializedName("data")
    List<TaskData> data;


    /**
     * Starts at 1, and createRequestBody never changes it, so each body it builds sends status 1.
     */
    @SerializedName("status")
    int status = 1;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public List<TaskData> getData() {
        return data;
    }

    public void setData(List<TaskData> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * The json argument must be a JSON array of task objects, because it is parsed as a List of
     * TaskData.
     */
    public static RequestBody createRequestBody(long taskId, String json) {
        TaskReport taskReport = new TaskReport();
        taskReport.setTaskId(taskId);
        taskReport.setData(GsonUtils.fromJson(json, new TypeToken<List<TaskData>>() {
        }.getType()));
        String postJson = GsonUtils.toJson(taskReport);
        // Logs the full outgoing body at error level.
        LogUtils.e("postJson=====>" + postJson);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
    }

    @Override
    public String toString() {
        return "TaskReport{" +
                "taskId=" + taskId +
                ", data=" + data +
                ", status=" + status +
                '}';
    }
}
