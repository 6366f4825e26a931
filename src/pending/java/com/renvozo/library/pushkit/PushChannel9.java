package com.renvozo.library.pushkit;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import app.push.core.PushKitUtils;
import i.z.a.a;
import i.z.a.b;
import i.z.a.d;
import i.z.a.h;
import i.z.a.i_2;
import i.z.a.r.n;
import i.z.a.r.o;

public class PushChannel9 {

    public final static int CHANNEL_ID = 9;
    /**
     * Created lazily by getListener and reused. getListener never returns null.
     */
    public static a listener;

    public static void init(Bundle meta) {
        boolean isDebuggable = meta.getBoolean("debug");
        PushKitUtils.getLogger().d("vivo Push isDebuggable " + isDebuggable);
    }

    public static a getListener() {
        if (listener != null) {
            return listener;
        }
        listener = new a() {
            @Override
            public void onStateChanged(int state) {
                PushKitUtils.getLogger().d("vivo stateChanged=" + state);
            }
        };
        return listener;
    }

    public static void turnOnPush(Context context) {
        if (context == null) {
            PushKitUtils.getLogger().e("turnOn9 Context is null");
            return;
        }
        // b.a(context) is checked before each step. A null result throws NullPointerException.
        b pushClient = b.a(context);
        h.d pendingTask = null;
        if (pushClient == null) {
            throw new NullPointerException();
        }
        PushKitUtils.getLogger().d("vivo Push On : 2.9.0.0");
        if (b.a(context) == null) {
            throw new NullPointerException();
        }
        // A cached regId is reported before the registration request below is built.
        String regId = h.a().i();
        if (!TextUtils.isEmpty(regId)) {
            PushKitUtils.sendChannelToken(context, regId, CHANNEL_ID);
        }
        if (b.a(context) == null) {
            throw new NullPointerException();
        }
        h.a().d(new d.f());
        b client = b.a(context);
        a stateListener = getListener();
        if (client == null) {
            throw new NullPointerException();
        }
        h manager = h.a();
        // The listener gets 102 when manager.c_3 is missing, 0 when a regId is already present,
        // and 1002 when h.g(manager.a) is false.
        if (manager.c_3 == null) {
            if (stateListener != null) {
                stateListener.onStateChanged(102);
            }
        } else if (!TextUtils.isEmpty(manager.f = manager.i())) {
            // manager.f now holds the value from manager.i(). turnOffPush later compares it with
            // "".
            if (stateListener != null) {
                stateListener.onStateChanged(0);
            }
        } else if (!h.g(manager.a)) {
            if (stateListener != null) {
                stateListener.onStateChanged(1002);
            }
        } else {
            // The attempt time is recorded before the request is built, so the next call's h.g
            // check sees it even if this attempt fails below.
            manager.a = SystemClock.elapsedRealtime();
            String packageName = manager.c_3.getPackageName();
            if (manager.c_3 == null) {
                if (stateListener != null) {
                    stateListener.onStateChanged(102);
                }
            } else {
                d.b command = new d.b(true, packageName);
                command.g = null;
                command.j = null;
                command.i = null;
                command.f = 100;
                // With l_2 set, the command goes through a pending task, or reports 101 when
                // manager.j() is false. Otherwise it is sent directly unless the mode resolves to
                // 2.
                if (manager.l_2) {
                    if (!manager.j()) {
                        if (stateListener != null) {
                            stateListener.onStateChanged(101);
                        }
                    } else {
                        pendingTask = new h.d(command, stateListener);
                        String requestId = command.c = manager.b(pendingTask);
                        pendingTask.c = new i_2(manager, command, requestId);
                    }
                } else {
                    Context appContext = manager.c_3;
                    int mode = command.e;
                    int resolvedMode = -1;
                    // Resolve how the push service should be reached for this package
                    resolve: {
                        // -1 means unresolved. The target is command.d, else command.b. If both
                        // are empty, resolvedMode stays -1.
                        if (mode == -1) {
                            String targetPackage = command.d;
                            if (TextUtils.isEmpty(targetPackage)) {
                                n.a("BaseAppCommand", "pkg name is null");
                                targetPackage = command.b;
                                if (TextUtils.isEmpty(targetPackage)) {
                                    n.a("BaseAppCommand", "src is null");
                                    break resolve;
                                }
                            }
                            if (o.f(appContext, targetPackage, "com.vivo.pushservice.action.RECEIVE")) {
                                resolvedMode = 0;
                            }
                            // 1 when o.f accepts the pushclient action, else 0 when it accepts the
                            // pushservice action, else -1.
                            command.e = !o.f(appContext, targetPackage, "com.vivo.pushclient.action.RECEIVE") ? resolvedMode : 1;
                            // A non-empty command.g forces mode 2, overriding both checks.
                            if (!TextUtils.isEmpty(command.g)) {
                                command.e = 2;
                            }
                        }
                        resolvedMode = command.e;
                    }
                    if (resolvedMode == 2) {
                        pendingTask = new h.d(command, stateListener);
                        String requestId = command.c = manager.b(pendingTask);
                        pendingTask.c = new i_2(manager, command, requestId);
                    } else {
                        // Sent without a pending task. The listener hears 0 straight after
                        // manager.d returns.
                        manager.d(command);
                        if (stateListener != null) {
                            stateListener.onStateChanged(0);
                        }
                    }
                }
            }
            // The pending task gets its callback before being run. A null task is logged and
            // skipped.
            if (pendingTask != null) {
                pendingTask.b = new h.a(manager, pendingTask);
                Runnable task = pendingTask.c;
                if (task == null) {
                    n.a("PushClientManager", "task is null");
                } else {
                    task.run();
                }
            }
        }
    }

