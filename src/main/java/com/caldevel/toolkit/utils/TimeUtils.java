package com.caldevel.toolkit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Local-time helpers. Weekdays are numbered Monday = 1 ... Sunday = 7; times of day are "HH:mm".
 */
public class TimeUtils {

    /** "HH:mm" of the time. */
    public static String getHSDate(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** "yyyy-MM-dd HH:mm:ss" of the time. */
    public static String allTimeTransDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether now lies between the two "HH:mm" times, both included; a window whose end is before
     * its start runs over midnight. Unparsable times give false.
     */
    public static boolean isTimeInScope(String start, String end) {
        int from = minuteOfDay(start);
        int to = minuteOfDay(end);
        if (from < 0 || to < 0) return false;
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return from <= to ? current >= from && current <= to : current >= from || current <= to;
    }

    private static int minuteOfDay(String hhmm) {
        try {
            String[] parts = hhmm.trim().split(":");
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (Exception e) {
            LogUtils.e("bad time: " + hhmm);
            return -1;
        }
    }

    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    public static int getTodayWeekday() {
        return getDayOfWeek(new Date());
    }

    /** Midnight at the start of today. */
    public static long getCurrentDayTimeMills() {
        return getDayBefore(0);
    }

    /** Midnight at the start of this month's first day. */
    public static long getCurrentMonthFirstDayTimeMills() {
        Calendar calendar = startOfToday();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /** Midnight at the start of the day that is the given number of days from today (-1 = yesterday). */
    public static long getDayBefore(int days) {
        Calendar calendar = startOfToday();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    private static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
