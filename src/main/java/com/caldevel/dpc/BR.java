package com.caldevel.dpc;

/**
 * Integer ids for bindable properties; _all is 0 and the other names follow in ascending order.
 */
public class BR {
    /**
     * These ids must match the names in DataBinderMapperImpl's InnerBrLookup.
     */
    public static final int _all = 0;
    public static final int aversion = 1;
    public static final int buildNumber = 2;
    public static final int deviceId = 3;
    public static final int mVersion = 4;
    public static final int model = 5;
}
