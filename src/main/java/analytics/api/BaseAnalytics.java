/*
 * Base analytics agent whose constructor builds and starts the whole engine, once per process. It
 * registers the config's delegate as the static instance, sets log levels, and fills a
 * TeemoBuilder that the subclass adjusts through createTracker and configure. It then creates the
 * TeemoContext, starts initialization on a background thread, writes custom global params, and
 * hooks up activity lifecycle callbacks, the session listener and a crash handler. These subclass
 * hooks run inside this constructor, before the subclass's own fields are initialized. The gid
 * queries resolve a provider through the engine's session factory on each call.
 */
package analytics.api;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;

import lib.analytics.client.api.agent.Agent;
import app.sdk.library.analytics.client.CrashHandler;
import app.analytics.core.collector.EventCollector;
import app.analytics.core.collector.PageCollector;
import app.core2.InitTask;
import app.core2.TeemoConfig;
import app.core2.TeemoContext;
import app.log.FileLogger;
import app.log.LogFacade;
import app.log.LogcatLogger;
import app.analytics.provider.GidProvider;
import app.sdk.library.analytics.core.spi.Tracker;
import i.a.c.d.u.storage.PrefsKey;
import i.a.c.d.u.storage.StorageManager;
import app.analytics.store.EventStoreManager;
import app.sdk.library.analytics.core.thread.InitRunnable;
import app.gid.GidHelper;

import device.info.SafeJsonObject;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAnalytics implements Agent, TeemoContext.StartListener {
    /**
     * Shared across the process; a second construction is refused once this delegate holds an
     * agent.
     */
    public static volatile Delegate instance;

    public final TeemoContext core;

    public BaseAnalytics(AgentFacade.Config config) {
        if (instance != null && instance.getTeemo() != null) {
            throw new UnsupportedOperationException("Teemo should be initialized for once only.");
        }

        // attach delegate first.
        instance = config.delegate;
        // From here on, the guard above rejects any further construction.
        instance.setTeemo(this);

        // setup log levels, falling back to the highest one when out of range
        LogcatLogger.minLevel = config.logLevel.value > LogLevel.HIGH.value
                || config.logLevel.value < LogLevel.LOW.value ? LogLevel.HIGH.value : config.logLevel.value;
        // Same clamp as the logcat level: a value above ASSERT (7) or below DEBUG (3), such as
        // VERBOSE (2), becomes ASSERT.
        FileLogger.minLevel = config.fileLogLevel.value > LogLevel.HIGH.value
                || config.fileLogLevel.value < LogLevel.LOW.value ? LogLevel.HIGH.value : config.fileLogLevel.value;
        LogFacade.minLevel = LogFacade.CompositeLogger.INSTANCE.getLevel();

        TeemoConfig.debugMode = config.debug;
        // config Teemo
        TeemoContext.TeemoBuilder builder = new TeemoContext.TeemoBuilder(config.application, config.delegate);
        builder.appKey = config.appKey;
        builder.enabledFlag = config.enabled;
        builder.startListener = this;
        builder.tracker = createTracker(config.channel);
        builder.agentOptions = config.dataSender;
        builder.eventDispatcher = new EventCollector();
        builder.pageTrackable = new PageCollector();
        builder.sessionFactory = GidHelper.gidProvider;
        builder.privacyControls = config.privacyControls;
        builder.sensitiveControls = config.sensitiveLevels;
        builder.switcherMap = config.switchers;
        // Runs after the defaults above, so the subclass can override fields such as
        // sessionFactory and autoTrack.
        configure(builder);

        // setup Teemo
        TeemoContext engine = new TeemoContext(builder);
        TeemoContext.instance = builder.provider;
        TeemoContext.instance.setContext(engine);

        if (EventContentProvider.instance != null) {
            EventContentProvider.instance.sdkConfig = TeemoContext.instance;
        }

        InitTask init = new InitTask(builder, engine);
        // start returns at once, so onCoreCreated and everything below it may run while
        // initialization is still in progress.
        new Thread(new InitRunnable(engine, init), "AppAnalytics-init").start();
        this.core = engine;
        onCoreCreated(this.core);

        // Custom params reach the content provider only when the subclass collects data;
        // DelegatingAnalytics returns false and skips this block.
        if (config.customParams != null && isCollectionEnabled()) {
            HashMap<String, String> globalParamsSnapshot = config.customParams;
            ContentValues contentValues = new ContentValues();
            for (Map.Entry<String, String> entry : globalParamsSnapshot.entrySet()) {
                String key = entry.getKey();
                // A null value is stored as an empty string, and an entry with a null or empty key
                // is dropped, so {"a": null, "": "x"} writes only a="".
                String value = entry.getValue() == null ? "" : entry.getValue();
                if (!TextUtils.isEmpty(key)) {
                    contentValues.put(key, value);
                }
            }
            Context context = this.core.context;
            ContentResolver resolver = context.getContentResolver();
            // A failing update is printed and ignored, so construction still finishes.
            try {
                resolver.update(EventStoreManager.getAppGlobalParamsUri(context),
                        contentValues, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        config.application.registerActivityLifecycleCallbacks(this.core.lifecycleCallbacks);

        setSessionListener(config.sessionListener);

        // Replaces any previously installed default handler for all threads.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    public abstract boolean isCollectionEnabled();

    public abstract void onCoreCreated(TeemoContext engine);

    @Override
    public int getGidStatus() {
        final TeemoContext engine = this.core;
        boolean collectionEnabled = isCollectionEnabled();
        // The provider is fetched on every call, passing whether this agent collects data.
        final GidProvider gid = engine.sessionFactory.fetch(engine, collectionEnabled);
        return gid.getStatus();
    }

    @Override
    public void setAllPrivacyControlls(boolean enabled) {
        // Sets every privacy control to the same value.
        Arrays.fill(this.core.privacyControls, enabled);
    }

    @Override
    public boolean isSwitchOn(Switcher switcher) {
        return this.core.isSwitchOn(switcher);
    }

    /**
     * Turns every switch on or off at once: the stored switches change now, and the engine reloads
     * them on its next read.
     */
    public void setSwitchesEnabled(boolean enabled) {
        SafeJsonObject switches = new SafeJsonObject(new JSONObject());
        // Writes one boolean per Switcher under its name, for example {"name":true,...}, and then
        // stores the JSON text under PrefsKey.switcher.
        for (Switcher switcher : Switcher.values()) {
            switches.putBoolean(switcher.getName(), enabled);
        }
        this.core.storage.put(PrefsKey.switcher, switches.toString());
    }

    @Override
    public String getGid() {
        final TeemoContext engine = this.core;
        boolean collectionEnabled = isCollectionEnabled();
        final GidProvider gid = engine.sessionFactory.fetch(engine, collectionEnabled);
        return gid.getId();
    }

    @Override
    public void onStart(TeemoContext core) {
        // NO-OP
    }

    @Override
    public String getOaid() {
        final StorageManager storage = this.core.storage;

        // Returns whatever is stored; a value that is not a String makes the cast throw.
        return (String) storage.get(PrefsKey.deviceIdOaid);
    }

    public abstract void configure(TeemoContext.TeemoBuilder builder);

    /**
     * Creates the {@link Tracker} handed to the engine for the given {@link EventCallback}.
     *
     * @param channel the {@link EventCallback} from the configuration.
     * @return the tracker, or {@code null} by default.
     */
    public Tracker createTracker(EventCallback channel) {
        // Null unless a subclass overrides it; MainClient returns a SessionState.
        return null;
    }

    public void setSessionListener(SessionListener listener) {
        // NO-OP
    }
}
