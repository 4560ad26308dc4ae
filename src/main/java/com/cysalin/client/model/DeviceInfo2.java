/*
 * Mutable bean for one listed device; each field starts null or zero and is filled by its own
 * setter, with no checks on the values passed in.
 */
package com.cysalin.client.model;

/**
 * One device row of the device management screen.
 */
public class DeviceInfo2 {

    private String deviceName;
    private String deviceModel;
    private String deviceVersion;
    private String deviceId;
    /**
     * Stored as given; no format check is made on the MAC text.
     */
    private String deviceMac;
    /**
     * Trust status as an int whose codes get no meaning here; it reads 0 until setTrustStatus is
     * called.
     */
    private int trustStatus;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setTrustStatus(int trustStatus) {
        this.trustStatus = trustStatus;
    }
}
