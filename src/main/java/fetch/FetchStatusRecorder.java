/*
 * Records the outcome of a fetch task in shared preferences and passes the same task on unchanged,
 * so callers still see the original result or error. Success stores status -1 with the fetch time.
 * A throttling error stores 2, and any other error stores 1 and keeps the earlier time.
 */
package fetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.renvozo.remote.config.RemoteConfigFetchThrottledException;

import java.util.Date;

public class FetchStatusRecorder
    implements Continuation<Fetcher.FetchResult, Task<Fetcher.FetchResult>> {
  public final Fetcher configService;
  public final Date fetchTime;

  public FetchStatusRecorder(Fetcher configService, Date fetchTime) {
    this.configService = configService;
    this.fetchTime = fetchTime;
  }
  @Override
  public Task<Fetcher.FetchResult> then(Task<Fetcher.FetchResult> task)
      throws Exception {
    if (this.configService == null) throw null;
    if (task.isSuccessful()) {
      SettingsPreferences settingsPreferences = this.configService.settingsPreferences;
      // Edits are made under settingsPreferences.lock, so the status and time written together do
      // not interleave with other writers holding that lock.
      synchronized (settingsPreferences.lock) {
        settingsPreferences.prefs.edit()
            .putInt("last_fetch_status", -1)
            .putLong("last_fetch_time_in_millis", this.fetchTime.getTime())
            .apply();
      }
    } else {
      Exception error = task.getException();
      // An unsuccessful task with no exception, such as a cancelled one, leaves preferences
      // untouched.
      if (error != null) {
        if (error instanceof RemoteConfigFetchThrottledException) {
          SettingsPreferences settingsPreferences = this.configService.settingsPreferences;
          synchronized (settingsPreferences.lock) {
            settingsPreferences.prefs.edit().putInt("last_fetch_status", 2).apply();
          }
        } else {
          // Update failure status, but keep fetch time
          SettingsPreferences settingsPreferences = this.configService.settingsPreferences;
          synchronized (settingsPreferences.lock) {
            settingsPreferences.prefs.edit().putInt("last_fetch_status", 1).apply();
          }
        }
      }
    }
    return task;
  }
}
