/*
 * Business kinds, each with a fixed int code (0 or 1) that getValue returns.
 */
package com.renvozo.library.mtpicturecollection;

public enum Business {
    PIC_COLLECTION(0),
    BEAUTY_MANAGE(1);

    public int value;

    Business(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
