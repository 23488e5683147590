package com.lanvetec.lr1975;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvetec.lr1975";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prdserver";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "1.0.36";
  public static final String ENV_STR = "prd";
}
