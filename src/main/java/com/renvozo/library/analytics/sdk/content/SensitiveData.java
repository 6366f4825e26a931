package com.renvozo.library.analytics.sdk.content;

/**
 * Device identifiers whose reporting form is chosen by a SensitiveDataControl. The ordinal indexes
 * TeemoContext.sensitiveControls.
 */
public enum SensitiveData {
    IMEI("s_imei"),
    IMSI("s_imsi"),
    ICCID("s_iccid"),
    ANDROID_ID("s_android_id"),
    ADVERTISING_ID("s_advertising_id"),
    HARDWARE_SERIAL_NUMBER("s_hardware_serial_number"),
    MAC_ADDRESS("s_mac_address"),
    BSSID("s_bssid"),
    GID("s_gid"),
    GID_STATUS("s_gid_status");

    private final String name;

    SensitiveData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
