/*
 * Keeps one process-wide RemoteApp that owns the component runtime. initialize reads an AppConfig
 * from resources, builds the instance under a lock with the application context, then calls
 * onUserUnlocked; until then getInstance throws. The constructor discovers components from
 * discovery metadata, falling back to a discovery service. It also registers the context, the app,
 * the config and the executors as built-in components. While the user is locked, onUserUnlocked
 * waits for the unlock broadcast. Otherwise it dispatches events queued before start and creates
 * at once the components whose instantiation is 1 or 2.
 */
package app.remote;

import static java.util.Objects.requireNonNull;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserManager;
import android.util.Log;

import com.renvozo.remote.componets.RemoteDiscoveryService;
import com.renvozo.remote.componets.RemoteDiscoveryServiceMetadata;

import app.common.util2.CommonUtils;
import app.remote.common.concurrent.DefaultExecutors;
import app.remote.common.concurrent.ExecutorWrapper;
import app.remote.common.util.ProcessNames;
import app.remote.components.AutoStartTask;
import app.remote.components.ComponentDefinition;
import app.remote.components.ComponentDiscovery;
import app.remote.components.ComponentRuntime;
import app.remote.components.EventBus;
import app.remote.components.EventDispatchTask;
import app.remote.components.LazyValue;
import app.remote.events.Event;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class RemoteApp {
    /**
     * Volatile so the unlocked null checks in getInstance, initialize and the unlock receiver see
     * a fully built instance; initialize assigns it under lock.
     */
    public static volatile RemoteApp instance;

    public static final Object lock = new Object();

    public static final Executor mainThreadExecutor = new MainThreadExecutor();

    public final Context appContext;

    public final ComponentRuntime components;

    public final AppConfig config;

    public static RemoteApp getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Re-checked under lock, so a call racing with initialize waits for it instead of
                // failing early.
                if (instance == null) {
                    throw new IllegalStateException(
                            "RemoteApp 尚未初始化，当前进程： " + ProcessNames.getCurrentProcessName() +
                                    ". 请确保已经正确调用了 RemoteApp.initializeApp(Context) ."
                    );
                }
            }
        }
        return instance;
    }

    public static RemoteApp initialize(Context context) {
        // An existing instance is returned without calling onUserUnlocked again.
        if (instance != null) {
            return instance;
        }
        AppConfig appConfig = AppConfig.fromContext(context);
        // A null config leaves instance unset, so getInstance keeps throwing.
        if (appConfig == null) {
            Log.w("RemoteApp", "RemoteApp 初始化失败，没有找到默认res方式配置，或者你已经做了相关配置，但是使用了资源混淆功能，请参阅文档处理.");
            return null;
        }
        // Switching to the application context keeps the long-lived instance from holding a
        // shorter-lived context such as an activity.
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    CommonUtils.checkNotNull(context, "Application context cannot be null.");
                    instance = new RemoteApp(context, appConfig, null);
                }
            }
        }

        // Reached by every call that passed the early return, so two callers racing through a
        // first initialize can both run it.
        instance.onUserUnlocked();
        return instance;
    }

    public RemoteApp(
            Context applicationContext,
            AppConfig config,
            Executor backgroundExecutor
    ) {
        this.appContext = requireNonNull(applicationContext);
        this.config = requireNonNull(config);
        List components;
        try {
            Bundle metadata = RemoteDiscoveryServiceMetadata.getMetadata(applicationContext);
            components = new ComponentDiscovery<>(
                    applicationContext, new ComponentDiscovery.MetadataSource(metadata, null)).discover();
        } catch (Throwable ignore) {
            components = new ComponentDiscovery<>(
                    applicationContext, new ComponentDiscovery.ServiceSource(RemoteDiscoveryService.class, null)).discover();
        }
        final Executor executor;
        // initialize passes null, so DefaultExecutors.DEFAULT serves as both the Executor and the
        // ExecutorService. A caller's executor is wrapped only for the ExecutorService role, and
        // the runtime gets the raw one.
        if (backgroundExecutor == null) {
            backgroundExecutor = DefaultExecutors.DEFAULT;
            executor = backgroundExecutor;
        } else {
            executor = new ExecutorWrapper(backgroundExecutor);
        }
        this.components = new ComponentRuntime(
                mainThreadExecutor,
                backgroundExecutor,
                components,
                ComponentDefinition.of(applicationContext, Context.class),
                ComponentDefinition.of(this, RemoteApp.class),
                ComponentDefinition.of(config, AppConfig.class),
                ComponentDefinition.of(executor, ExecutorService.class),
                ComponentDefinition.of(backgroundExecutor, Executor.class)
        );
    }

    public final void onUserUnlocked() {
        // isUserUnlocked exists from API 24. On those versions a still-locked user defers the work
        // to UserUnlockReceiver, and older versions go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !appContext.getSystemService(UserManager.class).isUserUnlocked()) {
            // 用户尚未解锁，等待解锁广播后再初始化
            if (UserUnlockReceiver.pendingReceiver.get() == null) {
                UserUnlockReceiver receiver = new UserUnlockReceiver(appContext);
                // compareAndSet lets only one receiver register even if two calls pass the get()
                // check together.
                if (UserUnlockReceiver.pendingReceiver.compareAndSet(null, receiver)) {
                    appContext.registerReceiver(receiver, new IntentFilter("android.intent.action.USER_UNLOCKED"));
                }
            }
        } else {
            ComponentRuntime runtime = this.components;
            EventBus eventBus = runtime.eventBus;
            // 派发初始化之前排队的事件
            Queue pending;
            // The queue is swapped out under the bus lock, so each queued event is taken by one
            // caller only; a second call finds null and dispatches nothing.
            synchronized (eventBus) {
                if (eventBus.pendingEvents != null) {
                    pending = eventBus.pendingEvents;
                    eventBus.pendingEvents = null;
                } else {
                    pending = null;
                }
            }
            if (pending != null) {
                for (Event event : (Queue<Event>) pending) {
                    requireNonNull(event);
                    synchronized (eventBus) {
                        // If pendingEvents has become non-null again, the event goes back into
                        // that queue instead of being dispatched now.
                        if (eventBus.pendingEvents != null) {
                            eventBus.pendingEvents.add(event);
                            continue;
                        }
                    }
                    Set set;
                    synchronized (eventBus) {
                        // Handlers are looked up by event type under the lock. Their entries then
                        // run outside it, each on the executor stored as the entry's value.
                        Map map = eventBus.handlers.get(event.type);
                        set = map == null ? Collections.emptySet() : map.entrySet();
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) set) {
                        ((Executor) entry.getValue()).execute(new EventDispatchTask(eventBus, entry, event));
                    }
                }
            }
            // 初始化需要立即创建的组件
            Executor initExecutor = runtime.initExecutor;
            if (initExecutor == null) {
                for (Map.Entry entry : runtime.components.entrySet()) {
                    ComponentDefinition key = (ComponentDefinition) entry.getKey();
                    LazyValue value = (LazyValue) entry.getValue();
                    // Only definitions whose instantiation is 1 or 2 are handled here; get() is
                    // called on this thread for those, and the other values are left untouched.
                    if (key.instantiation != 1 && key.instantiation != 2) {
                        continue;
                    }
                    value.get();
                }
            } else {
                // With an init executor, the eager start is handed to AutoStartTask on that
                // executor instead of running on this thread.
                initExecutor.execute(new AutoStartTask(runtime, true));
            }
        }
    }

    @TargetApi(24)
    public static class UserUnlockReceiver extends BroadcastReceiver {

        public static AtomicReference<UserUnlockReceiver> pendingReceiver = new AtomicReference<>();

        public final Context context;

        public UserUnlockReceiver(Context context) {
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // instance is re-read under lock before use, and the receiver unregisters itself even
            // when there is no instance.
            if (instance != null) {
                synchronized (lock) {
                    if (instance != null) {
                        instance.onUserUnlocked();
                    }
                }
            }
            // Uses the stored context, the one registerReceiver was called on, rather than the one
            // passed to onReceive.
            this.context.unregisterReceiver(this);
        }
    }

    public static class MainThreadExecutor implements Executor {

        public static final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Handler.post queues the command on the main looper, so it runs later even when
            // execute is called on the main thread.
            mainHandler.post(command);
        }
    }
}
