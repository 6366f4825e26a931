/*
 * Static helpers for a push SDK: they report push events and results to the host app, keep lazily
 * created shared objects, read manifest meta-data, keep per-channel flags in the "InnerConfig"
 * preferences and schedule alarms. Each send method checks its inputs and builds an intent whose
 * action is "com.renvozo.pushkit.action." plus the PUSH_KIT_APP_ID meta-data. A "key_action" code
 * tells the receiver what kind of report it holds. The intent goes to dispatchToReceiver, which
 * finds the app's receiver once, caches it in pushReceiver and calls it on the main thread, or
 * broadcasts the intent if no instance can be created. The send methods also fill
 * PushContext.appContext, which SigInterceptor reads.
 */
package app.push.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.util.CommonUtils;

import com.renvozo.library.optimus.log.Dog;
import com.renvozo.library.optimus.log.Doggy;

import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PushLog {

    /**
     * Created lazily by getLogger; volatile so the double-checked lock publishes a fully built
     * instance to threads reading it outside the lock.
     */
    public static volatile Doggy logger = null;
    /**
     * One shared client created by getPushHelper with default settings, using the same
     * double-checked lazy creation as logger.
     */
    public static volatile OkHttpClient pushHelper = null;
    /**
     * Cached by dispatchToReceiver after its first successful lookup; while it stays null, every
     * dispatch repeats the lookup.
     */
    public static BroadcastReceiver pushReceiver = null;

    public static void cancelAlarm(Context context, PendingIntent pendingIntent) {
        // AlarmManager cancels alarms whose PendingIntent matches by Intent.filterEquals, so pass
        // one equal to the one given to scheduleAlarm.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean netConnection = false;
        try {
            // A null result (no active network) counts as disconnected; any Throwable is logged
            // and also yields false.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            netConnection = networkInfo != null && networkInfo.isConnected();
        } catch (Throwable e) {
            getLogger().e("checkNetConnection crash", e);
        }
        return netConnection;
    }

    public static void enableDebugLog(Context context) {
        SharedPreferences sp = context.getSharedPreferences("InnerConfig", Context.MODE_PRIVATE);
        // The logger is registered with Dog only when the stored flag is true; a missing key reads
        // as false.
        if (sp.getBoolean("key_show_log", false)) {
            Dog.addDoggy(getLogger());
        }
    }

    public static String buildAliasJson(long uid, String imei, String gid) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // A uid of 0 means absent and others are stored as strings: uid 42, empty imei and gid
            // "g" give {"uid":"42","gid":"g"}.
            if (uid != 0L) {
                json.put("uid", Long.toString(uid));
            }

            if (!TextUtils.isEmpty(imei)) {
                json.put("imei", imei);
            }

            if (!TextUtils.isEmpty(gid)) {
                json.put("gid", gid);
            }

            // With no field added the result is null rather than "{}"; a JSONException is logged
            // and also gives null.
            if (json.length() > 0) {
                return json.toString();
            }
        } catch (JSONException e) {
            getLogger().e("aliasJson", e);
        }
        return null;
    }

    public static String getMetaData(Context context, final String metaKey) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null for a missing key or a non-string value; a manifest with
            // no meta-data leaves metaData null, and that exception, like any lookup failure, is
            // caught so "" is returned.
            return appInfo.metaData.getString(metaKey);
        } catch (Throwable e) {
            getLogger().e(e);
        }
        return "";
    }

    public static PackageInfo getPackageInfo4(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 requests no extra fields; on failure the exception is logged and null is
            // returned.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo;
        } catch (Exception e) {
            getLogger().e(e);
        }
        return packageInfo;
    }

    public static String getPushKitAppId(Context context) {
        // A failed lookup gives "" and a missing key null; the substring below then throws, and
        // SigInterceptor turns that into an IOException.
        String pushKitAppId = PushLog.getMetaData(context, "PUSH_KIT_APP_ID");
        // The configured meta-data value carries one trailing character that is dropped here.
        pushKitAppId = pushKitAppId.substring(0, pushKitAppId.length() - 1);
        return pushKitAppId;
    }

    public static boolean isTurnEnabled(Context context, int channel) {
        // The key is "turn" plus the channel number, so channel 3 reads "turn3"; an absent key
        // means disabled.
        String key = "turn" + channel;
        SharedPreferences prefs = context.getSharedPreferences("InnerConfig", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static Doggy getLogger() {
        // Fast path without the lock; the second null check inside it stops two racing threads
        // from each creating a logger.
        if (logger != null) {
            return logger;
        }

        synchronized (PushLog.class) {
            if (logger == null) {
                Doggy doggy = new Doggy();
                doggy.setTag("MLog");
                logger = doggy;
            }
        }

        return logger;
    }

    public static void sendManuTokenResult(Context context, boolean result, String token, int channel, String
            manuToken, int manuChannel, String appLang, String country, String msg) {
        // Returns silently, with no log, when the context is missing or either token is empty.
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(manuToken)) {
            return;
        }

        // Action code 10003 carries both the channel token and the manufacturer token; empty
        // language, country or message are left out rather than sent empty.
        String action = "com.renvozo.pushkit.action." + getMetaData(context, "PUSH_KIT_APP_ID");
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());

        intent.putExtra("key_action", 10003);
        intent.putExtra("key_token", token);
        intent.putExtra("key_channel", channel);
        intent.putExtra("key_token_manu", manuToken);
        intent.putExtra("key_channel_manu", manuChannel);
        if (!TextUtils.isEmpty(appLang)) {
            intent.putExtra("key_app_lang", appLang);
        }

        if (!TextUtils.isEmpty(country)) {
            intent.putExtra("key_country", country);
        }

        intent.putExtra("key_result", result);
        if (!TextUtils.isEmpty(msg)) {
            intent.putExtra("key_msg", msg);
        }

        dispatchToReceiver(context, intent);
    }

    /**
     * Same shape as sendManuTokenResult with action code 10002 and no manufacturer fields.
     */
    public static void sendTokenResult(Context context, boolean result, String token, int channel, String appLang, String country, String msg) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(token)) {
            return;
        }

        String action = "com.renvozo.pushkit.action." + getMetaData(context, "PUSH_KIT_APP_ID");
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_action", 10002);
        intent.putExtra("key_token", token);
        intent.putExtra("key_channel", channel);
        if (!TextUtils.isEmpty(appLang)) {
            intent.putExtra("key_app_lang", appLang);
        }
        if (!TextUtils.isEmpty(country)) {
            intent.putExtra("key_country", country);
        }

        intent.putExtra("key_result", result);
        if (!TextUtils.isEmpty(msg)) {
            intent.putExtra("key_msg", msg);
        }
        dispatchToReceiver(context, intent);
    }

    public static OkHttpClient getPushHelper() {
        // Shares the PushLog.class lock with getLogger, so every caller reuses one client and its
        // connection pool.
        if (pushHelper != null) {
            return pushHelper;
        }

        synchronized (PushLog.class) {
            if (pushHelper == null) {
                pushHelper = new OkHttpClient();
            }
        }

        return pushHelper;
    }

    /**
     * Hands the intent to the app's push receiver on the main thread, or broadcasts it
     * when no receiver instance can be created.
     */
    public static void dispatchToReceiver(final Context context, final Intent intent) {
        // Records the application context on first use, because SigInterceptor reads
        // PushContext.appContext.
        if (PushContext.appContext == null) {
            PushContext.appContext = context.getApplicationContext();
        }

        // The lookup runs only until an instance is cached; after that, each dispatch goes
        // straight to the cached receiver.
        if (pushReceiver == null) {
            // PUSH_KIT_RECEIVER_CLASS meta-data takes precedence; otherwise the first receiver in
            // this package matching the push action is used.
            String className = PushLog.getMetaData(context, "PUSH_KIT_RECEIVER_CLASS");
            getLogger().i("getPushReceiver receiverClassName: " + className);

            if (TextUtils.isEmpty(className)) {
                String pkgName = context.getPackageName();
                String action = "com.renvozo.pushkit.action." + getMetaData(context, "PUSH_KIT_APP_ID");
                Intent targetIntent = new Intent(action);
                targetIntent.setPackage(pkgName);
                final List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(targetIntent, PackageManager.MATCH_ALL);

                // With no match the intent is broadcast and nothing is cached, so the next
                // dispatch queries again.
                if (receivers == null || receivers.size() == 0) {
                    getLogger().e("get pushReceiver class error, can't find.");
                    context.sendBroadcast(intent);
                    return;
                }
                className = receivers.get(0).activityInfo.name;
            }

            try {
                // Needs a public no-argument constructor; a failure is logged and leaves
                // pushReceiver null, so this dispatch broadcasts and the next one retries.
                Class<?> clazz = Class.forName(className);
                pushReceiver = (BroadcastReceiver) clazz.newInstance();
            } catch (Throwable e) {
                getLogger().e("get pushReciever error. " + e.getMessage());
            }
        }

        if (pushReceiver != null) {
            final BroadcastReceiver target = pushReceiver;
            // onReceive runs on the main thread, where the system runs broadcast receivers; it is
            // posted even from the main thread, so this method returns before the receiver runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onReceive(context, intent);
                }
            });
        } else {
            // The send methods here set the package on their intents, which keeps this broadcast
            // within the app.
            context.sendBroadcast(intent);
        }
    }

    public static void sendAliasBindResult(Context context, boolean result, String token, int
            channel, long uid, String imei, String gid, String msg) {
        // appContext is filled before the checks, so even a call that sends nothing prepares it
        // for SigInterceptor.
        if (PushContext.appContext == null && context != null) {
            PushContext.appContext = context.getApplicationContext();
        }

        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (context == null) {
            return;
        }

        // At least one of a non-zero uid, imei or gid is required; otherwise nothing is sent.
        if (uid == 0L && TextUtils.isEmpty(imei) && TextUtils.isEmpty(gid)) {
            return;
        }

        Bundle extras = new Bundle();
        String action = "com.renvozo.pushkit.action." + getMetaData(context, "PUSH_KIT_APP_ID");
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // Action code 10100 marks the bind result; uid goes in as a long, unlike the string form
        // in buildAliasJson.
        extras.putInt("key_action", 10100);
        extras.putString("key_token", token);
        extras.putInt("key_channel", channel);
        extras.putBoolean("key_result", result);
        if (!TextUtils.isEmpty(msg)) {
            extras.putString("key_msg", msg);
        }
        if (uid != 0L) {
            extras.putLong("key_uid", uid);
        }
        if (!TextUtils.isEmpty(imei)) {
            extras.putString("key_imei", imei);
        }
        if (!TextUtils.isEmpty(gid)) {
            extras.putString("key_gid", gid);
        }
        intent.putExtras(extras);
        dispatchToReceiver(context, intent);
    }

    public static void sendNotificationEvent(Context context, String payload, int channel,
                                             boolean isClick, boolean arrivalStatistic) {
        // context must be non-null because it is dereferenced before any check; an empty payload
        // returns after appContext is set.
        if (PushContext.appContext == null) {
            PushContext.appContext = context.getApplicationContext();
        }

        if (TextUtils.isEmpty(payload)) {
            return;
        }

        Bundle extras = new Bundle();
        String action = "com.renvozo.pushkit.action." + getMetaData(context, "PUSH_KIT_APP_ID");
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // Action code 10000 carries the payload with its click and arrival-statistic flags, all
        // always present.
        extras.putInt("key_action", 10000);
        extras.putInt("key_channel", channel);
        extras.putBoolean("key_clicked", isClick);
        extras.putBoolean("key_arrivalStatistic", arrivalStatistic);
        extras.putString("key_payload", payload);

        intent.putExtras(extras);
        dispatchToReceiver(context, intent);
    }

    public static void sendChannelToken(final Context context, String token, int channel) {
        // As in sendNotificationEvent, context must be non-null; an empty token sends nothing.
        if (PushContext.appContext == null) {
            PushContext.appContext = context.getApplicationContext();
        }

        if (TextUtils.isEmpty(token)) {
            return;
        }

        Bundle extras = new Bundle();
        String action = "com.renvozo.pushkit.action." + getMetaData(context, "PUSH_KIT_APP_ID");
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // Action code 10001 carries only the channel and its token, with no result flag or
        // message.
        extras.putInt("key_action", 10001);
        extras.putInt("key_channel", channel);
        extras.putString("key_token", token);
        intent.putExtras(extras);
        dispatchToReceiver(context, intent);
    }

    /**
     * Mirror of sendAliasBindResult with action code 10101: the same checks in the same order and
     * the same optional extras.
     */
    public static void sendAliasUnbindResult(Context context, boolean result, String token,
                                             int channel, long uid, String imei, String gid, String msg) {

        if (PushContext.appContext == null && context != null) {
            PushContext.appContext = context.getApplicationContext();
        }

        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (context == null) {
            return;
        }

        if (uid == 0L && TextUtils.isEmpty(imei) && TextUtils.isEmpty(gid)) {
            return;
        }

        Bundle extras = new Bundle();
        String action = "com.renvozo.pushkit.action." + getMetaData(context, "PUSH_KIT_APP_ID");
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        extras.putInt("key_action", 10101);
        extras.putString("key_token", token);
        extras.putInt("key_channel", channel);
        extras.putBoolean("key_result", result);
        if (!TextUtils.isEmpty(msg)) {
            extras.putString("key_msg", msg);
        }
        if (uid != 0L) {
            extras.putLong("key_uid", uid);
        }
        if (!TextUtils.isEmpty(imei)) {
            extras.putString("key_imei", imei);
        }
        if (!TextUtils.isEmpty(gid)) {
            extras.putString("key_gid", gid);
        }

        intent.putExtras(extras);
        dispatchToReceiver(context, intent);
    }

    public static void scheduleAlarm(Context context, PendingIntent pendingIntent, long delayTime) {
        // Absolute wall-clock time to match RTC_WAKEUP; a zero or negative delay gives a past
        // time, which AlarmManager fires at once.
        long scheduleTime = System.currentTimeMillis() + delayTime;

        String message = "Schedule alarm after ";
        // Delays up to one minute are logged in seconds, longer ones in minutes: 30000 logs
        // "30.0s", 60000 logs "60.0s", and 90000 gives 90000 / 60 / 1000 = 1.5, logged as
        // "1.5min".
        if (delayTime <= 60 * 1000L) {
            message += delayTime * 1.0 / 1000 + "s";
        } else {
            message += delayTime * 1.0 / 60 / 1000 + "min";
        }
        getLogger().d(message);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            // From Android M, setExactAndAllowWhileIdle lets the alarm fire during Doze. A
            // Throwable is logged, not thrown, so the caller cannot tell when no alarm was set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduleTime, pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, scheduleTime, pendingIntent);
            }
        } catch (Throwable e) {
            getLogger().e("setAlarmSchedule " + e.toString());
        }
    }

    public static void setTurnEnabled(Context context, int channel, boolean enable) {
        String key = "turn" + channel;
        // Disabling removes the key rather than writing false; isTurnEnabled reads both as
        // disabled.
        if (enable) {
            CommonUtils.putBooleanPref(context, "InnerConfig", key, enable);
        } else {
            CommonUtils.removePref(context, "InnerConfig", key);
        }
    }
}
