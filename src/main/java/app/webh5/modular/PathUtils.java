package app.webh5.modular;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.renvozo.library.application.BaseApplication;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Where the web pages' files go. */
public class PathUtils {
    /** A new picture file for the camera, in the app's external pictures folder. */
    public static String generateCameraPath() {
        Context context = BaseApplication.getApplication();
        File dir = context.getExternalFilesDir("camera");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "camera");
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    /** The file as a content uri that another app may write (the app's file provider). */
    public static Uri getFileUri(View view, File file) {
        Context context = view.getContext();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /** A file name for the key: the MD5 of its text in hex. */
    public static String toFileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File folder(String name) {
        Context context = BaseApplication.getApplication();
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        dir.mkdirs();
        return dir;
    }

    /** A new temporary picture file of the web pages. */
    public static String newTempImagePath() {
        return new File(folder("webview_temp"), "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    /** A new temporary file of the web pages. */
    public static String generateTempPath() {
        return new File(folder("webview_temp"), String.valueOf(System.currentTimeMillis())).getPath();
    }

    /** A new picture file in the app's album folder, where saved pictures go. */
    public static String newAlbumImagePath() {
        return new File(folder("Pictures"), "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    /** Where a downloaded picture of the page goes: the album folder, under the url's file name. */
    public static String getDownloadPath(String url) {
        return new File(folder("Pictures"), android.webkit.URLUtil.guessFileName(url, null, null)).getPath();
    }

    /** The path that getDownloadPath gives the url (the page is told it). */
    public static String getSavePath(String url) {
        return getDownloadPath(url);
    }
}
