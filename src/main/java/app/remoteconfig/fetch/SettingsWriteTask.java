/*
 * Callable that copies a FetchSettings' timeout and minimum interval into the owning channel's
 * settings preferences. RemoteConfigManager.createFetcher later reads the timeout back under the
 * same key.
 */
package app.remoteconfig.fetch;

import fetch.SettingsPreferences;

import java.util.concurrent.Callable;

public class SettingsWriteTask implements Callable<Void> {
   public final ChannelHandler owner;
   public final FetchSettings settings;

   public SettingsWriteTask(ChannelHandler owner, FetchSettings settings) {
      this.owner = owner;
      this.settings = settings;
   }

   public Void call() throws Exception {
      SettingsPreferences settingsPrefs = this.owner.settingsPrefs;
      FetchSettings fetchSettings = this.settings;
      // Holding settingsPrefs.lock serializes this write with any other code that synchronizes on
      // that lock; commit writes synchronously, and its boolean result is not checked.
      synchronized(settingsPrefs.lock) {
         settingsPrefs.prefs.edit().putLong("fetch_timeout_in_seconds", fetchSettings.fetchTimeout).putLong("minimum_fetch_interval_in_seconds", fetchSettings.minimumFetchInterval).commit();
         return null;
      }
   }
}
