/*
 * Full analytics agent for a process that collects data itself. Its tracker is a SessionState
 * built around the configured EventCallback. When the engine reports start, onStart caches device
 * identifiers unless GDPR mode is on and copies the gid into that tracker. It also subscribes
 * collectors, uploaders and trackers to the engine's listener groups, and may sync debug settings
 * from a companion debug app through content providers. Session start and end broadcasts reach the
 * app's SessionListener through a receiver on the local broadcast manager. Switch changes are
 * stored by the base class and then announced through SwitcherNotifyTask.
 */
package analytics.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvozo.library.analytics.bean.DebugEnv;
import com.renvozo.library.analytics.consumer.EventUploader;

import app.sdk.library.analytics.client.AppStateTracker;
import app.sdk.library.analytics.client.SwitchStateTracker;
import app.analytics.core.collector.AppListCollector;
import app.analytics.core.collector.DeviceStateCollector;
import app.analytics.core.collector.EventCleaner;
import app.analytics.core.collector.EventCollector;
import app.analytics.core.collector.PageCollector;
import app.analytics.core.collector.WifiCollector;
import device.info.DeviceIds;
import device.info.NetworkUtil;
import app.core2.TeemoContext;
import app.log.LogFacade;
import app.event3.ObserverDispatcher;
import app.event3.ProgressListener;
import app.event3.Subscriber;
import app.analytics.provider.GidProvider;
import app.sdk.library.analytics.core.spi.Tracker;
import i.a.c.d.u.storage.PrefsKey;
import i.a.c.d.u.storage.StorageManager;
import app.task.TaskExecutor;
import app.gid.GidHelper;
import app.sdk.library.analytics.gid.GidObserver;
import analytics.migration.ParamsMigrationHelper;
import app.oaid.MdidTrigger;
import app.oaid.OaIdManager;
import analytics.api.payload.EventMarker;
import app.sdk.library.analytics.provider.GidPrefetcher;
import analytics.api.report.ProcessEnvReporter;
import app.sdk.helper.SdkHelper;

public final class MainClient extends BaseAnalytics implements EventMarker {

    public SessionReceiver sessionReceiver = null;

    public MainClient(AgentFacade.Config config) {
        super(config);
    }

    @Override
    public boolean isCollectionEnabled() {
        return true;
    }

    @Override
    public void onCoreCreated(TeemoContext engine) {
    }

    @Override
    public void setSwitchesEnabled(boolean enabled) {
        // Stores the switches before queueing the notification, so the stored values are already
        // written when SwitcherNotifyTask is handed to TaskExecutor.
        super.setSwitchesEnabled(enabled);

        // inform switch changes
        TaskExecutor.INSTANCE.execute(new SwitcherNotifyTask(this));
    }

