/*
 * Keeps the device identity in static fields, so every caller and every instance share one set of
 * values.
 */
package com.cysalin.client.model;

/**
 * Identity of this device, sent with every request.
 */
public class DeviceInfo {

    public static String imei;
    public static String deviceId;
    public static String subscriberId;
    public static String deviceName;
    public static String brand;
    public static String deviceSystemVer;

    @Override
    public String toString() {
        // Reads the static fields, so all instances print the same text; a field never assigned
        // prints as "null".
        return "imei=" + imei + ", deviceId=" + deviceId + ", subscriberId=" + subscriberId
                + ", deviceName=" + deviceName + ", brand=" + brand + ", deviceSystemVer=" + deviceSystemVer;
    }
}
