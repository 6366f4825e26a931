package com.renvozo.library.analytics.sdk.content;

/**
 * The analytics switches. A local switch is read from the stored switch JSON (its name is the
 * key); a cloud-only switch is decided by the cloud config alone.
 */
public enum Switcher {
    NETWORK("network", false),
    LOCATION("location", true),
    WIFI("wifi", false),
    APP_LIST("app_list", true);

    private final String name;
    private final boolean cloudControlOnly;

    Switcher(String name, boolean cloudControlOnly) {
        this.name = name;
        this.cloudControlOnly = cloudControlOnly;
    }

    public String getName() {
        return name;
    }

    public boolean isCloudControlOnly() {
        return cloudControlOnly;
    }
}
