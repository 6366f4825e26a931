/*
 * A proxy registered as CoreApiLotus that reads AppManager statics on every call and caches
 * nothing.
 */
package com.renvozo.rensarix.common.lotus;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusProxy;

import app.core.AppManager;

@Keep
@LotusProxy("CoreApiLotus")
public class CoreApiLotusProxy {
    public int getEnv() {
        return AppManager.threadCount;
    }

    public String getGid() {
        String gid;
        AppManager.MainBridge mainBridge = AppManager.bridge;
        // Returns a blank string when no bridge is set or the bridge yields null, so the result is
        // never null.
        return (mainBridge == null || (gid = mainBridge.getGid()) == null) ? "" : gid;
    }

    public String getHost() {
        return AppManager.productName;
    }
}
