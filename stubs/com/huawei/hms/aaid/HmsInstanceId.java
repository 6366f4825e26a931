package com.huawei.hms.aaid;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hms.common.ApiException;

/**
 * Stand-in for the Huawei push SDK's token source. A token comes only from HMS Core
 * (com.huawei.hwid), which this build can't talk to: without it installed the call fails with
 * status 907135000 (HMS Core missing), with it with 907135001 (not reachable from here).
 */
public class HmsInstanceId {

    public static final String HMS_CORE = "com.huawei.hwid";

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ApiException(907135000, "HMS Core is not installed");
        }
        throw new ApiException(907135001, "HMS Core is not reachable from this build");
    }
}
