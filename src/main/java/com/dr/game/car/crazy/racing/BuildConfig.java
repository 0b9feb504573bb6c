package com.dr.game.car.crazy.racing;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean LOG_DEBUG = true;
  public static final String APPLICATION_ID = "com.dr.game.car.crazy.racing";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.8";
  public static final int VERSION_CODE = 8;
}
