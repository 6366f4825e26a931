/*
 * Holds one request's context, callback, headers and tag, plus an optional PayAction listener that
 * is launched when the request starts and dismissed when it ends. handleError and handleSuccess
 * are the ending paths ApiCaller calls: both first schedule the dismissal through finish and then
 * notify the callback, and handleError also turns certain ApiException codes into EventBus events.
 */
package app.pay.net;

import android.content.Context;

import com.renvozo.pay.event.PayInnerEvent;
import com.renvozo.pay.event.PaySDKEvent;
import com.renvozo.pay.network.ApiException;

import java.util.HashMap;

import app.pay.PayAction;
import app.pay.module.ModuleRegistry;
import app.device.util.MainThreadHelper;
import org.greenrobot.eventbus.EventBus;

public class RequestTask<V> {
    public Context context;
    public PayAction listener;
    public String tag;

    public ApiCallback<V> callback;

    public HashMap<String, String> headers;

    public RequestTask(Context context, ApiCallback<V> apiCallback, HashMap<String, String> headers, boolean z, String tag) {
        this.context = context;
        this.callback = apiCallback;
        this.tag = tag;
        this.headers = headers;
        ModuleRegistry moduleRegistry = ModuleRegistry.getInstance();
        if (moduleRegistry == null) {
            throw null;
        }
        // The listener starts null, so finish and CallbackRunnable do nothing for this task until
        // other code assigns one.
        this.listener = null;
    }

    /**
     * The dismissal runs through MainThreadHelper. The inner re-check and the clearing of the listener
     * make any finish after the dismissal a no-op.
     */
    public final void finish() {
        if (this.listener != null) {
            MainThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayAction launcher = RequestTask.this.listener;
                    if (launcher != null) {
                        launcher.dismiss(RequestTask.this.context);
                        RequestTask.this.listener = null;
                    }
                }
            });
        }
    }

    public void handleError(Throwable th) {

        finish();

        // With a null callback an error only triggers finish, and no event is posted, because the
        // code matching sits inside this check.
        if (this.callback != null) {
            if (th instanceof ApiException) {
                ApiException apiException = (ApiException) th;
                this.callback.onApiError(apiException);
                // Codes pick events by value. For example, 10110 lies in 10108–10112 and posts
                // PaySDKEvent 1281 with the code and message, 11042 posts 1283, and 11031 posts a
                // PayInnerEvent instead. A code matching no branch posts nothing, and events
                // always follow onApiError.
                int i = apiException.code;
                if (i >= 10108 && i <= 10112) {
                    EventBus.getDefault().post(new PaySDKEvent(1281, apiException.code, apiException.msg));
                } else if (i == 10114) {
                    EventBus.getDefault().post(new PaySDKEvent(1282, apiException.code, apiException.msg));
                } else if (i == 11031) {
                    EventBus.getDefault().post(new PayInnerEvent(257, 0, ""));
                } else if (i >= 11041 && i <= 11044) {
                    EventBus.getDefault().post(new PaySDKEvent(1283, apiException.code, apiException.msg));
                } else if (apiException.code == 27040) {
                    EventBus.getDefault().post(new PaySDKEvent(1284, apiException.code, apiException.msg));
                }
            } else {
                // Failures that are not ApiException go to onFailure and post no event.
                this.callback.onFailure(th);
            }
        }
    }

    public void handleSuccess(V v) {

        finish();

        if (this.callback != null) {
            this.callback.onSuccess(v);
        }
    }
}
