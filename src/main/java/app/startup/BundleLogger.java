/*
 * Writes each hotfix action event to the debug log as its type, a separator and the bundle,
 * through one shared instance.
 */
package app.startup;

import android.os.Bundle;

import app.hotfix.ActionCallback;

public final class BundleLogger implements ActionCallback {
    public static final BundleLogger INSTANCE = new BundleLogger();

    @Override
    public final void onEvent(int type, Bundle originBundle) {
        com.blankj.utilcode.util.LogUtils.d(type, " | ", originBundle);
    }
}
