/*
 * Callback for finished bitmaps with their facing string, and for facing changes.
 */
package ai.engine.manager;

import android.graphics.Bitmap;

public interface CameraListener {
    void onPictureReady(Bitmap bitmap,String facing);
    void onFacingChanged(String facing);
}
