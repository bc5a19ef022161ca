package com.caldevel.toolkit.bean;

/**
 * Mobile data used by one SIM on one day, reported to the server.
 */
public class SimDailyFlow {
    private String imsi;
    /**
     * Setters only, so the object is built for the report and never read back.
     */
    private long startTime;
    private long totalBytes;

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
