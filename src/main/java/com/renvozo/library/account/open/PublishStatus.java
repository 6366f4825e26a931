package com.renvozo.library.account.open;

/** Which account server the app talks to. */
public enum PublishStatus {
    RELEASE, PRE, BETA
}
