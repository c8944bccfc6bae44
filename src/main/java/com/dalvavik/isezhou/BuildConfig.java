package com.dalvavik.isezhou;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixnevex.ez.fccomponent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Pro";
  public static final int VERSION_CODE = 126;
  public static final String VERSION_NAME = "1.2.1";
  public static final String serverAddr = "https://ai.app.example/";
  public static final String serverAddrUrl = "https://ai.app.example/web-app";
  public static final String wechat_appId = "WECHAT_APP_ID";
  public static final String wechat_userName = "WECHAT_USER_NAME";
  public static final Boolean isAARMode = false;
}
