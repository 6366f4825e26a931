package app.common.library.helper.toast;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts from anywhere: the application context is cached at start (cacheContext), and a toast
 * asked for off the main thread is posted to it. debugOnly toasts show only in a debuggable build.
 */
public final class ToastUtil {
    private static Context appContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void cacheContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** Shows the text now; must be called on the main thread. */
    public static void show(boolean debugOnly, String text, int duration) {
        Context context = appContext;
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (debugOnly && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }

    /** Shows the text on the main thread, whatever thread asks. */
    public static void showOnMain(final boolean debugOnly, final String text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(debugOnly, text, duration);
        } else {
            MAIN.post(() -> show(debugOnly, text, duration));
        }
    }

    /** Caches the context if none is yet and shows a short toast on the main thread. */
    public static void showSafely(Context context, String text) {
        if (appContext == null) {
            cacheContext(context);
        }
        showOnMain(false, text, Toast.LENGTH_SHORT);
    }
}
