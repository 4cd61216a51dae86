package com.bratalin.yangguang;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bratalin.yangguang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 10301;
  public static final String VERSION_NAME = "1.3.1";
}
