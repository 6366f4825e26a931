package com.renvozo.library.account.open;

/** The login methods that the first login screen offers. */
public enum DefaultLoginScene {
    ALL
}
