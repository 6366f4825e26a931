package com.renvozo.library.util.bitmap;

/**
 * The mode in which an image is scaled to a dimension.
 */
public enum ScaleCalculator$Mode {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes ordinal values.
     */
    FIT, INSIDE, CROP;
}
