package com.caldevel.toolkit.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Custom schedule of a file-download or file-upload folder: type 1 once at date, 2 weekly on week at point, else every hour hours from date.
 */
public class FileSyncRule implements Serializable {
    private int type;
    private String date;
    private String point;
    private int week;
    private int hour;

    /**
     * Any type other than 1 or 2, including the default 0, falls through to the hourly rule.
     */
    public boolean isOnce() {
        return type == 1;
    }

    public boolean isWeekly() {
        return type == 2;
    }

    /** The date ("yyyy-MM-dd HH:mm") in millis, 0 when absent or unreadable. */
    public long getLongOfDate() {
        try {
            // A new SimpleDateFormat is made on each call because that class is not thread-safe.
            // Parsing uses the device's default time zone, so the same text gives different millis
            // in different zones.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public String getPoint() {
        return point;
    }

    public int getWeek() {
        return week;
    }

    public int getHour() {
        return hour;
    }
}
