/*
 * A process-wide holder for one shared Bitmap, reached through an eagerly created static instance.
 */
package camera.settings;

import android.graphics.Bitmap;

public class PreviewBitmap {
    public Bitmap bitmap;
    public static PreviewBitmap instance;

    static {
        instance = new PreviewBitmap();
    }
}
