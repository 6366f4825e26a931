/*
 * Snapshot of the most recent patch result, read once in the constructor from the Tinker result
 * intent of the ApplicationLike, plus the base app's version name and whether Tinker is enabled.
 * The getters only return those captured fields, so a later patch run is not reflected until a new
 * instance is built.
 */
package app.hotfix.remote;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.hotfix.DebugInfo;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * - info about the lastest finished patch
 */
public final class PatchResultInfo implements DebugInfo {

    public final ApplicationLike applicationLike;

    public final Map<String, String> intentConfig;

    public final int returnCode;

    public final long patchCostTime;

    /**
     * 基包的版本。
     */
    public final String versionName;

    /**
     * 返回码不为 0 时为 null
     */
    public final String patchId;

    /**
     * PATCH_NEW_VERSION
     */
    public final String newVersion;

    /**
     * 返回码不为 0 时为 null
     */
    public final String newVersionName;

    public final Throwable patchException;

    public final Throwable interpretException;

    public final boolean tinkerEnabled;

    public PatchResultInfo(ApplicationLike applicationLike) {
        this.applicationLike = applicationLike;

        Map<String, String> intentConfig = ShareIntentUtil.getIntentPackageConfig(applicationLike.getTinkerResultIntent());
        // A missing package config becomes an empty map so the lookups below return null instead
        // of failing.
        if (intentConfig == null) {
            intentConfig = MapsKt.emptyMap();
        }
        this.intentConfig = intentConfig;
        this.returnCode = ShareIntentUtil.getIntentReturnCode(applicationLike.getTinkerResultIntent());
        this.patchCostTime = ShareIntentUtil.getIntentPatchCostTime(applicationLike.getTinkerResultIntent());

        Application application = applicationLike.getApplication();
        PackageInfo packageInfo;
        try {
            packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked NameNotFoundException is rethrown unchanged without being declared.
            throw sneakyThrow(e);
        }
        this.versionName = packageInfo.versionName;

        // 返回码为 0 时才读取补丁信息
        this.patchId = returnCode == 0 ? intentConfig.get("PATCH_ID") : null;

        // The new version is read even when the return code is not 0, unlike patchId and
        // newVersionName.
        this.newVersion = applicationLike.getTinkerResultIntent().getStringExtra("intent_patch_new_version");
        this.newVersionName = returnCode == 0 ? intentConfig.get("NEW_VERSION_NAME") : null;

        this.patchException = ShareIntentUtil.getIntentPatchException(applicationLike.getTinkerResultIntent());
        this.interpretException = ShareIntentUtil.getIntentInterpretException(applicationLike.getTinkerResultIntent());
        // Read from the application's shared preferences at construction time.
        this.tinkerEnabled = ShareTinkerInternals.isTinkerEnableWithSharedPreferences(applicationLike.getApplication());
    }

    @Override
    public final int getLastResult() {
        return this.returnCode;
    }

    @Override
    public final Throwable getPatchException() {
        return this.patchException;
    }

    @Override
    public final Throwable getInstallException() {
        return this.interpretException;
    }

    /**
     * 创建时 Tinker 是否启用
     */
    @Override
    public final boolean isSafeMode() {
        return tinkerEnabled;
    }

    /**
     * 基包的版本。
     */
    @Override
    public final String getBaseAppVersion() {
        return versionName;
    }

    @Override
    public final String getPatchId() {
        return patchId;
    }

    @Override
    public final String getPatchHash() {
        // Returns the new version string taken from the result intent.
        return newVersion;
    }

    @Override
    public final String getPatchVersion() {
        return newVersionName;
    }

    @Override
    public final long getLastTimestamp() {
        // Returns the patch cost time read from the result intent.
        return patchCostTime;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
