package com.caldevel.toolkit.bean;

/**
 * A weekly window of a device time fence: the same JSON shape (name, value[startTime,endTime]) as an
 * app time fence without its package.
 */
public class TimeFence extends AppTimeFence {
}
