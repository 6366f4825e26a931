package com.renvozo.library.analytics.sdk.content;

/**
 * How a SensitiveData value is reported: as it is (ordinal 0, the default), or as its MD5 digest.
 */
public enum SensitiveDataControl {
    DEFAULT,
    MD5
}
