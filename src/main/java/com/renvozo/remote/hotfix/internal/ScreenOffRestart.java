/*
 * Kills the current process the first time the screen turns off after registration.
 * Registrar.registerOnce creates one receiver, stores it in the static instance and registers it
 * for SCREEN_OFF on the given context. onReceive unregisters that receiver and then kills the
 * process. HotfixResultService uses this to put off a post-patch restart until screen-off.
 */
package com.renvozo.remote.hotfix.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.tencent.tinker.lib.util.TinkerLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 在屏幕关闭时用于杀死进程
 */
public final class ScreenOffRestart extends BroadcastReceiver {
    /**
     * instance is never reset, so only the first registerOnce call in a process registers a
     * receiver; later calls do nothing.
     */
    public static ScreenOffRestart instance;
    public static final Registrar registrar = new Registrar(null);
    public final Context appContext;

    public ScreenOffRestart(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        appContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // 接收到屏幕锁定事件之后会杀死进程
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SCREEN_OFF")) {
            context.unregisterReceiver(this);
            TinkerLog.d("Hotfix", "ScreenOffRestart kill %d", Integer.valueOf(Process.myPid()));
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * This wrapper locks the class, while Registrar.registerOnce locks the registrar object.
     * Callers that go straight to the registrar, as HotfixResultService does, hold only the
     * registrar lock.
     */
    public static final synchronized void registerOnce(Context context) {
        registrar.registerOnce(context);
    }

    public static final class Registrar {
        public Registrar(DefaultConstructorMarker defaultConstructorMarker) {
        }

        // 仅在首次调用时注册屏幕关闭监听
        public final synchronized void registerOnce(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            if (ScreenOffRestart.instance == null) {
                // The receiver registers on the context it is given; HotfixResultService passes
                // the application context, so the registration outlives the service.
                ScreenOffRestart screenOffRestart = new ScreenOffRestart(context);
                ScreenOffRestart.instance = screenOffRestart;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.SCREEN_OFF");
                screenOffRestart.appContext.registerReceiver(screenOffRestart, intentFilter);
            }
        }
    }

}
