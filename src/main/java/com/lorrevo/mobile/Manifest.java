package com.lorrevo.mobile;

public final class Manifest {
  public static final class permission {
    /**
     * Each name is prefixed with the application id com.lorrevo.mobile.
     */
    public static final String JPUSH_MESSAGE_PERMISSION = "com.lorrevo.mobile.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE_PERMISSION = "com.lorrevo.mobile.permission.MIPUSH_RECEIVE";
  }
}
