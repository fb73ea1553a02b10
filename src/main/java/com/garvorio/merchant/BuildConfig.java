package com.garvorio.merchant;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.garvorio.merchant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.5";
  // The system property merchant.url points the app at another server, such as the stand-in in stubs/.
  public static final String URL_BASE = System.getProperty("merchant.url", "http://203.0.113.10/MERCHANTAPI/MerchantAPI.svc/merchantapi/api/");
}
