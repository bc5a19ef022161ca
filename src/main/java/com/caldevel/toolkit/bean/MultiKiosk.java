/*
 * Pairs a time value with a list of KioskApp entries, both filled by Gson from the keys time and
 * appList.
 */
package com.caldevel.toolkit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MultiKiosk implements Serializable {

    /**
     * Boxed Long that starts at 0L, so getTime is non-null unless setTime(null) is called.
     */
    @SerializedName("time")
    private Long time = 0L;

    @SerializedName("appList")
    private List<KioskApp> appList;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public List<KioskApp> getAppList() {
        return appList;
    }

    public void setAppList(List<KioskApp> appList) {
        this.appList = appList;
    }

    /**
     * Wraps time in quotes even though it is a number.
     */
    @Override
    public String toString() {
        return "MultiKiosk{" +
                "time='" + time + '\'' +
                ", appList=" + appList +
                '}';
    }
}
