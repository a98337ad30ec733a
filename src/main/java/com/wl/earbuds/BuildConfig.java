package com.wl.earbuds;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.wl.earbuds";
  public static final String BUILD_TYPE = "debug";
  public static final boolean LOG_DEBUG = true;
  public static final int versionCode = 35;
  public static final String versionName = "1.0.5";
}
