package com.sg.brironor.unity;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sg.brironor.unity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jingli";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String APIKey = "YOUR_API_KEY";
  public static final String PrivateKey = "YOUR_PRIVATE_KEY";
}
