/*
 * Pairs an IMSI string with a day counter and a month counter held as plain longs that start at 0.
 * The class only stores these values and prints them.
 */
package com.caldevel.toolkit.bean;

import java.io.Serializable;

public class SimFlow implements Serializable {

    /**
     * Package-private rather than private like the other fields, so classes in this package can
     * read it directly.
     */
    String imsi;
    private long dayFlow;
    private long monthFlow;

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public long getDayFlow() {
        return dayFlow;
    }

    public void setDayFlow(long dayFlow) {
        this.dayFlow = dayFlow;
    }

    public long getMonthFlow() {
        return monthFlow;
    }

    public void setMonthFlow(long monthFlow) {
        this.monthFlow = monthFlow;
    }

    @Override
    public String toString() {
        return "SimFlow{" +
                "imsi='" + imsi + '\'' +
                ", dayFlow=" + dayFlow +
                ", monthFlow=" + monthFlow +
                '}';
    }
}