    @Override
    public void onStart(TeemoContext engine) {
        final StorageManager storage = engine.storage;
        final Context context = engine.context;

        // init props
        if (!engine.gdprEnabled) {
            // Each identifier is read from the device only when storage has none (null or empty),
            // so later starts keep the first stored value. With GDPR mode on, none of them is
            // touched and onStart leaves the tracker's gid unset.
            if (TextUtils.isEmpty((String) storage.get(PrefsKey.imei))) {
                storage.put(PrefsKey.imei, DeviceIds.getImei(context, null));
            }
            if (TextUtils.isEmpty((String) storage.get(PrefsKey.iccId))) {
                storage.put(PrefsKey.iccId, DeviceIds.getIccid(context, null));
            }
            if (TextUtils.isEmpty((String) storage.get(PrefsKey.androidId))) {
                storage.put(PrefsKey.androidId, DeviceIds.getAndroidId(context, null));
            }
            if (TextUtils.isEmpty((String) storage.get(PrefsKey.mac))) {
                storage.put(PrefsKey.mac, NetworkUtil.getMacAddress(context, null));
            }
            if (TextUtils.isEmpty((String) storage.get(PrefsKey.gUuid))) {
                storage.put(PrefsKey.gUuid, DeviceIds.getUuid(context, null));
            }

            // Only a SessionState tracker, the kind createTracker builds here, gets the gid and
            // its status. fetch is called with false here, while getGid passes true.
            if (engine.tracker instanceof SessionState) {
                GidProvider gid = engine.sessionFactory.fetch(engine, false);
                ((SessionState) engine.tracker).gid = gid.getId();
                ((SessionState) engine.tracker).status = gid.getStatus();
            }
        }

        final Context app = engine.context;
        // Each collector below is added to one or more listener groups. Every group is cast to
        // ObserverDispatcher, so a group of any other type makes onStart throw.
        final TeemoContext.Listeners listeners = engine.getListeners();

        // Created here but subscribed only further down, to the switch and network groups.
        final DeviceStateCollector deviceStateCollector = new DeviceStateCollector();
        final MdidTrigger mdidTrigger = new MdidTrigger();
        ((ObserverDispatcher) listeners.lifecycleListeners).add(mdidTrigger);
        final OaIdManager oaIdManager = new OaIdManager();
        ((ObserverDispatcher) listeners.lifecycleListeners).add(oaIdManager);
        final ParamsMigrationHelper paramsMigrationHelper = new ParamsMigrationHelper();
        ((ObserverDispatcher) listeners.lifecycleListeners).add(paramsMigrationHelper);

        GidObserver gidObserver = new GidObserver();
        ((ObserverDispatcher) listeners.lifecycleListeners).add(gidObserver);
        ((ObserverDispatcher) listeners.netListeners).add(gidObserver);

        EventCleaner eventCleaner = new EventCleaner();
        ((ObserverDispatcher) listeners.lifecycleListeners).add(eventCleaner);
        // The uploader listens to the event group, to which the event and page collectors are
        // subscribed below.
        EventUploader uploader = new EventUploader(this);
        ((ObserverDispatcher) listeners.eventListeners).add(uploader);

        AppListCollector appListCollector = new AppListCollector();
        ((ObserverDispatcher) listeners.netListeners).add(appListCollector);
        ((ObserverDispatcher) listeners.anyListeners).add(appListCollector);

        // Gets the event group for its own use and subscribes its trigger to network events.
        GidPrefetcher gidPrefetcher = new GidPrefetcher(engine.context);
        gidPrefetcher.eventListeners = listeners.eventListeners;
        gidPrefetcher.trigger.subscribe(listeners.netListeners);

        // config collectors
        final Object eventCollector = engine.eventDispatcher;
        // engine.eventDispatcher and engine.pageTrackable are the EventCollector and PageCollector
        // that the base constructor put on the builder; the casts rely on that.
        final Subscriber<ProgressListener> eventListeners = listeners.eventListeners;
        ((EventCollector) eventCollector).subscribe(eventListeners);
        ((PageCollector) engine.pageTrackable).subscribe(eventListeners);

        final WifiCollector wifiCollector = new WifiCollector(app);
        ((ObserverDispatcher) listeners.lifecycleListeners).add(wifiCollector);
        ((ObserverDispatcher) listeners.switchListeners).add(wifiCollector);
        ((ObserverDispatcher) listeners.netListeners).add(wifiCollector);

        AppStateTracker appStateTracker = new AppStateTracker();
        ((ObserverDispatcher) listeners.lifecycleListeners).add(appStateTracker);
        ((ObserverDispatcher) listeners.netListeners).add(appStateTracker);

        // Also joins the lifecycle and network groups. deviceStateCollector from above is attached
        // to the switch and network groups here.
        final SwitchStateTracker switchStateTracker = new SwitchStateTracker();
        ((ObserverDispatcher) listeners.lifecycleListeners).add(switchStateTracker);
        ((ObserverDispatcher) listeners.netListeners).add(switchStateTracker);
        ((ObserverDispatcher) listeners.switchListeners).add(deviceStateCollector);
        ((ObserverDispatcher) listeners.netListeners).add(deviceStateCollector);

        if (engine.enableProcessReport) {
            ProcessEnvReporter processEnvReporter = new ProcessEnvReporter();
            ((ObserverDispatcher) listeners.lifecycleListeners).add(processEnvReporter);
        }

        // Skipped entirely when debug env is disabled. Any exception during the sync is logged,
        // and onStart continues to its final log line.
        if (!engine.disableDebugEnv) {
            try {
                // sync debug switches from the debug app when it is installed
                boolean isDappInstalled = false;
                // getInstalledPackages(0) lists every installed package visible to the app; the
                // loop stops at the first match on the debug app's package name.
                for (PackageInfo packageInfoTemp : context.getPackageManager().getInstalledPackages(0)) {
                    if ("com.renvozo.library.analytics.dapp".equals(packageInfoTemp.applicationInfo.packageName)) {
                        isDappInstalled = true;
                        break;
                    }
                }
                String sdkAppKey = engine.config.appKey;
                if (isDappInstalled) {
                    // Each synced value stays null when its provider is missing or returns no
                    // parsable row, and is then logged as null.
                    Boolean syncDebugMode = null;
                    // This query passes this app's package name as the selection; the second query
                    // passes the SDK app key.
                    Cursor cursorDebugMode =
                            context.getContentResolver()
                                    .query(Uri.parse("content://com.renvozo.library.analytics.dapp.appInfo.provider/debug_mode"),
                                            null, context.getPackageName(), null, null);
                    if (cursorDebugMode != null) {
                        DebugEnv debugEnv =
                                SdkHelper.parseDebugEnv(cursorDebugMode);
                        if (debugEnv != null) {
                            // Stored as the string form of the parsed flag, for example "true".
                            storage.privatePrefs.putString2("SERVER_DEBUG_SWITCH", String.valueOf(debugEnv.debug_mode));
                            syncDebugMode = debugEnv.debug_mode;
                        }
                        // Closed only after parsing, since parseDebugEnv reads from this cursor.
                        cursorDebugMode.close();
                    }
                    Boolean syncAppKeyEnv = null;
                    Cursor cursorAppKeyEnv =
                            context.getContentResolver()
                                    .query(Uri.parse("content://com.renvozo.library.analytics.dapp.appInfo.provider/app_key_env"),
                                            null, sdkAppKey, null, null);
                    if (cursorAppKeyEnv != null) {
                        DebugEnv debugEnv =
                                SdkHelper.parseDebugEnv(cursorAppKeyEnv);
                        // Closed right after parsing, before the result is checked.
                        cursorAppKeyEnv.close();
                        if (debugEnv != null) {
                            storage.privatePrefs.putString2("SERVER_DEBUG_ENV_SWITCH", String.valueOf(debugEnv.app_key_env));
                            syncAppKeyEnv = debugEnv.app_key_env;
                        }
                    }

                    LogFacade.debug("DebugEnvSync", "trySyncDebugEnv debug_mode:" + syncDebugMode
                            + ",app_key_env: " + syncAppKeyEnv);
                }
            } catch (Exception ex) {
                LogFacade.error("DebugEnvSync", "trySyncDebugEnv exception: " + ex.toString());
            }
        }

        LogFacade.info("SetupMainClient", "On initialized done!");
    }

