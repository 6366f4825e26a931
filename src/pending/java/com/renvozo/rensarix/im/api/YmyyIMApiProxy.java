package com.renvozo.rensarix.im.api;

import i.a.a.d.config.ImConfig;
import i.a.a.d.callback.ImDataProvider;

import i1.r.b.o;

import java.util.HashMap;
import java.util.Map;

// Delegates to the provider set in ImConfig and falls back to defaults when none is set.
public final class YmyyIMApiProxy implements ImDataProvider {
    /**
     * Each method reads ImConfig.dataProvider once into a local, so a single call never mixes two
     * providers.
     */
    public static final YmyyIMApiProxy INSTANCE = new YmyyIMApiProxy();

    @Override
    public String getToken() {
        ImDataProvider provider = ImConfig.dataProvider;
        String str = provider != null ? provider.getToken() : null;
        // A null from the provider and a missing provider both become an empty string. The other
        // String getters follow the same rule.
        return str != null ? str : "";
    }

    @Override
    public String getUid() {
        ImDataProvider provider = ImConfig.dataProvider;
        String str = provider != null ? provider.getUid() : null;
        return str != null ? str : "";
    }

    @Override
    public boolean isEnabled() {
        ImDataProvider provider = ImConfig.dataProvider;
        // Without a provider the module reports itself disabled.
        return provider != null ? provider.isEnabled() : false;
    }

    @Override
    public String getAvatar() {
        ImDataProvider provider = ImConfig.dataProvider;
        String str = provider != null ? provider.getAvatar() : null;
        return str != null ? str : "";
    }

    @Override
    public HashMap<String, IMDataSession> getUserSessions() {
        ImDataProvider provider = ImConfig.dataProvider;
        if (provider != null) {
            // The provider's map is returned as is; only the no-provider case gets a new empty
            // map.
            return provider.getUserSessions();
        }
        // A new map on every call, so a caller's changes affect nothing else.
        return new HashMap<>();
    }

    @Override
    public void onEvent(String eventId, Map<String, String> params) {
        o.f(eventId, "eventId");
        o.f(params, "params");
        ImDataProvider provider = ImConfig.dataProvider;
        // Events are dropped silently when no provider is set.
        if (provider != null) {
            provider.onEvent(eventId, params);
        }
    }

    @Override
    public String getClientId() {
        ImDataProvider provider = ImConfig.dataProvider;
        String str = provider != null ? provider.getClientId() : null;
        return str != null ? str : "";
    }

    @Override
    public void requestUserInfo(String uids) {
        o.f(uids, "uids");
        ImDataProvider provider = ImConfig.dataProvider;
        // Without a provider the request is dropped silently.
        if (provider != null) {
            provider.requestUserInfo(uids);
        }
    }

    @Override
    public String getNickname() {
        ImDataProvider provider = ImConfig.dataProvider;
        String str = provider != null ? provider.getNickname() : null;
        return str != null ? str : "";
    }

    @Override
    public String getExtra() {
        ImDataProvider provider = ImConfig.dataProvider;
        String str = provider != null ? provider.getExtra() : null;
        return str != null ? str : "";
    }
}
