/*
 * Static logging front end: every call goes to the default Doggy sDoggy, which prints through
 * sComponentsLogImp. That forwarder passes each call to whichever backend sLogImp currently holds,
 * starting with SysLog. Doggies attached with addDoggy receive the same forwarder, so one
 * setLogImp switches the backend for all of them at once. Level reads and writes go straight to
 * the current backend, so a level set before setLogImp is not carried to the new backend.
 */
package com.renvozo.library.optimus.log;

import com.renvozo.library.optimus.log.impl.LogImp;

/**
 * @ClassName Dog
 * @Description
 * Static logging entry point.
 * It's just a wrapper of Doggy.
 */
public class Dog {
    /**
     * Levels rise from 0 to 6, and SysLog prints a call only when its set level is at or below the
     * call's level. With LEVEL_WARNING (3) it prints w, e and f and drops v, d and i; LEVEL_NONE
     * (6) drops every call.
     */
    public final static int LEVEL_VERBOSE = 0;

    public final static int LEVEL_DEBUG = 1;

    public final static int LEVEL_INFO = 2;

    public final static int LEVEL_WARNING = 3;

    public final static int LEVEL_ERROR = 4;

    public final static int LEVEL_FATAL = 5;

    public final static int LEVEL_NONE = 6;

    public static LogImp sComponentsLogImp;

    /**
     * Active backend; the forwarder dereferences it on every call, so it must not be null.
     */
    public static LogImp sLogImp;
    public static Doggy sDoggy;

    static {
        sLogImp = new SysLog();

        // Forwards to whatever sLogImp currently is, so setLogImp also affects attached doggies.
        sComponentsLogImp = new LogImp() {
            @Override
            public void logV(String tag, String msg) {
                sLogImp.logV(tag, msg);
            }

            @Override
            public void logD(String tag, String msg) {
                sLogImp.logD(tag, msg);
            }

            @Override
            public void logI(String tag, String msg) {
                sLogImp.logI(tag, msg);
            }

            @Override
            public void logW(String tag, String msg) {
                sLogImp.logW(tag, msg);
            }

            @Override
            public void logE(String tag, String msg) {
                sLogImp.logE(tag, msg);
            }

            @Override
            public void logF(String tag, String msg) {
                sLogImp.logF(tag, msg);
            }

            @Override
            public int getLogLevel() {
                return sLogImp.getLogLevel();
            }

            @Override
            public void setLogLevel(int level) {
                sLogImp.setLogLevel(level);
            }

        };

        // Built after the forwarder is assigned; in the other order the default doggy would get a
        // null printer and drop every message.
        sDoggy = new Doggy(sComponentsLogImp);
    }


    /**
     * Add a new doggy.
     *
     * @param doggy doggy
     */
    public static void addDoggy(Doggy doggy) {
        // Replaces the doggy's printer with the shared forwarder, discarding any printer it had;
        // null is ignored.
        if (doggy != null) {
            doggy.setLogPrinter(sComponentsLogImp);
        }
    }

    /**
     * Single-message overloads use the default doggy's current tag.
     */
    public static void d(String msg) {
        sDoggy.d(msg);
    }

    public static void e(String msg) {
        sDoggy.e(msg);
    }

    public static void f(String msg) {
        sDoggy.f(msg);
    }

    /**
     * Returns current LogImp instance.
     *
     * @return LogImp instance
     */
    public static LogImp getLogImp() {
        return sLogImp;
    }

    /**
     * Returns current Log level.
     *
     * @return Log level.
     */
    public static int getLogLevel() {
        // Read from the current backend, so the value changes when setLogImp swaps backends.
        return sLogImp.getLogLevel();
    }

    /**
     * Returns current tag.
     *
     * @return Tag.
     */
    public static String getTag() {
        return sDoggy.getTag();
    }

    public static void i(String msg) {
        sDoggy.i(msg);
    }

    /**
     * Remove a doggy.
     *
     * @param doggy doggy
     */
    public static void removeDoggy(Doggy doggy) {
        // Clears the printer of any given doggy, attached or not, so that doggy drops all later
        // calls.
        if (doggy != null) {
            doggy.setLogPrinter(null);
        }

    }

    /**
     * Set the LogImp instance logger.
     *
     * @param imp newImp
     */
    public static void setLogImp(LogImp imp) {
        // Takes effect at the next call of the default doggy and every attached one, because they
        // hold the forwarder rather than the backend.
        sLogImp = imp;
    }

    /**
     * Change Log level.
     *
     * @param level new Log level
     */
    public static void setLogLevel(int level) {
        sLogImp.setLogLevel(level);
    }

    /**
     * Set tag for the default doggy.
     *
     * @param tag new tag
     */
    public static void setTag(String tag) {
        // Only the default doggy's tag changes; doggies added with addDoggy keep their own.
        sDoggy.setTag(tag);
    }

    public static void v(String msg) {
        sDoggy.v(msg);
    }

    public static void w(String msg) {
        sDoggy.w(msg);
    }

    public static void d(String tag, String msg) {
        sDoggy.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        sDoggy.e(tag, msg);
    }

    public static void f(String tag, String msg) {
        sDoggy.f(tag, msg);
    }

    public static void i(String tag, String msg) {
        sDoggy.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        sDoggy.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        sDoggy.w(tag, msg);
    }

    /**
     * The stack trace of tr is appended to msg after a newline.
     */
    public static void d(String msg, Throwable tr) {
        sDoggy.d(msg, tr);
    }

    public static void e(String msg, Throwable tr) {
        sDoggy.e(msg, tr);
    }

    public static void f(String msg, Throwable tr) {
        sDoggy.f(msg, tr);
    }

    public static void i(String msg, Throwable tr) {
        sDoggy.i(msg, tr);
    }

    public static void v(String msg, Throwable tr) {
        sDoggy.v(msg, tr);
    }

    public static void w(String msg, Throwable tr) {
        sDoggy.w(msg, tr);
    }

    /**
     * Debug, only print the exception stack information
     *
     * @param tr tr
     */
    public static void d(Throwable tr) {
        // The default tag is used as both tag and message, followed by the stack trace.
        sDoggy.d(tr);
    }

    public static void e(Throwable tr) {
        sDoggy.e(tr);
    }

    public static void f(Throwable tr) {
        sDoggy.f(tr);
    }

    public static void i(Throwable tr) {
        sDoggy.i(tr);
    }

    public static void v(Throwable tr) {
        sDoggy.v(tr);
    }

    public static void w(Throwable tr) {
        sDoggy.w(tr);
    }

    /**
     * Full form; a null msg is printed as noMsg by the doggy.
     */
    public static void d(String tag, String msg, Throwable tr) {
        sDoggy.d(tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        sDoggy.e(tag, msg, tr);
    }

    public static void f(String tag, String msg, Throwable tr) {
        sDoggy.f(tag, msg, tr);
    }

    public static void i(String tag, String msg, Throwable tr) {
        sDoggy.i(tag, msg, tr);
    }

    public static void v(String tag, String msg, Throwable tr) {
        sDoggy.v(tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        sDoggy.w(tag, msg, tr);
    }
}
