package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Stand-in for the Weibo SDK's picture of a post: a file path or the picture's JPEG bytes. */
public class ImageObject {
    public String imagePath;
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
