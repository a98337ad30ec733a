package com.wl.resource;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.wl.resource";
  public static final String BUILD_TYPE = "debug";
}
