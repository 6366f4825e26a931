/*
 * Logs through one optional LogImp under a per-instance tag. Every overload funnels into the six
 * three-argument methods. These replace a null message, append the throwable's stack trace after a
 * newline and call the matching LogImp method; with no printer set, calls are dropped. Dog
 * attaches and detaches instances by swapping the printer at runtime.
 */
package com.renvozo.library.optimus.log;

import com.renvozo.library.optimus.log.impl.LogImp;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * @ClassName Doggy
 * @Description
 * This class is a wrapper of the LogImp instance.
 */
public class Doggy {

    /**
     * Null means disabled, which isEnable reports.
     */
    public LogImp mLogImp = null;
    /**
     * Used by every overload that takes no tag.
     */
    public String mTag;


    /**
     * No args constructor
     */
    public Doggy() {
        // Starts with the default tag and no printer, so output is dropped until setLogPrinter is
        // called.
        mTag = "Meitu";
    }

    /**
     * Args constructor
     *
     * @param logPrinter LogImp from external.
     */
    public Doggy(LogImp logPrinter) {
        mTag = "Meitu";
        setLogPrinter(logPrinter);
    }


    /**
     * Get the stack trace as String.
     *
     * @param throwable Exception instance
     * @return The stack trace.
     */
    private String getStackTraceString(Throwable throwable) {
        // Capacity 256 is only a starting size, and the writer grows as needed. Flushing before
        // toString makes sure everything printed is in the buffer.
        StringWriter stringWriter = new StringWriter(256);
        PrintWriter pw = new PrintWriter(stringWriter, false);
        throwable.printStackTrace(pw);
        pw.flush();
        return stringWriter.toString();
    }

    public void d(String msg) {
        d(mTag, msg);
    }

    public void e(String msg) {
        e(mTag, msg);
    }

    public void f(String msg) {
        f(mTag, msg);
    }

    public String getTag() {
        return mTag;
    }

    public void i(String msg) {
        i(mTag, msg);
    }

    /**
     * @return whether a log printer is set
     */
    public boolean isEnable() {
        return (mLogImp != null);
    }

    public void setLogPrinter(LogImp logPrinter) {
        mLogImp = logPrinter;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void v(String msg) {
        v(mTag, msg);
    }

    public void w(String msg) {
        w(mTag, msg);
    }

    /**
     * Two-string overloads read the first string as the tag and pass no throwable, so the message
     * is printed as is.
     */
    public void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public void f(String tag, String msg) {
        f(tag, msg, null);
    }

    public void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public void w(String tag, String msg) {
        w(tag, msg, null);
    }

    /**
     * Here the string is the message, and the instance tag is used.
     */
    public void d(String msg, Throwable tr) {
        d(mTag, msg, tr);
    }

    public void e(String msg, Throwable tr) {
        e(mTag, msg, tr);
    }

    public void f(String msg, Throwable tr) {
        f(mTag, msg, tr);
    }

    public void i(String msg, Throwable tr) {
        i(mTag, msg, tr);
    }

    public void v(String msg, Throwable tr) {
        v(mTag, msg, tr);
    }

    public void w(String msg, Throwable tr) {
        w(mTag, msg, tr);
    }

    /**
     * Resolves to the (String, Throwable) overload, so the tag becomes the message: output is the
     * tag, a newline, then the stack trace.
     */
    public void d( Throwable tr) {
        d(mTag, tr);
    }

    public void e( Throwable tr) {
        e(mTag, tr);
    }

    public void f( Throwable tr) {
        f(mTag, tr);
    }

    public void i( Throwable tr) {
        i(mTag, tr);
    }

    public void v( Throwable tr) {
        v(mTag, tr);
    }

    public void w( Throwable tr) {
        w(mTag, tr);
    }

    public void d(String tag, String msg, Throwable tr) {
        if (msg == null) {
            // A null message becomes noMsg, so the concatenation with the stack trace and the
            // backend receive text.
            msg = "noMsg";
        }
        // Reading the field once means a concurrent setLogPrinter(null) between the check and the
        // call cannot leave a null printer in use.
        LogImp logImp = mLogImp;
        if (logImp != null) {
            if (tr == null) {
                logImp.logD(tag, msg);
            } else {
                // For msg "load failed" and an IOException, the backend receives "load failed", a
                // newline, then the exception's printed stack trace.
                logImp.logD(tag, msg + "\n" + getStackTraceString(tr));
            }
        }

    }

    public void e(String tag, String msg, Throwable tr) {
        if (msg == null) {
            msg = "noMsg";
        }
        LogImp logImp = mLogImp;
        if (logImp != null) {
            if (tr == null) {
                logImp.logE(tag, msg);
            } else {
                logImp.logE(tag, msg + "\n" + getStackTraceString(tr));
            }
        }
    }

    /**
     * Fatal maps to logF, which SysLog writes at error priority.
     */
    public void f(String tag, String msg, Throwable tr) {
        if (msg == null) {
            msg = "noMsg";
        }
        LogImp logImp = mLogImp;
        if (logImp != null) {
            if (tr == null) {
                logImp.logF(tag, msg);
            } else {
                logImp.logF(tag, msg + "\n" + getStackTraceString(tr));
            }
        }
    }

    public void i(String tag, String msg, Throwable tr) {
        if (msg == null) {
            msg = "noMsg";
        }
        LogImp logImp = mLogImp;
        if (logImp != null) {
            if (tr == null) {
                logImp.logI(tag, msg);
            } else {
                logImp.logI(tag, msg + "\n" + getStackTraceString(tr));
            }
        }
    }

    public void v(String tag, String msg, Throwable tr) {
        if (msg == null) {
            msg = "noMsg";
        }
        LogImp logImp = mLogImp;
        if (logImp != null) {
            if (tr == null) {
                logImp.logV(tag, msg);
            } else {
                logImp.logV(tag, msg + "\n" + getStackTraceString(tr));
            }
        }
    }

    /**
     * Same steps as the other levels, routed to logW.
     */
    public void w(String tag, String msg, Throwable tr) {
        if (msg == null) {
            msg = "noMsg";
        }
        LogImp logImp = mLogImp;
        if (logImp != null) {
            if (tr == null) {
                logImp.logW(tag, msg);
            } else {
                logImp.logW(tag, msg + "\n" + getStackTraceString(tr));
            }
        }
    }

}
