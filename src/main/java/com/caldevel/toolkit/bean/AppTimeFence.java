/*
 * Gson model that pairs a package name and a fence name with a list of start and end time windows,
 * plus a local _Id. TimeVal holds one window, with its times kept as strings.
 */
package com.caldevel.toolkit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppTimeFence implements Serializable {

    @SerializedName("pkgName")
    private String pkgName;
    @SerializedName("name")
    public String name;
    /**
     * The JSON key is value, not timeVal; each element is one start and end window.
     */
    @SerializedName("value")
    public List<TimeVal> timeVal;

    /**
     * This field has no SerializedName, so Gson maps it by its field name _Id; it is set and read
     * through get_Id and set_Id.
     */
    private int _Id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TimeVal> getTimeVal() {
        return timeVal;
    }

    public void setTimeVal(List<TimeVal> timeVal) {
        this.timeVal = timeVal;
    }

    public int get_Id() {
        return _Id;
    }

    public void set_Id(int _Id) {
        this._Id = _Id;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public String toString() {
        return "AppTimeFence{" +
                "_Id=" + _Id +
                ", pkgName='" + pkgName + '\'' +
                ", name='" + name + '\'' +
                ", timeVal=" + timeVal +
                '}';
    }

    /**
     * A non-static inner class, so each TimeVal instance is tied to an enclosing AppTimeFence
     * instance.
     */
    public class TimeVal implements Serializable {
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("endTime")
        public String endTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "TimeVal{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    '}';
        }
    }

}
