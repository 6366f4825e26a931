/*
 * Sets up the analytics agent once per process and then tags it with the install channel and the
 * current user id. The config is built from the application and kept in a static field; it gets
 * log levels, the network switch, this class as the channel callback and privacy flags taken from
 * one stored preference. The agent is created only when none exists yet: a full client in the main
 * process, a delegating one elsewhere. The channel and user id are applied even when init was a
 * repeat. onEvent only logs the gid it receives.
 */
package app.startup;

import android.app.Application;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;
import com.renvozo.library.analytics.sdk.content.Switcher;

import analytics.api.AgentFacade;
import analytics.api.BaseAnalytics;
import analytics.api.Delegate;
import analytics.api.DelegatingAnalytics;
import analytics.api.EventCallback;
import analytics.api.LogLevel;
import analytics.api.MainClient;
import app.account.core.MeltaZaManager;
import app.analytics.store.EventStoreManager;
import app.channel.ChannelConfig;
import app.channel.ChannelConfigImpl;
import app.channel.Eva;
import app.ids.AppDelegate;
import app.launch.init.Initializer;
import app.log.LogFacade;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import device.info.ProcessUtils;
import kotlin.jvm.internal.Intrinsics;

import java.security.InvalidParameterException;
import java.util.Arrays;

public final class TeemoInitializer implements Initializer, EventCallback {
    public static AgentFacade.Config config;

    @Override
    public void init(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        AgentFacade.Config teemoConfig = new AgentFacade.Config(application);
        config = teemoConfig;
        LogUtils.d("AppEnvUtil---buildType-->release");
        // Both sides are constant strings that never match, so console and file log levels are
        // always MEDIUM.
        teemoConfig.logLevel = Intrinsics.areEqual("release", "test") ? LogLevel.LOW : LogLevel.MEDIUM;
        LogUtils.d("AppEnvUtil---buildType-->release");
        teemoConfig.fileLogLevel = Intrinsics.areEqual("release", "test") ? LogLevel.LOW : LogLevel.MEDIUM;
        teemoConfig.switchers.put(Switcher.NETWORK, Boolean.TRUE);
        teemoConfig.channel = this;
        //代码块设置隐私开关
        if (SPUtils.getInstance().getBoolean("SP_ADDITIONAL_KEY_USER_PRIVACY_002", false)) {
            // Every privacy control gets the same value, true only when the user has stored
            // acceptance; the default is false.
            Arrays.fill(teemoConfig.privacyControls, true);
        } else {
            Arrays.fill(teemoConfig.privacyControls, false);
        }
        // The application and both log levels must be non-null before any agent is built;
        // otherwise init stops with an InvalidParameterException.
        if (teemoConfig.application == null) {
            throw new InvalidParameterException("mApplication isn't null.");
        }
        if (teemoConfig.logLevel == null || teemoConfig.fileLogLevel == null) {
            throw new InvalidParameterException("LogConsoleLevel and LogFileLevel isn't null.");
        }
        // A second call only logs a warning and keeps the existing agent; the channel and user id
        // below are still applied.
        if (AgentFacade.getAgent() != null) {
            LogFacade.warn("Teemo", "repeat call Teemo init! Please check");
        } else {
            long startTime = System.currentTimeMillis();
            Application app = teemoConfig.application;
            boolean[] privacyControls = teemoConfig.privacyControls;
            PrivacyControl control = PrivacyControl.C_RUNNING_APP_PROCESS;
            // Element 12 of the privacy flags is handed to isMainProcess together with the app.
            boolean mainProcess = ProcessUtils.isMainProcess(app, privacyControls[12]);
            // A default delegate is supplied only when the config has none, so a delegate set
            // earlier is kept.
            if (teemoConfig.delegate == null) {
                teemoConfig.delegate = new Delegate.DefaultDelegate();
            }
            BaseAnalytics analytics = null;
            try {
                analytics = mainProcess ? new MainClient(teemoConfig) : new DelegatingAnalytics(teemoConfig);
            } catch (Exception e) {
                // A failed construction is logged and leaves analytics null, so no agent is
                // attached and only the elapsed-time log is skipped.
                LogFacade.error("Teemo", "Init failure:" + e.toString());
            }
            if (analytics != null) {
                teemoConfig.delegate.setTeemo(analytics);
                LogFacade.info("Teemo", String.format("TimeElapsed(%s):%sms", "Teemo.setup",
                        System.currentTimeMillis() - startTime));
            }
        }
        Application context = AppDelegate.application2;
        String channel;
        if (context != null) {
            ChannelConfig channelConfig = Eva.getChannelConfig(context);
            Intrinsics.checkExpressionValueIsNotNull(channelConfig, "Eva.getChannelConfig(context)");
            // The channel comes from the stored channel config; a missing application or a null
            // channel both fall back to "setup".
            channel = ((ChannelConfigImpl) channelConfig).channel;
            if (channel == null) {
                channel = "setup";
            }
        } else {
            channel = "setup";
        }
        // The channel is written as an event parameter only when checkAgent accepts the call.
        if (AgentFacade.checkAgent("setChannel")) {
            EventStoreManager.updateEventParam(((BaseAnalytics) AgentFacade.getAgent()).core.context, "channel", channel);
        }
        if (MeltaZaManager.isLoggedIn()) {
            String userId = MeltaZaManager.getUserId();
            // A logged-in user with no id is sent as an empty string; a logged-out state sends
            // null.
            AgentFacade.setUserId(userId == null ? "" : userId);
        } else {
            AgentFacade.setUserId(null);
        }
    }

    @Override // analytics.api.EventCallback
    public void onEvent(String gid, int p1) {
        LogUtils.d("onGidChanged-->gid: " + gid + ", p1: " + p1);
        // Non-empty gids are checked but not stored or forwarded; empty ones are only logged.
        if (!TextUtils.isEmpty(gid)) {
            if (gid == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkParameterIsNotNull(gid, "value");
        }
    }
}
