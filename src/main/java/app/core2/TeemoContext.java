/*
 * Central state of one SDK instance, built from a TeemoBuilder and reached through getInstance.
 * The constructor copies the builder's collaborators and privacy settings and creates the storage,
 * remote config, config state and ControlManager. start must then start config, storage and
 * control manager in that order, and isInitialized is true only when all three report ready.
 * AppConfig resolves credentials and endpoint URLs for test or release mode, and Listeners holds
 * the event dispatchers. Collectors such as WifiCollector consult isPrivacyAllowed and isSwitchOn
 * before collecting.
 */
package app.core2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;
import com.renvozo.library.analytics.sdk.content.SensitiveData;
import com.renvozo.library.analytics.sdk.content.SensitiveDataControl;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;
import com.renvozo.library.gdprsdk.GDPRManager;

import app.analytics.provider.GidSource;
import app.sdk.library.analytics.core.spi.Tracker;
import app.sdk.helper.SdkHelper;
import app.analytics.core.ResourceKeys;
import app.analytics.core.ResourceVersions;
import app.analytics.core.library.sdk.api.ActivityRegistry;
import app.analytics.core.library.sdk.api.AgentOptions;
import app.analytics.core.library.sdk.api.ChatIdConverter;
import app.analytics.core.library.sdk.api.ConfigSource;
import app.analytics.core.library.sdk.api.ConfigStateHolder;
import app.analytics.core.library.sdk.api.DataSource;
import app.analytics.core.library.sdk.api.EventDispatcher;
import app.analytics.core.library.sdk.api.EventSink;
import app.analytics.core.library.sdk.api.PageTrackable;
import app.analytics.core.collector.ConfigState;
import app.analytics.core.collector.RemoteConfig;
import app.analytics.core.library.sdk.component.Initializable;
import app.event3.ForegroundListener;
import app.event3.ObserverDispatcher;
import app.event3.ProgressListener;
import app.event3.StringEventListener;
import app.event3.Subscriber;
import app.event3.TimedValue;
import i.a.c.d.u.n.intent.IntentQuery;
import device.info.JsonBuilder;
import device.info.ProcessUtils;
import device.info.SafeJsonObject;
import app.analytics.core.library.sdk.lifecycle.ActivityCallbacks;
import app.log.LogFacade;
import i.a.c.d.u.storage.PrefsKey;
import i.a.c.d.u.storage.StorageManager;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Internal Configuration Data.
 */

public class TeemoContext implements Initializable {

    private static final String TAG = "TeemoContext";

    /**
     * Options filled by the caller and copied by the TeemoContext constructor and AppConfig, with
     * the two arrays duplicated. Later builder edits are not seen, except that InitTask reads
     * startListener from the builder itself.
     */
    public static class TeemoBuilder {
        public ArrayMap<Switcher, Boolean> switcherMap;
        public String appKey;
        public String appPassword;
        public String rsaKey;
        public short etVersion;
        public String abAesKey;
        public byte abAesVersion = 0;
        public StartListener startListener;
        public boolean syncEnabled;
        public boolean enabledFlag = true;
        public boolean strictPrivacy;
        public boolean[] privacyControls = null;
        public int[] sensitiveControls = null;
        public EventSink eventSink;
        public DataSource dataSource;

        public ActivityRegistry<Activity, IntentQuery> activityStore;
        public ChatIdConverter<TimedValue<IntentQuery>> foregroundConverter;
        public ChatIdConverter<TimedValue<IntentQuery>> backgroundConverter;
        public EventDispatcher eventDispatcher;
        public AgentOptions agentOptions;
        public PageTrackable pageTrackable;
        public GidSource sessionFactory;
        public Tracker tracker;

        public boolean autoTrack = false;
        public boolean mockMode;
        public boolean testMode = false;
        public final Context context;
        public final ContextProvider provider;

        public TeemoBuilder(Context context, ContextProvider manager) {
            this.context = context;
            this.provider = manager;
        }
    }

