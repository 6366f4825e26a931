/*
 * Holds a bitmap and a Uri for one image to share; the only constructor leaves uri null.
 */
package share.platform;

import android.graphics.Bitmap;
import android.net.Uri;

public class ShareImage {
	public final Bitmap bitmap;
	public final Uri uri;

	@Deprecated
	public ShareImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		uri = null;
	}

}
