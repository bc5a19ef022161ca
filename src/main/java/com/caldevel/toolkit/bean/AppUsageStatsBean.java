package com.caldevel.toolkit.bean;

/**
 * One app's usage in a usage-stats report (TaskUsageStatsReport); no field is read in the project.
 */
public class AppUsageStatsBean {
}
