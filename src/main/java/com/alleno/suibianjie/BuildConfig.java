package com.alleno.suibianjie;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jiedai.zhiqiang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi_jiedai_zhiqiang";
  public static final int VERSION_CODE = 3100;
  public static final String VERSION_NAME = "5.1";
  public static final boolean LOG_DEBUG = false;
}
