/*
 * Declares accessors for fetch settings, an integer fetch status and the last fetch time.
 */
package app.remoteconfig.fetch;

public interface ConfigSettingsSource {
   FetchSettings getSettings();

   int getFetchStatus();

   long getLastFetchTime();
}
