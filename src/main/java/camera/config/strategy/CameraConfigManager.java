/*
 * Owns the camera's remote configuration. getInstance builds a single manager and runs
 * initRemoteConfig on it, which sets fetch settings, installs local defaults and attaches
 * listeners to the store's fetch, activate and fetch-and-activate tasks. getConfig returns a
 * StrategyConfig that createConfig builds from the entries of the store named "camera", and the
 * result is kept in cachedConfig. ActivateListener and FetchAndActivateListener set cachedConfig
 * back to null when their task completes; for fetch-and-activate this happens only on success. The
 * next getConfig then rebuilds from the newly activated values.
 */
package camera.config.strategy;

import android.util.Log;

import app.remoteconfig.fetch.ChannelHandler;
import app.remoteconfig.fetch.ConfigSettingsSource;
import app.remoteconfig.fetch.FetchSettings;
import app.remoteconfig.fetch.PreferenceStorage;
import app.remoteconfig.fetch.SettingsWriteTask;
import fetch.ConfigCacheClient;
import fetch.DefaultsMap;
import com.google.android.gms.tasks.Task;
import app.util.common.helper.ScreenUtils;
import camera.config.strategy.config.ConfigParams;
import i.a.c.g.a.strategy.config.StrategyConfig;
import i.a.c.g.a.strategy.config.camera.CameraConfig;
import i.a.c.g.a.strategy.config.render.RenderConfig;
import i.a.c.g.a.strategy.log.StrategyLog;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import camera.sdk.device.PictureUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CameraConfigManager {
	/**
	 * Volatile so that a thread reading it outside the lock in getInstance sees the manager only
	 * after initRemoteConfig has finished on it.
	 */
	public static volatile CameraConfigManager instance = null;
	public boolean initialized;
	/**
	 * Written into the defaults as the configEnable entry, so the local default is the value this
	 * holds when initRemoteConfig runs, which is false.
	 */
	public boolean configEnabled;
	/**
	 * Points at the store named "camera"; every store access in this class goes through its
	 * getConfigStore.
	 */
	public RemoteConfigHolder remoteConfigHolder;
	/**
	 * Last config that was built. It is volatile because the task listeners set it to null from
	 * their completion callbacks while getConfig reads it.
	 */
	public volatile StrategyConfig cachedConfig;

	public CameraConfigManager() {
		remoteConfigHolder = new RemoteConfigHolder("camera");
	}

	//==============================================================
	//================= MTRemoteConfigManager 代码 ==================
	//==============================================================

	public static CameraConfigManager getInstance() {
		// Double-checked locking: the lock is taken only while no instance exists, and the second
		// check keeps two racing threads from both creating and initializing a manager.
		if (instance == null) {
			synchronized (CameraConfigManager.class) {
				if (instance == null) {
					CameraConfigManager manager = new CameraConfigManager();
					// Initialization finishes before the field is assigned, so callers never
					// receive a manager whose defaults and listeners are not yet in place.
					manager.initRemoteConfig();
					instance = manager;
				}
			}
		}
		return instance;
	}

	/**
	 * 获取所有的参数配置
	 *
	 * @return {@link StrategyConfig}
	 */
	public StrategyConfig getConfig() {
		// The cache stays valid until an activation listener clears it; after that, this method
		// falls through and rebuilds.
		if (cachedConfig != null) {
			return cachedConfig;
		}
		// A rebuild passes no external params and prints the store dump only when strategy logging
		// is on.
		return createConfig(null, StrategyLog.enabled);
	}

	/**
	 * 获取所有的参数配置
	 *
	 * @param params 外部传入的配置
	 * @param print 是否打印日志
	 * @return StrategyConfig
	 */
	public StrategyConfig createConfig(ConfigParams params, boolean print) {
		Map<String, PreferenceStorage> configs;
		Map<String, PreferenceStorage> checkConfigs;
		// If reading the store throws for any reason, both maps fall back to empty ones, so the
		// config objects are still built, just from no entries.
		try {
			ChannelHandler configStore = remoteConfigHolder.getConfigStore();
			configs = configStore.getAllConfigs();
			// The render map is a fresh empty map in both branches, so RenderConfig is built
			// without store entries.
			checkConfigs = new HashMap<>(16);
		} catch (Exception e) {
			if (StrategyLog.enabled) {
				StrategyLog.error("MTCameraStrategy", "online config not init");
			}
			configs = new HashMap<>(16);
			checkConfigs = new HashMap<>(16);
		}
		// Dumps each key with its preferences name between marker lines, only when the caller
		// asked to print and logging is on.
		if (print && StrategyLog.enabled) {
			StrategyLog.debug("MTCameraStrategy", "||==============");
			if (!configs.isEmpty()) {
				for (Map.Entry<String, PreferenceStorage> entry : configs.entrySet()) {
					StrategyLog.debug("MTCameraStrategy", entry.getKey() + " " + entry.getValue().getPrefsName());
				}
			}
			if (!checkConfigs.isEmpty()) {
				for (Map.Entry<String, PreferenceStorage> entry : checkConfigs.entrySet()) {
					StrategyLog.debug("MTCameraStrategy", entry.getKey() + " " + entry.getValue().getPrefsName());
				}
			}
			StrategyLog.debug("MTCameraStrategy", "==============||");
		}
		StrategyConfig strategyConfig = new StrategyConfig();
		if (StrategyLog.enabled) {
			StrategyLog.debug("MTCameraConfigSimpleFactory", "createConfig configs:" + configs.size());
		}
		strategyConfig.cameraConfig = new CameraConfig(configs);
		strategyConfig.renderConfig = new RenderConfig(checkConfigs);
		// The new config replaces the cache even when called directly, so later getConfig calls
		// return it until a listener clears it.
		cachedConfig = strategyConfig;
		return strategyConfig;
	}


	/**
	 * Turns strategy logging on or off from the debug switch, then configures fetching, installs
	 * the defaults and hooks the three task listeners, in that order.
	 */
	public final void initRemoteConfig() {
		boolean isDebug = AppContextHolder.instance.debugSwitchBuilder.debugEnabled;
		// 0 seconds in debug builds, otherwise 1800 seconds (30 minutes).
		final long cacheExpirationSeconds = AppContextHolder.instance.debugSwitchBuilder.debugEnabled ? 0 : 1800;
		StrategyLog.enabled = isDebug;
		initialized = true;
		configEnabled = false;

		RemoteConfigHolder holder = remoteConfigHolder;
		ChannelHandler configStore = holder.getConfigStore();
		//fetch config
		FetchSettings.FetchSettingsBuilder settingsBuilder = new FetchSettings.FetchSettingsBuilder();
		settingsBuilder.setMinimumFetchInterval(cacheExpirationSeconds);
		settingsBuilder.setFetchTimeout(60L);
		settingsBuilder.autoFetchEnabled = false;
		FetchSettings fetchSettings = settingsBuilder.build();
		// The fetch settings are applied by a SettingsWriteTask handed to ScreenUtils.call along
		// with the store's own executor.
		ScreenUtils.call(configStore.executor,
			new SettingsWriteTask(configStore, fetchSettings));
		// The start time lets EnsureInitializedListener log how long the fetch task took to
		// complete.
		long start = PictureUtils.currentTimeMillis();
		Task<ConfigSettingsSource> task = configStore.getFetchTask();
		task.addOnCompleteListener(new EnsureInitializedListener(holder, start));

		//set default & active
		Map<String, Object> groupData = new HashMap<>(16);
		//对应服务端
		groupData.put("camera_arCore_isSuggestOpen_tDef-sDef", false);
		//设置本地config
		groupData.put("camera_cameraCommon_configEnable_tDef-sDef", configEnabled);
		// Size defaults are dash-joined strings. Every key carries the tDef and sDef tokens that
		// ConfigLookup holds as its default type and scene.
		groupData.put("camera_cameraCommon_previewSize_defaultSize_tDef-sDef", "640-480-0");
		groupData.put("camera_cameraCommon_previewSize_maxSize_tDef-sDef-16-9", "1920-1080-0");
		groupData.put("camera_cameraCommon_previewSize_maxSize_tDef-sDef-4-3", "1920-1440-0");
		groupData.put("camera_cameraCommon_previewSize_maxSize_tDef-sDef-1-1", "1920-1920-0");
		groupData.put("camera_cameraCommon_previewSize_maxSize_tDef-sDef-0-1", "1920-1080-0");
		groupData.put("camera_cameraCommon_pictureSize_preferentialRatio_tDef-sDef-16-9", "16-9-false");
		groupData.put("camera_cameraCommon_pictureSize_preferentialRatio_tDef-sDef-0-1", "4-3-false");
		groupData.put("camera_cameraCommon_pictureSize_expectSize_tDef-sDef-0-1", "2880-2880-3");
		groupData.put("camera_simpleConfig_infoCollectionOpen_tDef-sDef", false);
		ChannelHandler remoteConfigStore = remoteConfigHolder.getConfigStore();
		Map<String, String> defaultsMap = new HashMap<>();
		// Every default becomes a string: byte arrays are decoded with the platform charset, and
		// any other value goes through toString, so false is stored as "false".
		for (Map.Entry<String, Object> entry : groupData.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof byte[]) {
				byte[] byteArray = (byte[]) value;
				defaultsMap.put(entry.getKey(), new String(byteArray));
			} else {
				defaultsMap.put(entry.getKey(), value.toString());
			}
		}
		try {
			DefaultsMap.Builder defaultsBuilder = DefaultsMap.builder();
			// The string map is wrapped as a JSONObject inside a DefaultsMap. That DefaultsMap is
			// then both set as the cache client's cached task and persisted.
			defaultsBuilder.configs = new JSONObject(defaultsMap);
			DefaultsMap defaultsMapConfig = defaultsBuilder.build();
			ConfigCacheClient cacheClient = remoteConfigStore.configCache;
			// The cached task is swapped while holding the cache client's lock; persisting runs
			// after the lock is released.
			synchronized (cacheClient) {
				cacheClient.cachedTask = ScreenUtils.forResult(defaultsMapConfig);
			}
			cacheClient.persistConfigs(defaultsMapConfig, false);
		} catch (JSONException e) {
			// If the defaults cannot be turned into JSON, the error is logged and initialization
			// goes on to attach the listeners without defaults.
			Log.e("RemoteConfig", "The provided defaults map could not be processed.", e);
		}

		RemoteConfigHolder activateHolder = remoteConfigHolder;
		long activateStart = PictureUtils.currentTimeMillis();
		// On activation completion, ActivateListener clears cachedConfig and logs the time elapsed
		// since activateStart.
		activateHolder.getConfigStore().getActivateTask()
			.addOnCompleteListener(new ActivateListener(activateHolder, activateStart));

		RemoteConfigHolder fetchHolder = remoteConfigHolder;
		// On fetch-and-activate completion, FetchAndActivateListener clears cachedConfig, but only
		// on success.
		fetchHolder.getConfigStore().getFetchAndActivateTask()
			.addOnCompleteListener(new FetchAndActivateListener(fetchHolder));
	}
}
