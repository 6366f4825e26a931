package com.renvozo.pushkit.sdk.info;

import java.io.Serializable;

/**
 * The dialog a push message asks to show: title, text and button labels.
 */
public class PopInfo implements Serializable {

    public String title;
    public String desc;
    public String[] buttons;
}
