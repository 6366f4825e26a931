/*
 * Turns captured image bytes into a finished bitmap and hands it to the controller's listener with
 * the controller's current facing. It runs on whatever thread the executor provides. Decoding is
 * followed by rotation, optional mirroring and cropping. Every failure path still calls the
 * listener, with a null bitmap, so a caller always gets an answer when a listener is set.
 */
package ai.engine.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.blankj.utilcode.util.LogUtils;
import camera.params.PictureInfo;
import camera.sdk.device.PictureUtils;

import org.jetbrains.annotations.Nullable;

public final class PictureProcessor implements Runnable {
    public final CameraController controller;
    public final PictureInfo frame;
    @Override
    public final void run() {
        try {
            Bitmap bitmap;
            // A null frame or null data throws here and reaches the outer catch, which reports a
            // null bitmap.
            bitmap = BitmapFactory.decodeByteArray(this.frame.data, 0, this.frame.data.length);
            int rotateAngle = this.frame.rotation;
            boolean needMirror = this.frame.needMirror;
            RectF cropRect = this.frame.cropRect;
            Bitmap convertBitmap_ = null;
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    // Rotates, then mirrors if needed, then crops to cropRect. An exception in
                    // these steps is printed and leaves convertBitmap null, which is still passed
                    // to the listener.
                    Bitmap rotateBitmap = PictureUtils.rotateBitmap(bitmap, rotateAngle, true);
                    if (needMirror) {
                        rotateBitmap = PictureUtils.mirrorBitmap(rotateBitmap, true);
                    }
                    convertBitmap_ = PictureUtils.cropBitmap(rotateBitmap, cropRect, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            Bitmap convertBitmap = convertBitmap_;

            LogUtils.d(new Object[]{"convertBitmap" + " width = " + (convertBitmap != null ? (Object) (convertBitmap.getWidth()) : null) + ", height = " + (convertBitmap != null ? (Object) (convertBitmap.getHeight()) : null) + ",config=" + (convertBitmap != null ? (Object) (convertBitmap.getConfig()) : null)});
            // Reads controller.facing at delivery time, so a facing change made during processing
            // is what gets reported.
            if (controller.listener != null) {
                controller.listener.onPictureReady(convertBitmap, controller.facing);
            }
        } catch (Exception e) {
            if (controller.listener != null) {
                controller.listener.onPictureReady(null, controller.facing);
            }
        }


    }

    public PictureProcessor(CameraController cameraHost, @Nullable PictureInfo p) {
        this.controller =cameraHost;
        this.frame = p;
    }
}
