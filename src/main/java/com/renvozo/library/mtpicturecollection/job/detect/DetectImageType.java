/*
 * Two-valued enum that tells color images apart from grayscale images.
 */
package com.renvozo.library.mtpicturecollection.job.detect;

public enum DetectImageType {
    COLOR_IMAGE,
    GRAY_IMAGE
}
