/*
 * Keeps two static codes at -1. The static initializer reads release, brand, board, model and
 * manufacturer from Build into locals and sets both codes to -1.
 */
package app.device;

import android.os.Build;

/**
 * 设备硬件信息
 */
public class DeviceInfo2 {

    public static int lastPlatformCode = -1;
    public static int lastDeviceCode = -1;

    static {
        String platform = Build.VERSION.RELEASE;
        String brand = Build.BRAND;
        String board = Build.BOARD;
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        lastPlatformCode = -1;
        lastDeviceCode = -1;
    }
}
