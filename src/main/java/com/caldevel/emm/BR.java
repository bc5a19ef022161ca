package com.caldevel.emm;

/**
 * Binding property ids; 0 means all properties.
 */
public class BR {
  public static final int _all = 0;

  /**
   * Ids must match the keys in DataBinderMapperImpl.InnerBrLookup, which maps each id back to its
   * name.
   */
  public static final int aversion = 1;

  public static final int buildNumber = 2;

  public static final int deviceId = 3;

  public static final int mVersion = 4;

  public static final int model = 5;
}
