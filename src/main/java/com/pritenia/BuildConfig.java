package com.pritenia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String ENVIRONMENT = "chengyunduan";
  public static final String FLAVOR = "hcdcarrier";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "2.50.10.100";
  public static final String CODEPUSH_KEY = "YOUR_CODEPUSH_DEPLOYMENT_KEY";
  public static final String APPLICATION_ID = "com.ydz.carrier";
  public static final String BUILD_TYPE = "release";
}
