/*
 * Static helpers around Tinker. They read the patch and Tinker IDs from the loaded patch's package
 * config, check a downloaded file by size and digest, delete files older than a week, and read a
 * flag from Tinker's shared preferences. isConfigEnabled reads through the static application
 * field, which must be set before it is called.
 */
package app.hotfix.remote;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.hotfix.ResourceIds;
import app.sdk.remote.hotfix.support.HotfixExceptionHandler;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class TinkerUtils {

    public static ApplicationLike application;
    public static HotfixExceptionHandler listener;
    public static boolean enabled;
    public static volatile String cachedPatchId;
    public static volatile String cachedTinkerId;
    public static boolean initialized;

    /**
     * Returns null when no patch result or package config is present, or when PATCH_ID is absent.
     */
    public static String getPatchId(Context context) {
        final TinkerLoadResult tinkerLoadResult = Tinker.with(context).getTinkerLoadResultIfPresent();
        if (tinkerLoadResult != null) {
            HashMap<String, String> configMap = tinkerLoadResult.packageConfig;
            if (configMap != null) {
                return configMap.get("PATCH_ID");
            }
        }
        return null;
    }

    public static String getTinkerId(Context context) {
        final TinkerLoadResult tinkerLoadResult = Tinker.with(context).getTinkerLoadResultIfPresent();
        if (tinkerLoadResult != null) {
            HashMap<String, String> configMap = tinkerLoadResult.packageConfig;
            if (configMap != null) {
                String patchTinkerId = configMap.get("TINKER_ID");
                if (!TextUtils.isEmpty(patchTinkerId)) {
                    return patchTinkerId;
                }
            }
        }

        // No tinker id in the loaded patch, fall back to resources and then the manifest
        String tinkerId = context.getString(ResourceIds.meitu_ci_variant_id);
        if (tinkerId.isEmpty()) {
            tinkerId = context.getString(ResourceIds.crash_fingerprint_value);
        }
        if (TextUtils.isEmpty(tinkerId)) {
            try {
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (app.metaData != null && app.metaData.containsKey("TINKER_ID")) {
                    tinkerId = app.metaData.getString("TINKER_ID");
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return tinkerId;
    }

    /**
     * Whether the file exists with the given size and a digest equal to the hex hash; the hash
     * length tells the algorithm (32 MD5, 40 SHA-1, 64 SHA-256).
     */
    public static boolean isFileValid(File file, long size, String hexHash) {
        // The cheap existence and size checks run first, so a file of the wrong size is never
        // hashed.
        if (!file.isFile() || file.length() != size) {
            return false;
        }
        // The algorithm is picked by hex length: 32 characters gives MD5, 40 gives SHA-1, and any
        // other length falls to SHA-256.
        String algorithm = hexHash.length() == 32 ? "MD5" : hexHash.length() == 40 ? "SHA-1" : "SHA-256";
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x gives two lower-case digits per byte, the same form PatchInfo stores; the
                // comparison ignores case anyway.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(hexHash);
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes the downloaded patch files that are older than a week. */
    public static void cleanExpiredFiles(File directory) {
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // deleted.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // The cutoff is now minus seven days, so a file last modified eight days ago is deleted.
        // Failed deletions are ignored.
        long expiry = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
        for (File file : files) {
            if (file.lastModified() < expiry) {
                file.delete();
            }
        }
    }

    /**
     * an util function to check whether the config is on
     *
     * @return whether the value stored for the config in Tinker's shared config is at least 2
     */
    public static boolean isConfigEnabled(Context context, String configName
    ) {
        // A missing key reads as 0, so false. A stored 2 or more gives true, and 1 gives false.
        // MODE_MULTI_PROCESS reloads values written by other processes.
        return application.getApplication().getSharedPreferences("tinker_share_config", Context.MODE_MULTI_PROCESS).getInt(configName, 0) >= 2;
    }

}
