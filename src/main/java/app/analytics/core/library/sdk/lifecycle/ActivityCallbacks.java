package app.analytics.core.library.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.core2.TeemoContext;
import app.log.LogFacade;
import app.sdk.helper.SdkHelper;
import app.event3.ForegroundListener;
import app.event3.ObserverDispatcher;

/**
 * Keeps which screen is on top and whether the app is in the foreground, for the analytics context,
 * and, where the engine tracks pages (autoTrack), sends each page's lifecycle to the page tracker
 * (ActivityTaskProvider), which keeps the app state and the session.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public int startedCount;
    /** The activities whose start this saw (on a first launch it is registered after the splash started). */
    private final Set<Activity> started = Collections.newSetFromMap(new WeakHashMap<>());
    public String topActivity;

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sendPageStep(activity, "create");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started.add(activity) && startedCount++ == 0) {
            notifyLifecycle(true);
        }
        sendPageStep(activity, "start");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity.getClass().getName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started.remove(activity) && --startedCount == 0) {
            notifyLifecycle(false);
        }
        sendPageStep(activity, "stop");
    }

    /**
     * Tells the engine's lifecycle listeners (the collectors' start2/stop) that the app came to or
     * left the foreground; before the page step, whose task on the engine's worker brings the
     * worker's next idle pass, where the uploader acts on the signal.
     */
    @SuppressWarnings("unchecked")
    private static void notifyLifecycle(boolean foreground) {
        TeemoContext context = TeemoContext.getInstance();
        if (context == null) {
            return;
        }
        ObserverDispatcher<ForegroundListener> listeners = (ObserverDispatcher<ForegroundListener>) context.getListeners().netListeners;
        if (listeners.size() > 0) {
            if (foreground) {
                listeners.getProxy().start2();
            } else {
                listeners.getProxy().stop();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        sendPageStep(activity, "destroy");
    }

    /**
     * content://{authority}/{step}?key={pid:instance} with the time, the page's name and its
     * starting intent, as ActivityTaskProvider reads them.
     */
    private static void sendPageStep(Activity activity, String step) {
        TeemoContext context = TeemoContext.getInstance();
        if (context == null || !context.autoTrack) {
            return;
        }
        Uri uri = Uri.parse(SdkHelper.buildContentUri(activity, step)).buildUpon()
                .appendQueryParameter("key", Process.myPid() + ":" + System.identityHashCode(activity))
                .build();
        ContentValues values = new ContentValues();
        values.put("time", System.currentTimeMillis());
        values.put("name", activity.getClass().getName());
        values.put("intent", describe(activity.getIntent()));
        try {
            activity.getContentResolver().insert(uri, values);
        } catch (Exception e) {
            LogFacade.error("ActivityCallbacks", e.toString());
        }
    }

    /** The starting intent as the page tracker parses it: "action=..&categories=..&data=..". */
    private static String describe(Intent intent) {
        if (intent == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        append(text, "action", intent.getAction());
        append(text, "categories", intent.getCategories() == null ? null : TextUtils.join(",", intent.getCategories()));
        append(text, "data", intent.getDataString());
        return text.toString();
    }

    private static void append(StringBuilder text, String name, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (text.length() > 0) {
            text.append('&');
        }
        text.append(name).append('=').append(Uri.encode(value));
    }
}
