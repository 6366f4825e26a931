/*
 * Static entry points into the analytics agent. Each public call first runs checkAgent, which
 * resolves the agent through getAgent and also needs a TeemoContext instance. When either is
 * missing, it logs and reports the failure, and the caller returns an empty string, false or
 * nothing. The trackEvent overloads wrap their arguments in an AnalyticsEvent and pass it to the
 * agent core's event dispatcher, treated as an EventCollector. Config carries setup options with
 * their defaults.
 */
package analytics.api;

import android.app.Application;
import android.util.ArrayMap;

import lib.analytics.client.api.agent.Agent;
import app.analytics.core.collector.EventCollector;
import app.core2.TeemoContext;
import app.analytics.core.library.sdk.api.AgentOptions;
import app.analytics.core.library.sdk.api.EventDispatcher;
import i.a.c.d.u.n.intent.RouteInfo.RouteParam;
import app.log.LogFacade;
import app.analytics.store.EventStoreManager;
import app.sdk.helper.SdkHelper;
import com.renvozo.library.analytics.sdk.content.PrivacyControl;
import com.renvozo.library.analytics.sdk.content.SensitiveData;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;

import java.util.HashMap;

/**
 * 门面类
 * <p>数据统计框架SDK接口</p>
 *
 */
public class AgentFacade {

    /**
     * The method name only tags the log and report text. A missing agent also produces getAgent's
     * own error line before this one.
     */
    public static boolean checkAgent(String method) {
        if (getAgent() == null || TeemoContext.getInstance() == null) {
            LogFacade.error("Teemo_" + method, "getAgent == null");
            SdkHelper.reportExceptionContext(method + " getAgent == null");
            return false;
        }

        return true;
    }

    public static Agent getAgent() {
        // When no instance has been stored yet, adopts the provider's sdkConfig as the shared
        // instance, cast to Delegate. Once set, it is kept and not looked up from the provider
        // again.
        if (BaseAnalytics.instance == null && EventContentProvider.instance != null) {
            BaseAnalytics.instance = (Delegate) EventContentProvider.instance.sdkConfig;
        }
        // Null is returned, with an error log, both when no instance exists and when the instance
        // holds no agent.
        if (BaseAnalytics.instance != null && BaseAnalytics.instance.getTeemo() != null) {
            return BaseAnalytics.instance.getTeemo();
        }

        LogFacade.error("AbsClient_getAgent",
                "Please, initialize Teemo by calling 'Teemo.setup(Application).start()' before this invocation!");
        return null;
    }

    /**
     * Returns an empty string, not null, when the agent is unavailable.
     */
    public static String getGid() {
        if (!checkAgent("getGid")) {
            return "";
        }

        return getAgent().getGid();
    }

    /**
     * An unavailable agent reads as every switch being off.
     */
    public static boolean isSwitchOn(Switcher key) {
        if (!checkAgent("isSwitchOn")) {
            return false;
        }

        return getAgent().isSwitchOn(key);
    }

    /**
     * 设置uid
     *
     * @param uid 用户logic id
     */
    public static void setUserId(String uid) {
        if (!checkAgent("setUserId")) {
            return;
        }

        // Casts the agent to BaseAnalytics to reach its core context, then stores uid as a shared
        // event parameter through the event store. The uid value is passed on as given.
        EventStoreManager.updateEventParam(((BaseAnalytics) getAgent()).core.context, "uid", uid);
    }

    /**
     * Builds an event from all five values plus extras. If the core has no dispatcher, the event
     * is dropped without any log.
     */
    public static void trackEvent(final int event, final int what, final String key, final long value, final int flag, RouteParam... extras) {
        if (!checkAgent("trackEvent$6")) {
            return;
        }

        Agent agent = getAgent();
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(event, what, key, value, flag, extras);
        EventDispatcher dispatcher = ((BaseAnalytics) agent).core.eventDispatcher;
        if (dispatcher != null) {
            ((EventCollector) dispatcher).trackEvent(analyticsEvent);
        }
    }

    /**
     * Same path as the six-argument form, with value and flag both fixed at 0.
     */
    public static void trackEvent(final int event, final int what, final String key, RouteParam... extras) {
        if (!checkAgent("trackEvent$4")) {
            return;
        }

        Agent agent = getAgent();
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(event, what, key, 0, 0, extras);
        EventDispatcher dispatcher = ((BaseAnalytics) agent).core.eventDispatcher;
        if (dispatcher != null) {
            ((EventCollector) dispatcher).trackEvent(analyticsEvent);
        }
    }

    /**
     * 记录事件
     *
     * @param id     事件id
     * @param extras 参数列表
     */
    public static void trackEvent(final String id, RouteParam... extras) {
        // The event is identified by a string id, and both numeric constructor arguments are 0.
        if (!checkAgent("trackEvent$1")) {
            return;
        }

        Agent agent = getAgent();
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(id, 0, 0, extras);
        EventDispatcher dispatcher = ((BaseAnalytics) agent).core.eventDispatcher;
        if (dispatcher != null) {
            ((EventCollector) dispatcher).trackEvent(analyticsEvent);
        }
    }

    /**
     * Setup options for the agent. Fields the constructor does not set, such as customParams,
     * delegate, the app credentials and the listeners, stay null until assigned.
     */
    public static class Config {

        public final Application application;
        public boolean debug;
        public boolean enabled;
        public HashMap<String, String> customParams;
        public LogLevel logLevel;
        public LogLevel fileLogLevel;
        public boolean persistent;
        public int flags;
        public Delegate delegate;
        public SessionListener sessionListener;
        public short type;
        public String channelId;
        public EventCallback channel;
        public ArrayMap<Switcher, Boolean> switchers;
        public String appKey;
        public String appId;
        public String appSecret;
        public AgentOptions dataSender;
        public boolean crashReporting;
        /**
         * 隐私控制项的配置
         */
        public boolean[] privacyControls;
        public int[] sensitiveLevels;
        public boolean abTestEnabled;

        public byte mode;

        /**
         * Defaults: the agent is enabled, while debug, persistence and crash reporting are off and
         * A/B testing is on. Logging uses HIGH, and file output uses MEDIUM. Only the NETWORK
         * switch is preset, to true.
         */
        public Config(final Application context) {
            logLevel = LogLevel.HIGH;
            fileLogLevel = LogLevel.MEDIUM;
            enabled = true;
            flags = 273;
            debug = false;
            persistent = false;
            switchers = new ArrayMap<>(8);
            application = context;
            crashReporting = false;
            // Both arrays get one slot per enum constant. Privacy slots are then filled with their
            // defaults, while every sensitive level stays 0.
            privacyControls = new boolean[PrivacyControl.values().length];
            sensitiveLevels = new int[SensitiveData.values().length];
            abTestEnabled = true;

            switchers.put(Switcher.NETWORK, true);
            PrivacyControl.setDefaultPrivacyControls(privacyControls);
        }
    }
}
