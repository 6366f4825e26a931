package app.hotfix.remote;

import android.util.Log;

import app.hotfix.NoOpCallback;

import com.tencent.tinker.lib.util.TinkerLog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends Tinker's log calls to logcat with the priority and tag Tinker supplies.
 */
public final class TinkerLogAdapter implements TinkerLog.TinkerLogImp {
    public final NoOpCallback hotfixLogger;

    public TinkerLogAdapter(NoOpCallback hotfixLogger) {
        Intrinsics.f(hotfixLogger, "hotfixLogger");
        this.hotfixLogger = hotfixLogger;
    }

    @Override
    public void log(int priority, String tag, Throwable error, String format, Object... args) {
        Intrinsics.f(tag, "tag");
        Intrinsics.f(format, "format");
        Intrinsics.f(args, "args");
        if ((NoOpCallback.LogcatLogger) this.hotfixLogger == null) {
            throw null;
        }
        // String.format runs only when args are given, so a message containing '%' with no args is
        // logged as is. A non-null error adds its stack trace on a new line.
        if (args.length == 0) {
            if (error != null) {
                format = format + "\n" + Log.getStackTraceString(error);
            }
        } else if (error != null) {
            format = String.format(format, args) + "\n" + Log.getStackTraceString(error);
        } else {
            format = String.format(format, args);
        }
        Log.println(priority, tag, format);
    }
}
