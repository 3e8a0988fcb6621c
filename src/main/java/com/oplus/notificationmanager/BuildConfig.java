package com.oplus.notificationmanager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_CN = false;
  public static final boolean IS_TABLET = false;
  public static final boolean IS_FLAVOR_OH = false;
  public static final boolean IS_FLAVOR_OH_COMMON = false;
  public static final String APPLICATION_ID = "com.oplus.notificationmanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "realmePhoneExportAall";
  public static final String FLAVOR_b = "realme";
  public static final String FLAVOR_device = "phone";
  public static final String FLAVOR_area = "export";
  public static final String FLAVOR_apilevel = "aall";
  public static final int VERSION_CODE = 13992100;
  public static final String VERSION_NAME = "13.99.12.22";
}
