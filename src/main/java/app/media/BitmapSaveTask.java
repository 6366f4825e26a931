/*
 * Writes a Bitmap as a JPEG into a "mirror" folder under the app's external cache directory, then
 * passes the file path to PuffUploader as a photo, reporting through the given UploadListener. It
 * is a Runnable, so it can be handed to a thread or executor. If the application or cache
 * directory is missing, nothing is written or uploaded. Every failure ends in a log or stack
 * trace, never in an exception to the caller.
 */
package app.media;

import android.app.Application;
import android.graphics.Bitmap;

import com.renvozo.puff.PuffFileType;

import com.blankj.utilcode.util.LogUtils;
import app.core.AppManager;
import app.callback.UploadListener;
import app.common.PuffUploader;
import i.a.a.d.config.ImConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaveTask implements Runnable {

    public final Bitmap bitmap;
    public final String fileName;
    public final UploadListener uploader;

    @Override
    public final void run() {
        try {
            Bitmap bitmap = this.bitmap;
            StringBuilder builder = new StringBuilder();
            Application application = AppManager.application;
            File cacheDir;
            if (application != null) {
                cacheDir = application.getExternalCacheDir();
            } else {
                cacheDir = null;
            }

            if (cacheDir == null) {
                // caught and logged below
                throw new NullPointerException();
            }

            // Builds the cache path followed by "/mirror/"; the file then sits at that folder plus
            // fileName.
            String dirPath = builder.append(cacheDir.getAbsolutePath()).append("/mirror/").toString();
            String fileName = this.fileName;
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // mkdir() makes only this last level, and its result is ignored; if it fails, the
                // FileOutputStream below throws FileNotFoundException.
                dir.mkdir();
            }

            File file = new File(dirPath, fileName);

            BufferedOutputStream stream = null;
            try {
                stream = new BufferedOutputStream(new FileOutputStream(file));
                // Quality 80 of 100. compress() returns false when it cannot write, and the
                // partial file is then deleted.
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                stream.flush();
                stream.close();
                if (!written) {
                    file.delete();
                    return;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                // Removes a partly written file so the exists() check below stops the upload.
                file.delete();
                return;
            }

            // A file that could not be opened or fully written is not uploaded.
            if (!file.exists()) {
                return;
            }

            AppManager.MainBridge bridge = AppManager.bridge;
            String accountId;
            if (bridge == null || (accountId = bridge.getAccountId()) == null) {
                // With no bridge or account id, the upload goes out with an empty account id.
                accountId = "";
            }

            String filePath = file.getPath();
            PuffFileType fileType = PuffFileType.PHOTO;
            // The final argument is true only when ImConfig.env is 1 or 2.
            PuffUploader.uploadFile(accountId, filePath, fileType, this.uploader, ImConfig.env == 1 || ImConfig.env == 2);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public BitmapSaveTask(Bitmap bitmap, String fileName, UploadListener uploader) {
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.uploader = uploader;
    }

}