    public final StorageManager storage;
    public final AppConfig config;
    public final ConfigSource configSource;
    public final ConfigStateHolder configStateHolder;
    public final ControlManager controlManager;
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public final HashMap<String, BundleHook> bundleHooks;
    public final ActivityRegistry<Activity, IntentQuery> activityStore;
    public final ChatIdConverter<TimedValue<IntentQuery>> foregroundConverter;
    public final ChatIdConverter<TimedValue<IntentQuery>> backgroundConverter;
    public final EventDispatcher eventDispatcher;
    public final DataSource dataSource;
    public final EventSink eventSink;
    public final AgentOptions agentOptions;
    public final PageTrackable pageTrackable;
    /** The gid module that hands out this context's gid. */
    public final GidSource sessionFactory;
    /** The client's session tracker (BaseAnalytics.createTracker). */
    public final Tracker tracker;
    /** The user opted out of the analytics on this device. */
    public boolean localOptOut;
    /** The gid module may refresh the gid when it is asked for it. */
    public boolean autoRefresh = true;
    /** The stored gid is read without its device identifiers. */
    public boolean gidParams;

    public final Context context;
    public final boolean gdprEnabled;
    /** Whether this is the app's main process (it writes the storage; other processes read it). */
    public final boolean mainProcess;
    public final boolean syncEnabled;
    public boolean mockMode;
    public boolean strictPrivacy = false;
    public boolean autoTrack;

    public boolean[] privacyControls;

    public int[] sensitiveControls;

    /**
     * Cached result of isDebugMode; null until storage has been read successfully.
     */
    public Boolean debugSwitch;

    /** Null until the debug upload environment (test or debug collector) has been read from storage. */
    public Boolean serverDebugEnv;

    /** The process environment report (ProcessEnvReporter) runs; off unless set. */
    public boolean enableProcessReport;
    /** The debug settings are not synced from the analytics debug app; off unless set. */
    public boolean disableDebugEnv;

    public Listeners listenerHolder;

    public Boolean optOutFlag;
    public Boolean optInFlag;

    /**
     * When this is still null, getInstance fills it from EventContentProvider.instance.sdkConfig.
     */
    @SuppressLint("StaticFieldLeak")
    public volatile static ContextProvider instance;

    public static TeemoContext getInstance() {
        // Falls back to the content provider's sdkConfig only while instance is null, and the
        // result is kept. Null is returned when neither source is set.
        if (instance == null && EventContentProvider.instance != null) {
            instance = EventContentProvider.instance.sdkConfig;
        }

        return instance == null ? null : instance.getContext();
    }

    public TeemoContext(TeemoBuilder config) {
        this.context = config.context;
        // GDPR membership and main-process status are decided once here; both fields are final and
        // never re-read.
        this.gdprEnabled = GDPRManager.isInGdpr(context);
        this.mainProcess = ProcessUtils.isMainProcess(context, true);
        this.syncEnabled = config.syncEnabled;
        // AppConfig's constructor does not copy enabledFlag, so it is copied here.
        this.config = new AppConfig(config);
        this.config.enabledFlag = config.enabledFlag;
        this.storage = new StorageManager(this);

        this.dataSource = config.dataSource;
        this.eventSink = config.eventSink;
        this.agentOptions = config.agentOptions;
        this.activityStore = config.activityStore;
        this.foregroundConverter = config.foregroundConverter;
        this.backgroundConverter = config.backgroundConverter;
        this.eventDispatcher = config.eventDispatcher;
        this.pageTrackable = config.pageTrackable;
        this.sessionFactory = config.sessionFactory;
        this.tracker = config.tracker;
        this.autoTrack = config.autoTrack;

        this.configSource = new RemoteConfig(storage);
        this.configStateHolder = new ConfigState(storage);
        this.controlManager = new ControlManager(storage, config.switcherMap);
        this.lifecycleCallbacks = new ActivityCallbacks();
        this.bundleHooks = new HashMap<>();
        this.mockMode = config.mockMode;
        this.strictPrivacy = config.strictPrivacy;
        if (config.privacyControls != null) {
            // Copied, so later edits to the builder's arrays do not change this context.
            this.privacyControls = Arrays.copyOf(config.privacyControls, config.privacyControls.length);
        } else {
            // With no caller value, the array is sized to every PrivacyControl and filled with the
            // defaults.
            this.privacyControls = new boolean[PrivacyControl.values().length];
            PrivacyControl.setDefaultPrivacyControls(this.privacyControls);
        }

        if (config.sensitiveControls != null) {
            this.sensitiveControls = Arrays.copyOf(config.sensitiveControls, config.sensitiveControls.length);
        } else {
            // An all-zero array means getSensitiveControl returns the first SensitiveDataControl
            // constant for every item.
            this.sensitiveControls = new int[SensitiveData.values().length];
        }
    }

