/*
 * Declares a developer-mode check, which may throw IllegalArgumentException, and a
 * preferences-name accessor.
 */
package app.remoteconfig.fetch;

public interface PreferenceStorage {
   boolean isDeveloperMode() throws IllegalArgumentException;

   String getPrefsName();
}
