package com.caldevel.commonpages;

public class BR {
  /**
   * Id 0 stands for all variables, and it is the only id declared.
   */
  public static final int _all = 0;
}
