package com.renvozo.library.account.widget;

/** How an account dialog lays out its message text. */
public enum MeltaZaDialogContentGravity {
    CENTER, LEFT
}
