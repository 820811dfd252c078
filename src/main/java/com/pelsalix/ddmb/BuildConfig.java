package com.pelsalix.ddmb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelsalix.ddmb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "GooglePlay";
  public static final int VERSION_CODE = 64;
  public static final String VERSION_NAME = "4.7.2";
  // Fields from product flavor: GooglePlay
    public static final boolean LOG_DEBUG = false;
}
