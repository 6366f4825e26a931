/* Stand-in for AndPermission's runtime options (see AndPermission). */
package com.yanzhenjie.permission;

import android.content.Context;

public final class Runtime {
    private final Context context;

    Runtime(Context context) {
        this.context = context;
    }

    /**
     * This stub takes single permissions only, while the library's runtime options also take whole
     * groups of them (String[]...).
     */
    public PermissionRequest permission(String... permissions) {
        return new PermissionRequest(context, permissions);
    }
}
