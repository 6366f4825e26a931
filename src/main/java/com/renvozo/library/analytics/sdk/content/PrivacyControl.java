/*
 * Lists the kinds of device data that can be switched on or off, each with a lowercase key
 * returned by getName.
 */
package com.renvozo.library.analytics.sdk.content;

public enum PrivacyControl {
    //location info
    C_GPS("c_gps"),

    C_ADVERTISING_ID("c_advertising_id"),

    C_HARDWARE_SERIAL_NUMBER("c_hardware_serial_number"),
    C_IMSI("c_imsi"),
    C_BSSID("c_bssid"),
    C_IMEI("c_imei"),
    C_GID("c_gid"),
    @Deprecated
    C_GID_STATUS("c_gid_status"),
    C_ICCID("c_iccid"),
    C_MAC_ADDR("c_mac_addr"),
    C_ANDROID_ID("c_android_id"),

    C_APP_LIST("c_app_list"),
    C_RUNNING_APP_PROCESS("c_running_app_process"),
    C_MSA_IDS("c_msa_ids"),
    C_PSEUDO_UNIQUE_ID("c_pseudo_unique_id"),
    C_NETWORK_TYPE("c_network_type"),
    C_TIMEZONE("c_timezone"),
    C_HARDWARE_ACCESSORIES("c_hardware_accessories");

    /**
     * The lowercase key, distinct from Enum.name(): C_MAC_ADDR has name() "C_MAC_ADDR" but
     * getName() "c_mac_addr".
     */
    public String name;

    PrivacyControl(String name) {
        this.name = name;
    }

    /**
     * Turns on indices 0 to 17, the same range as the ordinals of the 18 constants above; the
     * array needs at least 18 elements, or this throws ArrayIndexOutOfBoundsException.
     */
    public static void setDefaultPrivacyControls(boolean[] privacyControls) {
        privacyControls[0] = true;
        privacyControls[1] = true;
        privacyControls[2] = true;
        privacyControls[3] = true;
        privacyControls[4] = true;
        privacyControls[5] = true;
        privacyControls[6] = true;
        privacyControls[7] = true;
        privacyControls[8] = true;
        privacyControls[9] = true;
        privacyControls[10] = true;
        privacyControls[11] = true;
        privacyControls[12] = true;
        privacyControls[13] = true;
        privacyControls[14] = true;
        privacyControls[15] = true;
        privacyControls[16] = true;
        privacyControls[17] = true;
    }

    public String getName() {
        return name;
    }
}
