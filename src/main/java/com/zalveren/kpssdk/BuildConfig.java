package com.zalveren.kpssdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zalveren.kpssdk";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://api.service.example/api/v1";
  public static final String ADMIN_URL = "https://admin.service.example/kps/admin/api/v1";
  public static final String BASE_URL_V2 = "https://api.service.example/api/v2";
  public static final String BASE_AUTH_URL = "https://auth.service.example/api/v1";
  public static final String ENV_STR = "prd";
  public static final String FLAVOR = "prdserver";
}
