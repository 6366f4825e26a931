/*
 * Stand-in for the MSA OAID SDK's entry (com.bun.miitmdid; no registry serves the SDK, and no
 * vendor id service is reached here): every device reports itself unsupported, as the SDK does on
 * a device without the service.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    /** The SDK's code for a device without the id service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
