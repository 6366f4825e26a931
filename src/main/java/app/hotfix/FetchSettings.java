/*
 * Immutable fetch settings created through FetchSettingsBuilder. They hold a minimum fetch
 * interval, which defaults to 1800, and a screen-off activation flag, which defaults to false.
 * build copies both values, so later changes to the builder do not reach an instance already
 * built. PreferenceWriter stores them.
 */
package app.hotfix;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FetchSettings {
    public final long minimumFetchInterval;
    public final boolean activateOnScreenOff;

    public FetchSettings(FetchSettingsBuilder fetchSettingsBuilder, DefaultConstructorMarker marker) {
        this.minimumFetchInterval = fetchSettingsBuilder.minimumFetchInterval;
        this.activateOnScreenOff = fetchSettingsBuilder.activateOnScreenOff;
    }

    public static final class FetchSettingsBuilder {
        public boolean activateOnScreenOff;
        public long minimumFetchInterval = 1800;

        public FetchSettings build() {
            return new FetchSettings(this, null);
        }
    }
}