    @Override
    public void start() {
        // controlManager.start reads storage through loadSwitches, so storage is started before
        // it.
        this.config.start();
        this.storage.start();
        this.controlManager.start();
    }

    public Listeners getListeners() {
        // Created on first use and then shared, so InitTask and the collectors work with the same
        // dispatchers.
        if (listenerHolder == null) {
            listenerHolder = new Listeners();
        }
        return listenerHolder;
    }

    public SensitiveDataControl getSensitiveControl(SensitiveData sensitive) {
        // Maps the int stored at the item's ordinal to a constant by ordinal. A 1 at BSSID's
        // position selects SensitiveDataControl.values()[1], and a value outside the enum's range
        // throws.
        return SensitiveDataControl.values()[sensitiveControls[sensitive.ordinal()]];
    }

    public boolean isDebugMode() {
        if (debugSwitch == null) {
            // Not cached while storage is unready, so a later call reads it again; once read, the
            // value is reused.
            if (storage == null || !storage.isInitialized()) {
                LogFacade.debug(TAG, "storage is not ready for get debug info!");
                return false;
            }

            SharedPreferences preferences = storage.privatePrefs.prefs;
            // Boolean.valueOf yields true only for the text true in any letter case. A missing
            // preferences object gives an empty string and so false.
            String debugMode = preferences == null ? "" : preferences.getString("SERVER_DEBUG_SWITCH", "false");
            debugSwitch = Boolean.valueOf(debugMode);
        }

        return debugSwitch;
    }

    /** The event upload host of a release build (a setting points it elsewhere). */
    static String statsHost = "https://rabbit.stats.example/";
    /** The A/B code host of a release build (a setting points it elsewhere). */
    static String abHost = "https://meepo.stats.example/";
    /** The gid host of a release build (a setting points it elsewhere). */
    static String gidHost = "https://gondar.stats.example/";

    /**
     * Inner class, so each instance uses its TeemoContext's context for resources.
     */
    public class AppConfig implements Initializable {
        public boolean enabledFlag = true;

        public String appKey;
        public String appPassword;
        public String rsaKey;
        public short etVersion;
        public String abAesKey;
        public byte abAesVersion = 0;
        public String gidUrl;
        public String plainUrl;
        public String controlUrl;
        public String urgentControlUrl;
        public String abAllotUrl;
        public String gdiQueryUrl;
        public boolean testMode;
        /** Names of the shared preferences backup and the log file; MAC and location collection. */
        public String prefsName = "TeemoPrefs";
        public String logFilePrefix = "TeemoLog";
        public boolean macEnabled;
        public boolean locationEnabled;
        /** HTTPS of the analytics accepts any certificate (a test setting; off). */
        public boolean trustAllCertificates;
        /** The SDK's platform and version (the device info's sdk_version), as the debug bridge reports them. */
        public final String platform = "Android";
        public final String sdkVersion = "5.3.0";

        /**
         * Copies credentials and testMode only; the URLs stay null until start.
         */
        public AppConfig(TeemoBuilder config) {
            appKey = config.appKey;
            appPassword = config.appPassword;
            rsaKey = config.rsaKey;
            etVersion = config.etVersion;
            abAesKey = config.abAesKey;
            abAesVersion = config.abAesVersion;
            this.testMode = config.testMode;
        }

