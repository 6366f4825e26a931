/* Stand-in for AndPermission's invisible request screen (see AndPermission). */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.os.Bundle;

public final class PermissionActivity extends Activity {
    static final String KEY_PERMISSIONS = "KEY_PERMISSIONS";
    static PermissionRequest pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            finishWithResult();
            return;
        }
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finishWithResult();
    }

    private void finishWithResult() {
        PermissionRequest request = pending;
        pending = null;
        finish();
        if (request != null) request.dispatch();
    }
}
