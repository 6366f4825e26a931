/*
 * Reports whether the current process runs as 64-bit or 32-bit. On each received event it reads
 * the bitness and encodes it as a string. It then tracks an env_info_collect event with a single
 * env_digits parameter, through the agent's event dispatcher, the same way AgentFacade.trackEvent
 * does.
 */
package analytics.api.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import analytics.api.AgentFacade;
import analytics.api.AnalyticsEvent;
import analytics.api.BaseAnalytics;
import lib.analytics.client.api.agent.Agent;
import app.analytics.core.collector.EventCollector;
import app.core2.TeemoContext;
import app.analytics.core.library.sdk.api.EventDispatcher;
import app.event3.StringEventListener;
import app.event3.TimedValue;
import i.a.c.d.u.n.intent.RouteInfo.RouteParam;
import device.info.ProcessUtils;
import app.sdk.helper.SdkHelper;

import java.security.InvalidParameterException;

/**
 * 上报当前进程的位数（64/32）
 *
 */
public class ProcessEnvReporter implements StringEventListener {

    @Override
    public void onEvent(TimedValue<String> event) {
        // Without a TeemoContext, nothing is reported.
        if (!SdkHelper.checkTeemoContext("ProcessEnvReport", "onProcessStart")) {
            return;
        }

        Context context = TeemoContext.getInstance().context;
        Boolean is64Bit = null;
        try {
            // Process.is64Bit exists from API 23 (M) on, and older versions use ProcessUtils. Any
            // exception leaves is64Bit null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                is64Bit = android.os.Process.is64Bit();
            } else {
                is64Bit = ProcessUtils.is64Bit(context);
            }
        } catch (Exception ignore) {
        }

        // "0" marks an unknown bitness, sent when detection failed or threw.
        String paramVal = "0";
        if (is64Bit != null) {
            if (is64Bit) {
                paramVal = "64";
            } else {
                paramVal = "32";
            }
        }

        if (TextUtils.isEmpty("env_digits") || TextUtils.isEmpty(paramVal)) {
            throw new InvalidParameterException("Call this method paramKey and paramValue can't with null!");
        }
        RouteParam[] envParams = {new RouteParam("env_digits", paramVal)};

        // Same guard and dispatch path as AgentFacade's trackEvent, under its own tag. If there is
        // no dispatcher, the event is dropped.
        if (AgentFacade.checkAgent("trackEvent$2")) {
            Agent agent = AgentFacade.getAgent();
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("env_info_collect", 0L, 0, envParams);
            EventDispatcher dispatcher = ((BaseAnalytics) agent).core.eventDispatcher;
            if (dispatcher != null) {
                ((EventCollector) dispatcher).trackEvent(analyticsEvent);
            }
        }
    }
}
