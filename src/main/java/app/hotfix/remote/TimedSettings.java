/*
 * Keeps the start time given for a fetch; the settings argument must not be null.
 */
package app.hotfix.remote;

import app.hotfix.FetchSettings;

import kotlin.jvm.internal.Intrinsics;

public final class TimedSettings {
    public final long startTime;

    public TimedSettings(int status, long startTime, FetchSettings settings) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.startTime = startTime;
    }

}
