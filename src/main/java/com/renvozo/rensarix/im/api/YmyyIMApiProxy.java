/*
 * Implements ImDataProvider by forwarding each call to whatever object ImConfig.dataProvider holds
 * at that moment, so a provider set after this instance exists is still used. With no provider,
 * string getters give "", isLoggedIn gives false, getSessionMap gives a new empty map, and
 * updateExtras and setGid do nothing. A null string from the provider is also turned into "".
 * YmyyIM.connect reads the user id, project id and access token through the shared instance.
 */
package com.renvozo.rensarix.im.api;

import i.a.a.d.config.ImConfig;
import i.a.a.d.callback.ImDataProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

// Delegates to the provider set in ImConfig and falls back to defaults when none is set.
public final class YmyyIMApiProxy implements ImDataProvider {
    /**
     * Shared instance that YmyyIM.connect reads its credentials from.
     */
    public static final YmyyIMApiProxy instance = new YmyyIMApiProxy();

    @Override
    public String getAccessToken() {
        // Read once into a local, so the null check and the call use the same reference even if
        // the static field changes in between.
        ImDataProvider provider = ImConfig.dataProvider;
        String str = provider != null ? provider.getAccessToken() : null;
        // Mapping null to "" lets callers such as TextUtils.isEmpty treat an absent value and an
        // empty one the same way.
        return str != null ? str : "";
    }

    @Override
    public String getUserId() {
        ImDataProvider provider = ImConfig.dataProvider;
        String str = provider != null ? provider.getUserId() : null;
        return str != null ? str : "";
    }

    @Override
    public boolean isLoggedIn() {
        ImDataProvider provider = ImConfig.dataProvider;
        return provider != null ? provider.isLoggedIn() : false;
    }

    @Override
    public String getPhoneNumber() {
        ImDataProvider provider = ImConfig.dataProvider;
        String str = provider != null ? provider.getPhoneNumber() : null;
        return str != null ? str : "";
    }

    @Override
    public HashMap<String, IMDataSession> getSessionMap() {
        ImDataProvider provider = ImConfig.dataProvider;
        if (provider != null) {
            // Returns the provider's own map object; Java passes references, so nothing is copied.
            return provider.getSessionMap();
        }
        // A fresh map on each call, so entries put into it are lost on the next call.
        return new HashMap<>();
    }

    @Override
    public void updateExtras(String eventId, Map<String, String> params) {
        // Both arguments are checked and the call throws on null even when there is no provider to
        // forward them to.
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(params, "params");
        ImDataProvider provider = ImConfig.dataProvider;
        if (provider != null) {
            provider.updateExtras(eventId, params);
        }
    }

    @Override
    public String getAppId() {
        ImDataProvider provider = ImConfig.dataProvider;
        String str = provider != null ? provider.getAppId() : null;
        return str != null ? str : "";
    }

    @Override
    public void setGid(String uids) {
        // The null check runs before the provider lookup, so a null argument throws even with no
        // provider set.
        Intrinsics.checkNotNullParameter(uids, "uids");
        ImDataProvider provider = ImConfig.dataProvider;
        if (provider != null) {
            provider.setGid(uids);
        }
    }

    @Override
    public String getProjectId() {
        ImDataProvider provider = ImConfig.dataProvider;
        String str = provider != null ? provider.getProjectId() : null;
        return str != null ? str : "";
    }

    @Override
    public String getGid() {
        ImDataProvider provider = ImConfig.dataProvider;
        String str = provider != null ? provider.getGid() : null;
        return str != null ? str : "";
    }

    /** The IM module's version, as its start-up log names it. */
    public String getSdkVersion() {
        // A fixed literal; it never consults the provider.
        return "1.0.0";
    }
}
