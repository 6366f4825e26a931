/*
 * Base for query callbacks tied to an activity: it decides whether a response is still wanted,
 * turns transport errors, non-200 codes, null bodies and JSON syntax failures into one localized
 * error, and passes good bodies to the subclass. Every error goes through showError, which posts
 * an ErrorResultRunnable to the UI thread so the message appears and the result callback gets
 * false with no data. The base class calls handleResponse only with a live, non-finishing activity
 * and a callback that is still present.
 */
package account.sdk.login.callback;

import account.sdk.res.StringIds;
import app.http2.HttpRequest;
import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.util.MeltaZaLog;

import downloader.file.StringDownloadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * 抽象查询类请求的回调，处理公共逻辑
 *
 */
public abstract class BaseQueryCallback<T> extends StringDownloadCallback {
    /**
     * Weak reference to the activity, so a pending query never keeps a finished activity alive.
     * The callback is also held strongly, so it stays available until the response arrives.
     * If the activity is gone, the response is dropped silently.
     */
    public final WeakReference<BaseMeltaZaActivity> activityRef;
    /**
     * Read on each response; since resultCallback keeps a strong reference, get() returns the
     * callback for as long as this object is reachable.
     */
    public final WeakReference<Function2<? super Boolean, ? super T, Unit>> callbackRef;
    private final Function2<? super Boolean, ? super T, Unit> resultCallback;

    /**
     * @param activity 关联的 Activity
     * @param resultCallback 请求结果回调
     */
    public BaseQueryCallback(BaseMeltaZaActivity activity, Function2<? super Boolean, ? super T, Unit> resultCallback) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        this.activityRef = new WeakReference<>(activity);
        this.resultCallback = resultCallback;
        this.callbackRef = new WeakReference<>(resultCallback);
    }

    @Override
    public void onError2(HttpRequest request, Exception e) {
        // The error path does not need the callback reference; if it is empty, showError passes
        // null and ErrorResultRunnable skips the invoke but still shows the message.
        BaseMeltaZaActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();
            String msg = activity.getString(StringIds.meltaza_login_request_error);
            Intrinsics.checkNotNullExpressionValue(msg, "activity.getString(R.str…tsdk_login_request_error)");
            showError(activity, msg, callbackRef.get());
        }
    }

    @Override
    public void onResponse2(int httpCode, Map<String, List<String>> headers, String response) {
        BaseMeltaZaActivity activity = activityRef.get();
        Function2<? super Boolean, ? super T, Unit> callback = callbackRef.get();
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("query response : " + response);
        }
        // A gone or finishing activity drops the response before hideLoading, so nothing touches
        // the UI afterwards.
        if (activity == null || activity.isFinishing() || callback == null) {
            return;
        }
        activity.hideLoading();
        // A 200 with a null body is handled like any other status: for example, 500 and 200 with
        // null both show the request-error string and report false.
        if (httpCode != HttpURLConnection.HTTP_OK || response == null) {
            String msg = activity.getString(StringIds.meltaza_login_request_error);
            Intrinsics.checkNotNullExpressionValue(msg, "activity.getString(R.str…tsdk_login_request_error)");
            showError(activity, msg, callback);
            return;
        }
        // Only JsonSyntaxException is turned into the error path; any other exception from
        // handleResponse propagates to the downloader.
        try {
            handleResponse(activity, callback, response);
        } catch (JsonSyntaxException e) {
            String msg = activity.getString(StringIds.meltaza_login_request_error);
            Intrinsics.checkNotNullExpressionValue(msg, "activity.getString(R.str…tsdk_login_request_error)");
            showError(activity, msg, callback);
        }
    }

    /**
     * Called after hideLoading, only with status 200 and a non-null body; throwing
     * JsonSyntaxException here gives the generic request error.
     */
    public abstract void handleResponse(BaseMeltaZaActivity activity, Function2<? super Boolean, ? super T, Unit> callback, String response);

    /**
     * Final, so every subclass reports errors the same way; the posted runnable checks isFinishing
     * again, because the activity can finish between posting and running.
     */
    public final void showError(BaseMeltaZaActivity activity, String msg, Function2<? super Boolean, ? super T, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(msg, "msg");
        activity.runOnUiThread(new ErrorResultRunnable(activity, msg, resultCallback));
    }

}
