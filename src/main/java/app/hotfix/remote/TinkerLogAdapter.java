/*
 * Sends Tinker's log calls to Android's Log. Each level method maps to a Log priority and funnels
 * into log. log formats the message with String.format only when arguments are given, and appends
 * the stack trace when printErrStackTrace supplies an error.
 */
package app.hotfix.remote;

import android.util.Log;

import app.hotfix.NoOpCallback;

import com.tencent.tinker.lib.util.TinkerLog;

import kotlin.jvm.internal.Intrinsics;

public final class TinkerLogAdapter implements TinkerLog.TinkerLogImp {
    public final NoOpCallback hotfixLogger;

    public TinkerLogAdapter(NoOpCallback hotfixLogger) {
        Intrinsics.checkNotNullParameter(hotfixLogger, "hotfixLogger");
        this.hotfixLogger = hotfixLogger;
    }

    // Tinker 1.9.14's TinkerLogImp has a method per priority; each goes through log.
    @Override
    public void v(String tag, String format, Object... args) {
        log(Log.VERBOSE, tag, null, format, args);
    }

    @Override
    public void i(String tag, String format, Object... args) {
        log(Log.INFO, tag, null, format, args);
    }

    @Override
    public void w(String tag, String format, Object... args) {
        log(Log.WARN, tag, null, format, args);
    }

    @Override
    public void d(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, null, format, args);
    }

    @Override
    public void e(String tag, String format, Object... args) {
        log(Log.ERROR, tag, null, format, args);
    }

    @Override
    public void printErrStackTrace(String tag, Throwable error, String format, Object... args) {
        log(Log.ERROR, tag, error, format, args);
    }

    /**
     * With no args, format is printed as is, so a literal '%' cannot break it. Otherwise
     * String.format runs and throws if the args do not fit. Example: "patch %s", ["x"] and an
     * error print "patch x", a newline, then the trace.
     */
    public void log(int priority, String tag, Throwable error, String format, Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(format, "format");
        Intrinsics.checkNotNullParameter(args, "args");
        if (this.hotfixLogger == null) {
            throw null;
        }
        if (args.length == 0) {
            if (error != null) {
                format = format + "\n" + Log.getStackTraceString(error);
            }
        } else if (error != null) {
            format = String.format(format, args) + "\n" + Log.getStackTraceString(error);
        } else {
            format = String.format(format, args);
        }
        // Log.println takes the priority chosen by the calling level method, so printErrStackTrace
        // logs at ERROR.
        Log.println(priority, tag, format);
    }
}
