/*
 * Wraps android.util.Log under several names (d and debug log at debug level, w and warn at warn,
 * log, info and i at info, error and e at error). It also holds the web view's file and intent
 * helpers: a recursive folder size, a media-scan broadcast, and apk detection and install. The
 * helpers that need a context take the application from BaseApplication, except openMarket, which
 * uses the given activity.
 */
package app.webh5.modular;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.renvozo.library.application.BaseApplication;

import java.io.File;

/** The web view's log. */
public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /** The bytes of all files under the folder (0 for a missing one). */
    public static long getFolderSize(File dir) {
        // A null or missing path counts as zero bytes, so an entry that vanished during the walk
        // adds nothing.
        if (dir == null || !dir.exists()) {
            return 0;
        }
        // A plain file ends the recursion with its own length: a folder with a 100-byte file and a
        // subfolder holding a 50-byte file totals 150.
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles returns null for a folder that can't be read, and that folder then adds
        // nothing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getFolderSize(file);
            }
        }
        return size;
    }

    /** Tells the media store of a new picture, so the gallery shows it. */
    public static void notifyMediaScan(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        BaseApplication.getApplication().sendBroadcast(intent);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    /** Logs where a page's file was written. */
    public static void logPath(String path) {
        Log.d("CommonWebView", "file: " + path);
    }

    public static boolean isApkFile(String path) {
        // Locale.ROOT keeps the lower-casing independent of the device language, so "APP.APK"
        // matches too.
        return path != null && path.toLowerCase(java.util.Locale.ROOT).endsWith(".apk");
    }

    /** Hands a downloaded apk to the system's package installer. */
    public static void installApk(String path) {
        android.content.Context context = BaseApplication.getApplication();
        // The authority is the package name plus ".provider", the same one PathUtils.getFileUri
        // uses. getUriForFile throws if no provider is declared under it.
        Uri uri = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity. The read grant lets the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Opens the app store's page of the package. */
    public static void openMarket(Activity activity, String packageName) {
        // startActivity throws ActivityNotFoundException when no app handles market uris. That
        // case is only logged.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Log.w("CommonWebView", "no app store for " + packageName);
        }
    }
}
