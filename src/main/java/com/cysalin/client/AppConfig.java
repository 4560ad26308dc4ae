/*
 * Compile-time constants for the release build: debug flag, package name, build type, channel and
 * version.
 */
package com.cysalin.client;

/*
 * 应用构建配置常量
 */

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.cysalin.client";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.1.3.1";

}
