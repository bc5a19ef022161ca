package com.caldevel.toolkit.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Server answer of a data sync or control request: the policies/commands to run under one task id.
 */
public class TaskResponse {
    private int result;
    private String md5;
    private Long taskId;
    private List<TaskData> data;

    /**
     * Reads each task through TaskData.parseJson, so a JSON "extend" stays a string; null on malformed JSON.
     */
    public static TaskResponse parseJson(String body) {
        try {
            JSONObject json = new JSONObject(body);
            TaskResponse response = new TaskResponse();
            // optInt gives 0 when "result" is missing or not numeric, so 0 also stands for an
            // absent field.
            response.result = json.optInt("result");
            response.md5 = json.optString("md5");
            // optLong yields 0 for a missing "taskId", so a parsed response never holds a null
            // taskId; only setTaskId can make it null.
            response.taskId = json.optLong("taskId");
            JSONArray array = json.optJSONArray("data");
            response.data = new ArrayList<>();
            // A missing or non-array "data" leaves an empty list, not null.
            for (int i = 0; array != null && i < array.length(); i++) {
                response.data.add(TaskData.parseJson(array.getJSONObject(i)));
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including one malformed element, discards the whole response.
        return null;
    }

    public void sortTaskList() {
        // Sorts in place in TaskData's natural order; a null list is left as it is.
        if (data != null) Collections.sort(data);
    }

    public int getResult() {
        return result;
    }

    public String getMd5() {
        return md5;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public List<TaskData> getData() {
        return data;
    }

    public void setData(List<TaskData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TaskResponse{result=" + result + ", md5='" + md5 + "', taskId=" + taskId + ", data=" + data + '}';
    }
}
