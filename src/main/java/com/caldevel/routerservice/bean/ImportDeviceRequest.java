package com.caldevel.routerservice.bean;

/**
 * Body of the isImportDevice request: the serial and IMEIs the server matches against imported devices.
 */
public class ImportDeviceRequest {
    /**
     * There are only setters; the values leave through serialization of the request, so the field
     * names are part of the body.
     */
    private String deviceId;
    private String imei1;
    private String imei2;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }
}
