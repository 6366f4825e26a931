package com.renvozo.library.optimus.log;

import android.util.Log;

import com.renvozo.library.optimus.log.impl.LogImp;

/**
 * @ClassName SysLog
 * @Description
 * This Class is a wrapper of the Android System Log.
 * Levels follow the Dog.LEVEL_* constants.
 *
 * VERBOSE indicates information that it can be ignored.
 * DEBUG indicates information what it's useful for debugging.
 * INFO indicates information what you are definitely desired to known.
 * WARN indicates Something is wrong but still can be handled.
 * ERROR indicates Something is wrong and I didn't foresee it.
 * FATAL indicates very very big problem; it is written with Log.e.
 * */

public class SysLog implements LogImp {

    /**
     * At LEVEL_VERBOSE every call passes.
     */
    public int level = Dog.LEVEL_VERBOSE;

    /**
     * @return log level
     */
    @Override
    public int getLogLevel() {
        return level;
    }

    /**
     * @param tag logcat tag name
     * @param msg message
     */
    @Override
    public void logD(String tag, String msg) {
        // For example, at LEVEL_WARNING (3), w, e and f are printed and v, d and i are dropped.
        if (level <= Dog.LEVEL_DEBUG) {
            Log.d(tag, msg);
        }
    }


    /**
     * @param tag logcat tag name
     * @param msg message
     */
    @Override
    public void logE(String tag, String msg) {

        if (level <= Dog.LEVEL_ERROR) {
            Log.e(tag, msg);
        }

    }


    /**
     * @param tag logcat tag name
     * @param msg message
     */
    @Override
    public void logF(String tag, String msg) {

        if (level <= Dog.LEVEL_FATAL) {
            // Fatal lines go to logcat at error priority. Only a level above LEVEL_FATAL
            // suppresses them.
            Log.e(tag, msg);
        }

    }


    /**
     * @param tag logcat tag name
     * @param msg message
     */
    @Override
    public void logI(String tag, String msg) {

        if (level <= Dog.LEVEL_INFO) {
            Log.i(tag, msg);
        }

    }


    /**
     * @param tag logcat tag name
     * @param msg message
     */
    @Override
    public void logV(String tag, String msg) {

        if (level <= Dog.LEVEL_VERBOSE) {
            Log.v(tag, msg);
        }

    }


    /**
     * @param tag logcat tag name
     * @param msg message
     */
    @Override
    public void logW(String tag, String msg) {

        if (level <= Dog.LEVEL_WARNING) {
            Log.w(tag, msg);
        }

    }


    /**
     * @param logLevel log level
     */
    @Override
    public void setLogLevel(int logLevel) {
        // The value is not range-checked. Anything above LEVEL_FATAL drops all output, and
        // anything below zero acts like LEVEL_VERBOSE.
        this.level = logLevel;
    }

}
