/*
 * Replaces the toast held in CommonUtils with a new empty one, which ToastHandler then reuses for
 * each message.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import app.common.util.CommonUtils;

public final class ToastRunnable implements Runnable {
    public final Context context;

    public ToastRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        CommonUtils.toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
    }
    
}
