package app.webh5.modular;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.renvozo.library.application.BaseApplication;

import java.io.File;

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
}
