/*
 * Runs app startup: it sets up WorkManager and the toast context, then picks the server
 * environment code from a stored override or the build default. In the main process only, it
 * configures crash reporting with build, device and channel details. It then prepares the shared
 * location client for city lookups, starts the remote module and hotfix fetching, and schedules
 * periodic patch fetches when hotfix is enabled. Last, it installs the Tinker and event logging
 * hooks.
 */
package app.startup;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.android.gms.tasks.Tasks;
import com.renvozo.remote.hotfix.internal.work.FetchWorker;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.lib.util.TinkerLog;

import analytics.api.AgentFacade;
import app.channel.BuildInfo;
import app.channel.BuildInfoImpl;
import app.channel.ChannelConfig;
import app.channel.ChannelConfigImpl;
import app.channel.Eva;
import app.common.AppInfo;
import app.common.library.helper.toast.ToastUtil;
import app.city.CityManager;
import app.launch.util.EnvConfig;
import app.sdk.core.event.EventDispatcher;
import app.location.AMapLocationRequester;
import app.launch.init.Initializer;
import app.remote.RemoteApp;
import app.hotfix.FetchSettings;
import app.hotfix.HotfixManager;
import app.hotfix.NoOpCallback;
import app.hotfix.PreferenceWriter;
import app.hotfix.remote.TinkerLogAdapter;
import app.common.util2.CommonUtils;
import app.util.DialogManager;
import com.blankj.utilcode.util.LogUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class AppInitializer implements Initializer {
    @Override
    public void init(Application application) {
        Configuration configuration = new Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build();
        // WorkManager is set up by hand with INFO logging before anything here uses it; the
        // periodic hotfix job below calls WorkManagerImpl.getInstance and depends on this having
        // run.
        WorkManagerImpl.initialize(application, configuration);
        ToastUtil.cacheContext(application);
        // An empty stored "app_env" means no override was chosen, so the build default sets
        // EnvConfig.envType.
        String spEnv = DialogManager.getInstance().sharedPreferences.getString("app_env", "");
        if (TextUtils.isEmpty(spEnv)) {
            LogUtils.d("AppEnvUtil---buildType-->release");
            if (!"release".equals("test")) {
                EnvConfig.envType = 4;
            } else {
                EnvConfig.envType = 2;
            }
        } else {
            // Stored environment name to its code; "release" and unknown names stay 4, "local" is 0.
            int env = 4;
            // The match is case-sensitive: a stored "beta" gives envType 3, while "Beta" falls to
            // default and gives 4.
            switch (spEnv) {
                case "dev":
                    env = 1;
                    break;
                case "pre":
                    env = 2;
                    break;
                case "beta":
                    env = 3;
                    break;
                case "local":
                    // the server stand-in's setting: the base addresses set before the start stay
                    env = 0;
                    break;
                default:
                    break;
            }
            EnvConfig.envType = env;
        }
        // Only the main process sets up crash reporting; the steps after this block run in every
        // process that calls init.
        if (CommonUtils.isMainProcess(application)) {
            ChannelConfig channelConfig = Eva.getChannelConfig(application);
            String channel = ((ChannelConfigImpl) channelConfig).channel;
            // Build info is read once and cached in Eva.buildInfo, so later calls reuse the same
            // map.
            if (Eva.buildInfo == null) {
                Map<String, Object> map = Eva.readBuildInfo(application, true);
                Eva.buildInfo = new BuildInfoImpl(map);
            }
            BuildInfo buildInfo = Eva.buildInfo;
            Object value = ((BuildInfoImpl) buildInfo).values.get("eva_build_number");
            // The cast assumes eva_build_number holds a String; a missing key gives null, which
            // the isEmpty check below treats as empty.
            String buildNumber = (String) value;
            LogUtils.d("AppEnvUtil---buildType-->release");
            if ("release".equals("test")) {
                CrashReport.initCrashReport(application, "BUGLY_TEST_APP_ID", true);
            } else {
                CrashReport.initCrashReport(application, "BUGLY_APP_ID", false);
            }
            // The analytics gid serves as the crash-report user id and is repeated in the
            // DeviceInfo entry.
            CrashReport.setUserId(AgentFacade.getGid());
            // Without a build number, the BuildLink entry is the literal "debug".
            if (!TextUtils.isEmpty(buildNumber)) {
                CrashReport.putUserData(application, "BuildLink", "https://ci.example/build/demo/number/" + buildNumber);
            } else {
                CrashReport.putUserData(application, "BuildLink", "debug");
            }
            StringBuilder builder = new StringBuilder().append("mode:[");
            // The device model is cached in AppInfo.model and taken from Build.MODEL only when
            // nothing is stored yet.
            if (TextUtils.isEmpty(AppInfo.model)) {
                AppInfo.model = Build.MODEL;
            }
            builder.append(AppInfo.model).append(']').append(" sysVersion:[")
                    .append(Build.VERSION.RELEASE.toString()).append(']').append(" appVersion:[");
            if (TextUtils.isEmpty(AppInfo.versionName)) {
                try {
                    String versionName = CommonUtils.getVersionName(application.getPackageManager()
                            .getPackageInfo(application.getPackageName(), 0));
                    // The raw name is stored first so that, if URL encoding throws, AppInfo still
                    // holds the unencoded name; encoding turns a space into "+", so "1.0 beta"
                    // becomes "1.0+beta".
                    AppInfo.versionName = versionName;
                    AppInfo.versionName = URLEncoder.encode(versionName, "utf-8");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The finished value reads like "mode:[M] sysVersion:[13] appVersion:[1.0]
            // sdkVersion:[2.4.0] gid:[g] channel: [c]".
            CrashReport.putUserData(application, "DeviceInfo",
                    builder.append(AppInfo.versionName).append(']').append(" sdkVersion:[2.4.0]").append(" gid:[")
                    .append(AgentFacade.getGid()).append(']').append(" channel: [").append(channel).append(']').toString());
        }
        ARouter.init(application);
        // The client and option must exist before CityManager.listener is set below, because
        // AMapLocationRequester.onLocationReady dereferences both statics; high accuracy with
        // address lookup lets the result carry a city name.
        AMapLocationRequester.mLocationClient = new AMapLocationClient(application);
        AMapLocationRequester.mLocationOption = new AMapLocationClientOption();
        AMapLocationClientOption option = AMapLocationRequester.mLocationOption;
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AMapLocationClientOption option2 = AMapLocationRequester.mLocationOption;
        option2.setNeedAddress(true);
        CityManager.listener = AMapLocationRequester.INSTANCE;
        RemoteApp.initialize(application);
        HotfixManager.getInstance().fetchPatch();
        Object[] objArr = {"fetchHotFix current thread = " + Thread.currentThread().getName()};
        LogUtils.d(objArr);
        HotfixManager instance = HotfixManager.getInstance();
        FetchSettings.FetchSettingsBuilder settingsBuilder = new FetchSettings.FetchSettingsBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        // toSeconds on SECONDS returns its input unchanged, so the minimum fetch interval is 1800
        // seconds, or 30 minutes.
        settingsBuilder.minimumFetchInterval = unit.toSeconds(1800L);
        settingsBuilder.activateOnScreenOff = true;
        FetchSettings settings = new FetchSettings(settingsBuilder, null);
        // Tasks.call returns at once and runs the PreferenceWriter on the manager's executor, so
        // the settings write may not be finished when the next fetchPatch starts.
        Tasks.call(instance.executorService, new PreferenceWriter<>(instance, settings));
        instance.fetchPatch();
        // Periodic fetching is scheduled only when the manager reports that it is enabled.
        if (instance.isEnabled()) {
            Context context = instance.context;
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
            // An 8-hour period with a 4-hour flex lets WorkManager run FetchWorker anywhere in the
            // last 4 hours of each 8-hour window.
            PeriodicWorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(
                    FetchWorker.class, 8L, TimeUnit.HOURS, 4L, TimeUnit.HOURS);
            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            // setRequiresDeviceIdle exists only from API 23 (M), hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                constraintsBuilder.setRequiresDeviceIdle(false);
            }
            constraintsBuilder.setRequiresCharging(false);
            // The job waits for any connected network, and charging is not required.
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            Constraints constraints = constraintsBuilder.build();
            requestBuilder.setConstraints(constraints);
            // KEEP leaves an existing "remoteHotfixFetch" unique work in place, so its 8-hour
            // schedule carries on across starts.
            ExistingPeriodicWorkPolicy policy = ExistingPeriodicWorkPolicy.KEEP;
            PeriodicWorkRequest request = requestBuilder.build();
            workManager.enqueueUniquePeriodicWork("remoteHotfixFetch", policy, request);
        }
        // Tinker's internal logging is routed through an adapter with a no-op callback.
        TinkerLog.setTinkerLogImp(new TinkerLogAdapter(NoOpCallback.noOp));
        EventDispatcher.callback = BundleLogger.INSTANCE;
    }
}
