/*
 * Holds process-wide static state: two bitmaps and a URL, shared between classes.
 */
package i.a.a.a.a.plastic;

import android.graphics.Bitmap;

public final class PlasticCache {
    public static Bitmap backupBitmap;

    public static String currentUrl = "";

    public static Bitmap sharedBitmap;
}
