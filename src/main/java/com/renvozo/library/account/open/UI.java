package com.renvozo.library.account.open;

/** Whether the login screens open full screen or as a half-screen sheet. */
public enum UI {
    FULL_SCREEN, HALF_SCREEN
}
