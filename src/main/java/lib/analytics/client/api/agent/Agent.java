package lib.analytics.client.api.agent;

import com.renvozo.library.analytics.sdk.content.Switcher;

/**
 * The analytics agent that AgentFacade hands out (BaseAnalytics): the device's gid and its
 * state, the OAID, the collection switches and the privacy controls.
 */
public interface Agent {
    String getGid();

    int getGidStatus();

    String getOaid();

    boolean isSwitchOn(Switcher switcher);

    void setAllPrivacyControlls(boolean allowed);
}