    @Override
    public void configure(TeemoContext.TeemoBuilder builder) {
        // Auto tracking is on for this agent, unlike DelegatingAnalytics.
        builder.autoTrack = true;
        builder.sessionFactory = GidHelper.gidProvider;
    }

    @Override
    public Tracker createTracker(EventCallback channel) {
        // onStart fills in this tracker's gid and status when GDPR mode is off.
        return new SessionState(channel);
    }

    @Override
    public void setSessionListener(SessionListener listener) {
        // The first non-null listener creates the receiver and registers it for the start and end
        // actions. Later calls only replace its listener, and passing null then silences it
        // without unregistering. A null listener before any receiver exists does nothing.
        if (sessionReceiver == null && listener != null) {
            sessionReceiver = new SessionReceiver(listener, null);

            IntentFilter filter = new IntentFilter();
            filter.addAction(SessionReceiver.ACTION_SESSION_START);
            filter.addAction(SessionReceiver.ACTION_SESSION_END);

            LocalBroadcastManager.getInstance(core.context).registerReceiver(sessionReceiver, filter);
        } else if (sessionReceiver != null) {
            sessionReceiver.listener = listener;
        }
    }

    /**
     * Tracker that carries the event callback, plus the gid and its status copied in by onStart.
     */
    public static class SessionState implements Tracker {
        public final EventCallback callback;

        public String gid;
        public int status;

        public SessionState(EventCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Relays local session broadcasts to the current listener by action, passing the
     * EXTRA_SESSION_ID string.
     */
    public static class SessionReceiver extends BroadcastReceiver {
        private static final String ACTION_SESSION_START = "com.renvozo.library.analytics.ACTION_SESSION_START";
        private static final String ACTION_SESSION_END = "com.renvozo.library.analytics.ACTION_SESSION_END";
        private static final String EXTRA_SESSION_ID = "EXTRA_SESSION_ID";

        public SessionListener listener;

        public SessionReceiver(SessionListener listener, PlaceholderTask placeholder) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String sessionId = intent.getStringExtra(SessionReceiver.EXTRA_SESSION_ID);
            // A broadcast with a missing or empty session id, or one that arrives while no
            // listener is set, is ignored; other actions are ignored too.
            if (TextUtils.isEmpty(sessionId) || listener == null) {
                return;
            }

            if (SessionReceiver.ACTION_SESSION_START.equals(action)) {
                listener.onSessionStart(sessionId);
            } else if (SessionReceiver.ACTION_SESSION_END.equals(action)) {
                listener.onSessionEnd(sessionId);
            }
        }
    }
}
