/*
 * Background job that decodes a base64 image, saves it as a JPEG at a new album path, requests a
 * media scan and can toast the saved path.
 */
package app.webview.command;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.common.library.helper.toast.ToastUtil;
import app.common.util.CommonUtils;
import app.lib.webview.ResourceIds;
import app.webh5.modular.LogUtil;
import app.webh5.modular.PathUtils;

import com.renvozo.library.application.BaseApplication;

public final class SaveBase64ImageTask implements Runnable {
    public final String base64;
    public final boolean showToast;

    public SaveBase64ImageTask(String base64, boolean showToast) {
        this.base64 = base64;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        // Locks on Base64ImageSaver.class so saves started on separate threads run one at a time.
        synchronized(Base64ImageSaver.class) {
            try {
                // Flag 2 is Base64.NO_WRAP; malformed base64 throws IllegalArgumentException,
                // which the catch below prints.
                byte[] bytes = Base64.decode(this.base64, 2);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Only a bitmap that passes isBitmapValid is saved and scanned; otherwise nothing
                // is written.
                if (CommonUtils.isBitmapValid(bitmap)) {
                    String imagePath = PathUtils.newAlbumImagePath();
                    CommonUtils.saveBitmap(bitmap, imagePath, Bitmap.CompressFormat.JPEG);
                    LogUtil.notifyMediaScan(imagePath);
                    if (this.showToast) {
                        Context context = BaseApplication.getApplication();
                        // The toast reads a string resource and appends the saved path after a
                        // space.
                        String savedAt = context.getString(ResourceIds.meitu_webview_pic_save_at);
                        ToastUtil.show(false, savedAt + " " + imagePath, 0);
                    }
                }

                LogUtil.info("MTCommandImageBase64SaveScript", "save image success");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
