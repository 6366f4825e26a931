/*
 * Stand-in for the vendor's native image library type NativeBitmap (native pixel buffer; the
 * library is not in the tree). Holds an android Bitmap instead of native memory.
 */
package com.renvozo.core.types;

import android.graphics.Bitmap;

public class NativeBitmap {
    private Bitmap image;

    public NativeBitmap(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }

    public boolean isRecycled() {
        return image == null || image.isRecycled();
    }

    public void recycle() {
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
        image = null;
    }
}
