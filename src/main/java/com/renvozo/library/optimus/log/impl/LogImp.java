package com.renvozo.library.optimus.log.impl;

/**
 * A log printer: one method per level, and the level below which calls are dropped.
 */
public interface LogImp {

    void logV(String tag, String msg);

    void logD(String tag, String msg);

    void logI(String tag, String msg);

    void logW(String tag, String msg);

    void logE(String tag, String msg);

    void logF(String tag, String msg);

    int getLogLevel();

    void setLogLevel(int level);
}
