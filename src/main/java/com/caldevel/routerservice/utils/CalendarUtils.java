/*
 * Builds wall-clock times from a day code, an hour and a minute on the current Calendar. Day 0
 * means today, 1 to 6 map to Calendar.MONDAY to SATURDAY through day + 1, and 7 moves one week
 * further. Seconds and milliseconds stay those of the moment of the call.
 */
package com.caldevel.routerservice.utils;

import com.caldevel.toolkit.utils.LogUtils;

import java.util.Calendar;

public class CalendarUtils
{
	public static boolean largeThanCurrent(int day, int hour, int minute)
	{
		LogUtils.d("day: " + day + "; hour: " + hour + "; minute: " + minute);
		Calendar current = Calendar.getInstance();
		Calendar target = Calendar.getInstance();
		// day 为 7 时顺延到下一周
		if (day == 7) {
			target.add(Calendar.WEEK_OF_YEAR, 1);
		}
		// Setting DAY_OF_WEEK stays within the current week, so a day earlier in that week lies in
		// the past and the method returns false.
		if (day != 0) {
			target.set(Calendar.DAY_OF_WEEK, day + 1);
		}
		target.set(Calendar.HOUR_OF_DAY, hour);
		target.set(Calendar.MINUTE, minute);
		LogUtils.d("current: " + current.getTimeInMillis() + " ; target: " + target.getTimeInMillis());
		return target.after(current);
	}

	public static boolean largeThanCurrent(long time)
	{
		LogUtils.d("time: "+time);
		Calendar current = Calendar.getInstance();
		Calendar target = Calendar.getInstance();
		target.setTimeInMillis(time);
		LogUtils.d("current: " + current.getTimeInMillis());
		return target.after(current);
	}

	public static long getTargetTime(int day, int hour, int minute, int addDay, int addWeek)
	{
		LogUtils.d("day: " + day + "; hour: " + hour + "; minute: " + minute + "; addDay: " + addDay + "; addWeek: " + addWeek);
		Calendar target = Calendar.getInstance();
		// day 为 7 时多顺延一周
		if (day == 7) {
			target.add(Calendar.WEEK_OF_YEAR, addWeek + 1);
		} else {
			target.add(Calendar.WEEK_OF_YEAR, addWeek);
		}
		// addDay applies only when day is 0. Example: day 0, addDay 1, addWeek 0, hour 8, minute
		// 30 gives tomorrow at 08:30.
		if (day == 0) {
			target.add(Calendar.DAY_OF_YEAR, addDay);
		} else {
			target.set(Calendar.DAY_OF_WEEK, day + 1);
		}
		target.set(Calendar.HOUR_OF_DAY, hour);
		target.set(Calendar.MINUTE, minute);
		return target.getTimeInMillis();
	}
}