        @Override
        public void start() {
            // Test mode uses fixed test endpoints; release mode builds them from gidHost,
            // statsHost and abHost.
            if (testMode) {

                gidUrl = "http://test.gid.stats.example/refresh_gid";
                plainUrl = "http://test.rabbit.stats.example/plain";
                controlUrl = "http://test.rabbit.stats.example/control?app_key=%s&app_version=%s&sdk_version=%s";
                urgentControlUrl = "http://test.rabbit.stats.example/urgent_control?app_key=%s";
                abAllotUrl = "http://test.meepo.stats.example/ab_allot";
                gdiQueryUrl = "https://test-gid-gdi-external.stats.example/info/sdk/query";

                Resources resources = context.getResources();
                // If any of the four credentials is missing, or etVersion is zero or negative, all
                // four are replaced from resources together. So a given appKey paired with an
                // empty rsaKey ends up as the resource appKey.
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appPassword) || TextUtils.isEmpty(rsaKey) || etVersion <= 0) {
                    appKey = resources.getString(ResourceKeys.teemo_test_app_key);
                    appPassword = resources.getString(ResourceKeys.teemo_test_app_password);
                    rsaKey = resources.getString(ResourceKeys.teemo_test_rsa_key);
                    etVersion = (short) resources.getInteger(ResourceVersions.teemo_test_et_version);
                }
                // The A/B key pair falls back on its own when the key is empty or the version is
                // not positive. An exception from the lookup is caught, and start continues.
                if (!TextUtils.isEmpty(abAesKey) && (abAesVersion > 0)) {
                } else {
                    try {
                        abAesKey = resources.getString(ResourceKeys.teemo_test_ab_aes_key);
                        abAesVersion = (byte) resources.getInteger(ResourceVersions.teemo_test_ab_aes_version);
                    } catch (Exception e) {
                    }
                }


            } else {

                gidUrl = gidHost + "refresh_gid";
                plainUrl = statsHost + "plain";
                // The %s slots are format placeholders for the app key, app version and SDK
                // version named in the query.
                controlUrl = statsHost + "control?app_key=%s&app_version=%s&sdk_version=%s";
                urgentControlUrl = statsHost + "urgent_control?app_key=%s";
                abAllotUrl = abHost + "ab_allot";
                gdiQueryUrl = "https://gid-gdi-external.stats.example/info/sdk/query";

                Resources resources = context.getResources();
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appPassword) || TextUtils.isEmpty(rsaKey) || etVersion <= 0) {
                    appKey = resources.getString(ResourceKeys.teemo_app_key);
                    appPassword = resources.getString(ResourceKeys.teemo_app_password);
                    rsaKey = resources.getString(ResourceKeys.teemo_rsa_key);
                    etVersion = (short) resources.getInteger(ResourceVersions.teemo_et_version);
                }

                if (!TextUtils.isEmpty(abAesKey) && (abAesVersion > 0)) {
                } else {
                    try {
                        abAesKey = resources.getString(ResourceKeys.teemo_ab_aes_key);
                        abAesVersion = (byte) resources.getInteger(ResourceVersions.teemo_ab_aes_version);
                    } catch (Exception e) {
                    }
                }

            }
            LogFacade.infoFormat(TAG, "Start with AppKey: %s%s", appKey, (testMode ? " in mode t" : " in mode n"));
        }

        @Override
        public boolean isInitialized() {
            // Ready only when all four credentials are non-empty and etVersion is positive.
            return !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appPassword) &&
                    !TextUtils.isEmpty(rsaKey) && etVersion > 0;
        }
    }

    /**
     * Five dispatchers, each an ObserverDispatcher subclass. InitTask's casts of
     * lifecycleListeners back to ObserverDispatcher rely on this.
     */
    public static class Listeners {
        public final Subscriber<ForegroundListener> netListeners = new ObserverDispatcher<ForegroundListener>() {
        };
        public final Subscriber<ProgressListener> eventListeners = new ObserverDispatcher<ProgressListener>() {
        };
        public final Subscriber<StringEventListener> lifecycleListeners = new ObserverDispatcher<StringEventListener>() {
        };
        public final Subscriber<ControlManager.SwitcherListener> switchListeners = new ObserverDispatcher<ControlManager.SwitcherListener>() {
        };
        public final Subscriber<Object> anyListeners = new ObserverDispatcher<Object>() {
        };
    }

    @Override
    public boolean isInitialized() {
        // Requires the three parts started in start; the control manager counts as ready only once
        // loadSwitches has set switchesObject.
        return config.isInitialized() && storage.isInitialized() && controlManager.isInitialized();
    }

    public boolean isPrivacyAllowed(PrivacyControl privacy) {
        // Even the control at ordinal 6 needs its own flag set. In strict mode a control at
        // ordinal 3 is refused even when privacyControls[3] is true.
        if (strictPrivacy) {
            // in strict mode only the control at ordinal 6 may be allowed
            if (privacy.ordinal() != 6) {
                return false;
            }
            return privacyControls[privacy.ordinal()];
        } else {
            return privacyControls[privacy.ordinal()];
        }
    }

    public boolean isSwitchOn(Switcher switcher) {
        // Switches not limited to cloud control are read from the local switch JSON after
        // awaitInitialized. Cloud-only switches are read from remote settings, and among them only
        // APP_LIST and LOCATION can be on.
        boolean cloudControlOnly = switcher.isCloudControlOnly();
        boolean on = true;
        if (!cloudControlOnly) {
            ControlManager manager = this.controlManager;
            manager.awaitInitialized();
            String json = manager.storage.get(PrefsKey.switcher);
            // reload when the stored switches changed since the last load
            if (!TextUtils.isEmpty(json) && !SdkHelper.stringEquals(json, manager.switchesJson)) {
                manager.loadSwitches();
            }
            JsonBuilder switches = manager.switchesObject;
            // A name in cloudKeys stays on without the JSON being read. Otherwise the JSON value
            // decides, and the map default applies only when the key is absent, so a stored false
            // with a default of true yields off.
            if (!manager.cloudKeys.contains(switcher.getName())) {
                String name = switcher.getName();
                boolean defaultValue = manager.getSwitcherValue(switcher);
                if (!((SafeJsonObject) switches).getBoolean(name, defaultValue)) {
                    on = false;
                }
            }
            return on;
        } else if (switcher == Switcher.APP_LIST) {
            // Any non-zero applist_switch turns APP_LIST on; a missing key reads as 0, so off.
            return ((SafeJsonObject) ((RemoteConfig) configSource).getConfig()).getInt("applist_switch", 0) == 0 ? false : on;
        } else if (switcher == Switcher.LOCATION) {
            ConfigState state = (ConfigState) this.configStateHolder;
            // The location config is stored as Base64-encoded JSON; the parsed copy and the time
            // it was parsed are cached on the ConfigState.
            String encoded = state.provider.get(PrefsKey.locationConfig);
            // re-parse when the stored config changed or is older than two hours
            if (!SdkHelper.stringEquals(encoded, state.lastKey) || System.currentTimeMillis() - state.lastTime > 7200000L) {
                state.lastKey = encoded;
                state.config = SdkHelper.createJsonWrapper(new String(Base64.decode(encoded, 0)));
                state.lastTime = System.currentTimeMillis();
            }
            // A non-zero gps_switch means on; an absent key means off.
            return ((SafeJsonObject) state.config).getInt("gps_switch", 0) == 0 ? false : on;
        } else {
            // Any other cloud-only switch is off.
            return false;
        }
    }

    public interface StartListener {
        /**
         * InitTask.run calls this before any other start-up step.
         */
        void onStart(TeemoContext teemoContext);
    }

    /**
     * Hooks are kept in bundleHooks keyed by string. Each receives the context, activity name,
     * event and bundle and returns a bundle.
     */
    public interface BundleHook {
        Bundle call(TeemoContext context, String activityName, String event, Bundle bundle);
    }
}
