/*
 * Central owner of remote-config channels, one ChannelHandler per namespace, created lazily and
 * cached in instances. Every channel shares this manager's executor, HTTP provider, instance id,
 * clock, logger and random source. Each channel gets three JSON file caches (fetch, activate,
 * defaults), its own private SharedPreferences and a Fetcher with an HTTP client chosen at
 * runtime. The constructor schedules DefaultsLoader, which calls back into getInstance, so
 * getInstance must stay thread-safe.
 */
package app.remoteconfig.fetch;

import android.content.Context;
import android.content.SharedPreferences;

import app.remote.AppConfig;
import app.remote.RemoteApp;
import app.abtest.AbTestProvider;
import app.core.remote.common.util.Android;
import app.core.remote.common.util.DefaultLogger;
import app.core.remote.common.util.Logger;
import fetch.ConfigCacheClient;
import fetch.ConfigSettingsPair;
import fetch.FetchClient;
import fetch.Fetcher;
import fetch.HttpUrlConfigClient;
import fetch.NamedFileLock;
import fetch.OkHttpConfigClient;
import fetch.SettingsPreferences;
import app.sdk.channel.api.eva.EvaChannel;
import app.sdk.remote.abt.Channel;
import app.sdk.remote.installations.InstanceId;
import app.util.common.helper.ScreenUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

public class RemoteConfigManager {
   public static final Logger logger = DefaultLogger.INSTANCE;
   public final InstanceId instanceId;
   public final String appId;
   public final Context context;
   public final Executor executor;
   public final AbTestProvider httpClient;
   public final RemoteApp appInfo;
   /**
    * Keyed by namespace; read and written only inside synchronized(this) in getInstance.
    */
   public final Map<String, ChannelHandler> instances;
   public final Channel configStore;
   /**
    * The same map instance is handed to every Fetcher, so all channels see the same contents.
    */
   public Map<String, String> defaultsMap;
   public final EvaChannel clock;
   public static final Random random = new Random();

   public RemoteConfigManager(Context context, RemoteApp appInfo, Executor executor, InstanceId instanceId, Channel configStore, AbTestProvider httpClient, EvaChannel clock) {
      this.instances = new HashMap<>();
      this.defaultsMap = new HashMap<>();
      this.context = context;
      this.executor = executor;
      this.appInfo = appInfo;
      this.instanceId = instanceId;
      this.configStore = configStore;
      this.httpClient = httpClient;
      this.clock = clock;
      this.appId = appInfo.config.appId;
      // Scheduled last, after every field is assigned, because DefaultsLoader may run at once on
      // the executor and calls getInstance.
      ScreenUtils.call(executor, new DefaultsLoader(this, context));
   }

   public ChannelHandler getInstance(String namespace) {
      // Holding the lock across check, build and put ensures that concurrent callers for one
      // namespace get a single shared channel.
      synchronized(this) {
         if (!this.instances.containsKey(namespace)) {
            ConfigCacheClient fetchedCache = this.createStorage(namespace, "fetch");
            ConfigCacheClient activatedCache = this.createStorage(namespace, "activate");
            ConfigCacheClient defaultsCache = this.createStorage(namespace, "defaults");
            // The preferences file name follows the same prefix_appId_namespace pattern as the
            // cache files, with the suffix "settings"; mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = this.context.getSharedPreferences(String.format("%s_%s_%s_%s", "meituRemoteConfig", this.appId, namespace, "settings"), 0);
            SettingsPreferences settingsPrefs = new SettingsPreferences(sharedPreferences);
            Fetcher fetcher;
            // This re-enters the monitor already held, which Java allows.
            synchronized(this) {
               fetcher = new Fetcher(this.instanceId, this.httpClient, this.clock, this.executor, logger, random, fetchedCache, this.createFetcher(namespace, settingsPrefs), settingsPrefs, this.defaultsMap);
            }

            ConfigSettingsPair settingsPair = new ConfigSettingsPair(activatedCache, defaultsCache);
            ChannelHandler channel = new ChannelHandler(this.context, this.appInfo, this.configStore, this.httpClient, this.executor, fetchedCache, activatedCache, defaultsCache, fetcher, settingsPair, settingsPrefs);
            // All three caches are loaded before the channel is published in the map, so later
            // callers never receive a channel whose caches were not loaded.
            channel.activatedCache.loadCachedConfigs();
            channel.configCache.loadCachedConfigs();
            channel.fetchedCache.loadCachedConfigs();
            this.instances.put(namespace, channel);
         }

         return this.instances.get(namespace);
      }
   }

   public final ConfigCacheClient createStorage(String namespace, String type) {
      Context context = this.context;
      // For example, namespace "default" and type "fetch" give
      // "<prefix>_<appId>_default_fetch.json", so each namespace and type has its own file.
      String fileName = String.format("%s_%s_%s_%s.json", "meituRemoteConfig", this.appId, namespace, type);
      return ConfigCacheClient.getInstance(this.executor, NamedFileLock.getInstance(context, fileName));
   }

   public FetchClient createFetcher(String namespace, SettingsPreferences settingsPrefs) {
      AppConfig config = this.appInfo.config;
      Context context = this.context;
      // This is the key SettingsWriteTask writes; when it is absent the fetcher uses 60.
      long fetchTimeout = settingsPrefs.prefs.getLong("fetch_timeout_in_seconds", 60L);
      // The OkHttp client is used only when its classes can be loaded
      if (Android.okHttpAvailable == null) {
         try {
            synchronized(Android.class) {
               Android.okHttpClasses.add(okhttp3.OkHttpClient.class);
               Android.okHttpClasses.add(okhttp3.Call.class);
               Android.okHttpClasses.add(okhttp3.Request.class);
               Android.okHttpClasses.add(okhttp3.Response.class);
            }
            Android.okHttpAvailable = Boolean.TRUE;
         } catch (Throwable e) {
            Android.okHttpAvailable = Boolean.FALSE;
         }
      }

      return Android.okHttpAvailable.booleanValue() ? new OkHttpConfigClient(context, config, namespace, fetchTimeout, 60L) : new HttpUrlConfigClient(context, config, namespace, fetchTimeout, 60L);
   }
}