    public static void turnOffPush(Context context) {
        if (context == null) {
            PushKitUtils.getLogger().e("turnOff9 Context is null");
            return;
        }
        // Acts only when the stored flag for channel 9 is on.
        if (PushKitUtils.isTurnEnabled(context, CHANNEL_ID)) {
            PushKitUtils.getLogger().d("vivo Push Off");
            b client = b.a(context);
            a stateListener = getListener();
            h.d pendingTask = null;
            if (client == null) {
                throw new NullPointerException();
            }
            h manager = h.a();
            if (manager.c_3 == null) {
                if (stateListener != null) {
                    stateListener.onStateChanged(102);
                }
            } else if ("".equals(manager.f)) {
                // An empty cached regId counts as already off and reports 0.
                stateListener.onStateChanged(0);
            } else if (!h.g(manager.b)) {
                if (stateListener != null) {
                    stateListener.onStateChanged(1002);
                }
            } else {
                // Off requests use their own timestamp field manager.b, separate from manager.a
                // used by turnOnPush. The field is distinct from the method manager.b(...).
                manager.b = SystemClock.elapsedRealtime();
                String packageName = manager.c_3.getPackageName();
                if (manager.c_3 == null) {
                    if (stateListener != null) {
                        stateListener.onStateChanged(102);
                    }
                } else {
                    d.b command = new d.b(false, packageName);
                    command.j = null;
                    command.i = null;
                    command.g = null;
                    command.f = 100;
                    if (manager.l_2) {
                        if (!manager.j()) {
                            if (stateListener != null) {
                                stateListener.onStateChanged(101);
                            }
                        } else {
                            pendingTask = new h.d(command, stateListener);
                            String requestId = command.c = manager.b(pendingTask);
                            pendingTask.c = new h.c(manager, command, requestId);
                        }
                    } else {
                        manager.d(command);
                        if (stateListener != null) {
                            stateListener.onStateChanged(0);
                        }
                    }
                }
                if (pendingTask != null) {
                    pendingTask.b = new h.b(manager);
                    Runnable task = pendingTask.c;
                    if (task == null) {
                        n.a("PushClientManager", "task is null");
                    } else {
                        task.run();
                    }
                }
            }
            // The flag is cleared whatever code the listener received.
            PushKitUtils.setTurnEnabled(context, CHANNEL_ID, false);
        }
    }

}
