/*
 * Image message payload that stores a picture path and its pixel size. Construction measures the
 * file only when the path names an existing regular file; otherwise the width and height stay at
 * -1.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.renvozo.rensarix.im.data.imEntity.BasePayload;

import app.common.util.CommonUtils;

import java.io.File;

@Keep
public final class ImageIMMessage extends BasePayload {
    public String picture = "";
    /**
     * A value of -1 in width or height means the image was never measured. For example, an empty
     * path or a string that is not an existing local file leaves both at -1.
     */
    public int width = -1;
    public int height = -1;

    public final String getPicture() {
        return picture;
    }

    public final void setPicture(String picture) {
        this.picture = picture;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public ImageIMMessage(String path) {
        super();
        picture = path;
        // Image dimensions are only read when the path points at an existing file.
        if (!TextUtils.isEmpty(picture)) {
            File file = new File(picture);
            // Both exists() and isFile() must hold, so a directory path is skipped even though it
            // exists.
            boolean isExistingFile = false;
            if (file.exists()) {
                if (file.isFile()) {
                    isExistingFile = true;
                }
            }
            if (isExistingFile) {
                // Index 0 of the returned array is used as the width and index 1 as the height. A
                // 640×480 file gives width 640 and height 480.
                int[] imageSize = CommonUtils.getImageSize(picture);
                int imageWidth = imageSize[0];
                int imageHeight = imageSize[1];
                width = imageWidth;
                height = imageHeight;
            }
        }
    }
}
