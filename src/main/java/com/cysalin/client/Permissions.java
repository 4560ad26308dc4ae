/*
 * Holds the name string of the app's custom push message permission.
 */
package com.cysalin.client;

/**
 * 应用自定义的权限
 */
public final class Permissions {

    public static final class JPushPermissions {

        public static final String JPUSH_MESSAGE = "com.cysalin.client.permission.JPUSH_MESSAGE";

    }
}
