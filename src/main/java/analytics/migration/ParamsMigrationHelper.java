/*
 * Copies device parameters and a last upload time left by an earlier storage layout into the
 * current storage, once per install, when a string event arrives. onEvent returns early unless the
 * context check passes, the SDK is enabled and GDPR mode is off. Values come from a static.data
 * JSON file under external storage, from preferences named after the app key, and from an
 * app-key-named .data JSON file. isMigratedBefore3 is written last, so a run that throws before
 * the end repeats on the next event.
 */
package analytics.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.sdk.helper.SdkHelper;
import app.core2.TeemoContext;
import app.event3.StringEventListener;
import app.event3.TimedValue;
import app.log.LogFacade;
import i.a.c.d.u.storage.PrefsKey;
import i.a.c.d.u.storage.StorageManager;
import device.info.SafeJsonObject;

import java.io.File;

import org.json.JSONObject;

public class ParamsMigrationHelper implements StringEventListener {
    @Override
    public void onEvent(TimedValue<String> event) {
        // Later lines read fields of TeemoContext.getInstance() directly, so this check has to
        // come before them.
        if (!SdkHelper.checkTeemoContext("AnalyticsMigrationParamsHelper", "onProcessStart")) return;
        TeemoContext teemo = TeemoContext.getInstance();
        if (!teemo.config.enabledFlag || teemo.gdprEnabled) return;

        StorageManager storages = teemo.storage;
        // Once isMigratedBefore3 is true, every later event does nothing here, which keeps the
        // copy to one pass per install.
        if (!storages.get(PrefsKey.isMigratedBefore3).booleanValue()) {
            SharedPreferences sp = storages.getPrivatePrefs();

            if (sp.getBoolean("IsMigrated", false)) {
                // 这里判断老的SP 里面 是不是 有标记，有则更新 isMigratedBefore3 的标志为true，然后直接退出
                storages.put(PrefsKey.isMigratedBefore3, true);
                return;
            }
            LogFacade.debug("ParamsMigrationHelper", "Migrated SP Start");
            SharedPreferences.Editor spEdit = sp.edit();
            // 开始迁移

            // 1. 把老的设备参数存到新的SP,把老SP的上传时间存到新的SP
            // 添加适配老的静态文件和老的上传时间存储在sd卡下的.data文件中的逻辑
            SafeJsonObject oldStaticJson = null;
            // A null or empty path leaves oldStaticJson null, so none of the four identifier keys
            // are written.
            String sdDirectory = SdkHelper.getExternalStorageDirectoryPath();
            if (!TextUtils.isEmpty(sdDirectory)) {
                File oldStaticFile = new File(sdDirectory, ".analytics/static.data");
                if (oldStaticFile.exists()) {
                    JSONObject oldStaticJsonObject = SdkHelper.readJsonFile(oldStaticFile);
                    // A null result from readJsonFile is handled the same way as a missing file.
                    oldStaticJson = oldStaticJsonObject != null ? new SafeJsonObject(oldStaticJsonObject) : null;
                }
            }

            if (oldStaticJson != null) {
                // Each identifier falls back to null when its key is absent, and that null is
                // still passed to storages.put rather than skipped.
                String oldImei = oldStaticJson.getString("static_imei", null);
                storages.put(PrefsKey.oImei, oldImei);
                String oldICCID = oldStaticJson.getString("static_iccid", null);
                storages.put(PrefsKey.oIccId, oldICCID);
                String oldAndroidID = oldStaticJson.getString("static_android_id", null);
                storages.put(PrefsKey.oAndroidId, oldAndroidID);
                String oldAdvertisingID = oldStaticJson.getString("static_advertising_id", null);
                storages.put(PrefsKey.oAds, oldAdvertisingID);
                LogFacade.debugFormat("ParamsMigrationHelper", "Migrated Params imei[%s] iccid[%s] androidId[%s] ads[%s]", oldImei, oldICCID, oldAndroidID, oldAdvertisingID);
            }

            SharedPreferences oldSP = null;
            Context context = teemo.context;
            String appKey = teemo.config.appKey;
            // The file is checked first so oldSP stays null on installs that never had these
            // app-key preferences. That null decides both where the upload time comes from and
            // whether ApkFirstLaunch is written.
            File sharedPrefsFile = SdkHelper.getSharedPrefsFile(context, appKey + ".xml");
            if (sharedPrefsFile.exists()) {
                oldSP = context.getSharedPreferences(appKey, Context.MODE_PRIVATE);
            }

            // 读取老的dynamic文件里的数据
            String appKey2 = teemo.config.appKey;
            SafeJsonObject oldDynamicJson = null;
            String sdDirectory2 = SdkHelper.getExternalStorageDirectoryPath();
            if (!TextUtils.isEmpty(sdDirectory2)) {
                File oldDynamicFile = new File(sdDirectory2, ".analytics/" + appKey2 + ".data");
                if (oldDynamicFile.exists()) {
                    JSONObject oldDynamicJsonObject = SdkHelper.readJsonFile(oldDynamicFile);
                    oldDynamicJson = oldDynamicJsonObject != null ? new SafeJsonObject(oldDynamicJsonObject) : null;
                }
            }

            // 1.优先查找sp的时间
            long lastUploadTime = -1;
            // A value of -1 means no time was found. The preferences value wins, and the .data
            // file is read only when it is missing. Example: preferences hold 1700 and the file
            // holds 1600, so 1700 is stored. With no preferences value, 1600 is stored.
            if (oldSP != null) {
                lastUploadTime = oldSP.getLong("last_upload_data_time", -1);
            }
            // 2.如果sp里没有，查找老的.data文件
            if (lastUploadTime == -1) {
                if (oldDynamicJson != null) {
                    lastUploadTime = oldDynamicJson.getLong("last_upload_data_time", -1);
                    if (lastUploadTime != -1) {
                        LogFacade.debugFormat("ParamsMigrationHelper", "Migrated SP lastUploadTimeWithOldSD[%s]", lastUploadTime);
                    }
                }
            } else {
                LogFacade.debugFormat("ParamsMigrationHelper", "Migrated SP lastUploadTimeWithOldSP[%s]", lastUploadTime);
            }

            // The key is written only when some source had a value, so an existing
            // lastTimeLaunchStarted is never replaced by -1.
            if (lastUploadTime != -1) {
                storages.put(PrefsKey.lastTimeLaunchStarted, lastUploadTime);
            }

            // 存在老的SP
            if (oldSP != null) {
                // An existing old preferences file means the app has run before, so ApkFirstLaunch
                // is set to false in the current private preferences. apply writes asynchronously.
                spEdit.putBoolean("ApkFirstLaunch", false).apply();
                LogFacade.debug("ParamsMigrationHelper", "Migrated SP STORE_LAUNCH_APK_FIRST is False[OldSP is Exists]");
            }

            // 3. 把老的参数更新标志位标上，表示迁移结束
            storages.put(PrefsKey.isMigratedBefore3, true);
        }
    }
}
