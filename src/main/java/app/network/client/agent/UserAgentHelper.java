package app.network.client.agent;

import android.text.TextUtils;

import app.core.util.RuntimeState;

/**
 * The User-Agent of the app's own requests: the runtime's agent, followed by a caller's suffix
 * when it gives one.
 */
public final class UserAgentHelper {

    public static final UserAgentHelper instance = new UserAgentHelper();

    public String getUserAgent(String suffix) {
        String base = RuntimeState.userAgentPrefix;
        return TextUtils.isEmpty(suffix) ? base : base + " " + suffix;
    }
}
