/*
 * Receives in-app "com.renvozo.account" broadcasts that carry a JSON "data" extra with a scheme
 * command, and runs the matching JsAction. register always unregisters any earlier receiver first
 * and keeps only a weak reference to the new one; the registering flag is raised while
 * unregistering and lowered when register finishes. onReceive ignores the broadcast when a user is
 * already logged in, when no lifecycle listener is configured or when the payload is missing.
 * Otherwise it resolves the scheme to a MeltaZaCommandData and, on the executor, hands the parsed
 * JSON to that command's processor. For WEB_OPEN_LOGIN it first checks the source URL against
 * WebH5Utils.
 */
package com.renvozo.library.account.webauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;


import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.webauth.parse.MeltaZaCommandData;
import com.renvozo.library.application.BaseApplication;

import app.account.core.MeltaZaManager;
import app.account.ui.ThreadPools;
import app.account.jsaction.JsAction;
import app.webh5.modular.WebH5Utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播接收器，用于响应广播发送的 scheme 指令数据
 */
public class MeltaZaTokenBroadcastReceiver extends BroadcastReceiver {
    /**
     * Set to true inside unregister just before the receiver is removed, and reset to false in
     * register's finally block, whether registration succeeds or fails.
     */
    public static final AtomicBoolean registering = new AtomicBoolean(false);
    /**
     * A weak reference, so this field alone does not keep the receiver alive; once cleared or
     * collected, unregister has nothing to remove.
     */
    public static WeakReference<MeltaZaTokenBroadcastReceiver> receiverReference;

    public static void register() {
        MeltaZaTokenBroadcastReceiver receiver;
        try {
            // The verbose line is written only when logging is enabled and the level is VERBOSE,
            // because only VERBOSE satisfies isSameOrLessThan(VERBOSE).
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE && MeltaZaLog.enabled
                    && !TextUtils.isEmpty(">>>> Call _register() ! UnRegister() first !")
                    && MeltaZaLog.level.isSameOrLessThan(MeltaZaLog.DebugLevel.VERBOSE)) {
                Log.v("AccountLog", ">>>> Call _register() ! UnRegister() first !");
            }
            // Removing the previous receiver first means repeated calls do not leave several
            // receivers registered for the same action.
            unregister();
            receiver = new MeltaZaTokenBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.renvozo.account");
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; only the app's own
            // "com.renvozo.account" broadcasts arrive.
            Intent intent = BaseApplication.getApplication().registerReceiver(receiver, filter,
                    Context.RECEIVER_NOT_EXPORTED);
            // registerReceiver returns the first matching sticky intent, or null if there is none;
            // that value is what the following info line logs.
            receiverReference = new WeakReference<>(receiver);
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.info("register broadcaster complete ! result is " + intent);
            }
        } catch (Throwable throwable) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                Log.e("AccountLog", "_register", throwable);
            }
        } finally {
            registering.set(false);
        }
    }

    /**
     * Skips registration while BaseApplication has no application instance, because register needs
     * the application context.
     */
    public static void registerIfReady() {
        if (BaseApplication.getApplication() == null) {
            return;
        }
        register();
    }

    public static void unregister() {
        if (receiverReference != null) {
            MeltaZaTokenBroadcastReceiver receiver = receiverReference.get();

            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("unRegister() begin ! receiver is " + receiver);
            }
            try {
                if (receiver != null) {
                    // The flag is raised only when a live receiver exists; a null referent leaves
                    // it unchanged.
                    registering.set(true);
                    // unregisterReceiver throws if this receiver is not registered; the catch
                    // below logs that and carries on.
                    BaseApplication.getApplication().unregisterReceiver(receiver);
                    receiverReference.clear();
                }
            } catch (Throwable throwable) {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    Log.e("AccountLog", "unRegister", throwable);
                }
            }
        } else {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.warn("unRegister failed ! sBroadcastReceiverWeakReference is null !");
            }
        }
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // An already logged-in user makes the broadcast a no-op, so commands act only while nobody
        // is signed in.
        if (MeltaZaManager.isLoggedIn()) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.error("----- MeltaZaTokenBroadcastReceiver onReceive() isValid ! ");
            }
            return;
        }
        if (MeltaZaManager.config.lifecycleListener == null) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.error("----- MeltaZaTokenBroadcastReceiver onReceive() listener is null ");
            }
            return;
        }

        if (intent == null) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.error("----- MeltaZaTokenBroadcastReceiver onReceive()  intent is null ");
            }
            return;
        }

        final Bundle bundle = intent.getExtras();
        if (bundle == null) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.error("----- MeltaZaTokenBroadcastReceiver onReceive() bundle is null ");
            }
            return;
        }

        // A missing "data" key defaults to an empty string, which is rejected by the same check as
        // an empty value.
        final String data = bundle.getString("data", "");
        if (TextUtils.isEmpty(data)) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.error("----- MeltaZaTokenBroadcastReceiver onReceive() data is empty !");
            }
            return;
        }

        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("------ MeltaZaTokenBroadcastReceiver receives data:" + data);
        }
        // Parsing and handling run on ThreadPools.executor, so onReceive returns without
        // waiting for them.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(data);
                    String scheme = json.optString("scheme");
                    if (TextUtils.isEmpty(scheme)) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.error("----- MeltaZaTokenBroadcastReceiver scheme is empty !");
                        }
                        return;
                    }
                    // setScheme maps the scheme string to a command constant and returns null for
                    // a scheme it does not recognise, which ends processing here.
                    MeltaZaCommandData commandData = MeltaZaCommandData.setScheme(scheme);
                    if (commandData == null) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.error("----- MeltaZaTokenBroadcastReceiver commandData is null !");
                        }
                        return;
                    }
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.debug("----- MeltaZaTokenBroadcastReceiver commandData is " + commandData);
                    }
                    if (commandData == MeltaZaCommandData.WEB_OPEN_LOGIN) {
                        String url = intent.getStringExtra("source_url");
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.info("MeltaZaCommandData.WEB_OPEN_LOGIN url :" + url);
                        }
                        // An empty or missing source_url passes this check; only a non-empty URL
                        // that WebH5Utils rejects stops the login command.
                        if (!TextUtils.isEmpty(url) && !WebH5Utils.isUrlAllowed(url)) {
                            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                                MeltaZaLog.warn("MeltaZaTokenBroadcastReceiver url is not in the WhiteList! " + url);
                            }
                            return;
                        }
                    }
                    JsAction processor = commandData.getSchemeProcessor();
                    if (processor == null) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.error("----- MeltaZaTokenBroadcastReceiver processor is null ");
                        }
                        return;
                    }
                    // The processor receives the whole parsed JSON object, not only the scheme, so
                    // it can read any other keys in the payload.
                    processor.handle(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ThreadPools.executor.execute(task);
    }
}
