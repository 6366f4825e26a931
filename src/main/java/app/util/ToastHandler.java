/*
 * Shows toasts on this handler's looper. message.what sets the duration and message.obj gives the
 * text. The toast held in CommonUtils is created only if missing and then reused for every
 * message.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.common.util.CommonUtils;

public final class ToastHandler extends Handler {
    public final Context context;

    public ToastHandler(Looper looper,Context context) {
        super(looper);
        this.context = context;
    }

    @Override
    public void handleMessage(Message message) {
        if (CommonUtils.toast == null) {
            CommonUtils.toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        }
        CommonUtils.toast.setDuration(message.what);
        CommonUtils.toast.setText(message.obj.toString());
        CommonUtils.toast.show();
    }

}
