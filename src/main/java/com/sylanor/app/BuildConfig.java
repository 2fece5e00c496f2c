package com.sylanor.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pulsepath.mobile";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  public static final String API_URL = "https://service-host.example/api";
  public static final String API_KEY = "YOUR_API_KEY";
}
