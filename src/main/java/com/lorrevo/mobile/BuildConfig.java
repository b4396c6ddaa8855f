package com.lorrevo.mobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorrevo.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "2.3.0";
  public static final boolean ENABLE_LOGGING = false;
  public static final boolean ENABLE_DEBUG_MODE = false;
  public static final String APP_KEY_PRIMARY = "YOUR_APP_KEY";
  public static final String APP_SECRET = "YOUR_APP_SECRET";
  public static final String APP_KEY_SECONDARY = "YOUR_SECONDARY_APP_KEY";
  public static final String LIBRARY_VERSION_NAME = "1.4.9";
}
