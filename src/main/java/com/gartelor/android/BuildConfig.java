package com.gartelor.android;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.gartelor.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.0.0823";
  public static final String BASE_SHARE_TREE_URL = "http://download.vendor.example/shareTree/production/shareTree.html";
  public static final String BASE_URL = "https://apps.service.example:8443";
  public static final String BASE_WEEX_URL = "http://static.vendor.example/app/views/andoroid/production/";
  public static final String ETHEREUM_URL = "http://203.0.113.10:8545";
}
