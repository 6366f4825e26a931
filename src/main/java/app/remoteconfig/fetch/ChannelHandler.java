package app.remoteconfig.fetch;

import android.content.Context;

import app.abtest.AbTestProvider;
import app.sdk.remote.abt.Channel;
import app.remote.RemoteApp;
import fetch.ConfigCacheClient;
import fetch.ConfigSettingsPair;
import fetch.DefaultsMap;
import fetch.Fetcher;
import fetch.SettingsPreferences;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One namespace of remote config: its fetched, activated and default values (each in a cache
 * file), the fetcher and the settings preferences. Activating makes the fetched values the ones
 * that getAllConfigs reads.
 */
public class ChannelHandler {
   public final Context context;
   public final RemoteApp appInfo;
   public final Channel configStore;
   public final AbTestProvider abTestProvider;
   public final Executor executor;
   public final ConfigCacheClient fetchedCache;
   public final ConfigCacheClient activatedCache;
   public final ConfigCacheClient configCache;
   public final Fetcher fetcher;
   public final ConfigSettingsPair settingsPair;
   public final SettingsPreferences settingsPrefs;

   public ChannelHandler(Context context, RemoteApp appInfo, Channel configStore, AbTestProvider abTestProvider, Executor executor, ConfigCacheClient fetchedCache, ConfigCacheClient activatedCache, ConfigCacheClient configCache, Fetcher fetcher, ConfigSettingsPair settingsPair, SettingsPreferences settingsPrefs) {
      this.context = context;
      this.appInfo = appInfo;
      this.configStore = configStore;
      this.abTestProvider = abTestProvider;
      this.executor = executor;
      this.fetchedCache = fetchedCache;
      this.activatedCache = activatedCache;
      this.configCache = configCache;
      this.fetcher = fetcher;
      this.settingsPair = settingsPair;
      this.settingsPrefs = settingsPrefs;
   }

   /** Completes once the three caches are read, with the settings and the last fetch's status and time. */
   public Task<ConfigSettingsSource> getFetchTask() {
      return Tasks.whenAllComplete(this.activatedCache.loadCachedConfigs(), this.configCache.loadCachedConfigs(), this.fetchedCache.loadCachedConfigs())
         .continueWith(this.executor, new Continuation<List<Task<?>>, ConfigSettingsSource>() {
            @Override
            public ConfigSettingsSource then(Task<List<Task<?>>> task) {
               return settingsPrefs.getInfo();
            }
         });
   }

   /** Makes the fetched values the active ones when they are newer; true when it did. */
   public Task<Boolean> getActivateTask() {
      final Task<DefaultsMap> fetched = this.fetchedCache.loadCachedConfigs();
      final Task<DefaultsMap> activated = this.activatedCache.loadCachedConfigs();
      return Tasks.whenAllComplete(fetched, activated).continueWithTask(this.executor, new Continuation<List<Task<?>>, Task<Boolean>>() {
         @Override
         public Task<Boolean> then(Task<List<Task<?>>> task) {
            if (!fetched.isSuccessful() || fetched.getResult() == null) {
               return Tasks.forResult(false);
            }
            DefaultsMap fetchedValues = fetched.getResult();
            if (activated.isSuccessful() && activated.getResult() != null
               && !fetchedValues.fetchTime.after(activated.getResult().fetchTime)) {
               return Tasks.forResult(false);
            }
            return activatedCache.saveConfigs(fetchedValues).continueWith(executor, new Continuation<DefaultsMap, Boolean>() {
               @Override
               public Boolean then(Task<DefaultsMap> saved) {
                  return saved.isSuccessful();
               }
            });
         }
      });
   }

   /** Fetches (within the minimum interval the last fetch stands), then activates. */
   public Task<Boolean> getFetchAndActivateTask() {
      return this.fetcher.fetch().onSuccessTask(this.executor, new SuccessContinuation<Fetcher.FetchResult, Boolean>() {
         @Override
         public Task<Boolean> then(Fetcher.FetchResult result) {
            return getActivateTask();
         }
      });
   }

   /** Every key's value: the activated one, else the default. */
   public Map<String, PreferenceStorage> getAllConfigs() {
      return this.settingsPair.getAll();
   }
}
