/*
 * Stand-in for the vendor's native image library type ImageInfo (only its output formats are
 * used; the library is not in the tree).
 */
package com.renvozo.core.imageloader;

public class ImageInfo {
    public enum ImageFormat {
        JPEG,
        PNG,
        WEBP
    }
}
