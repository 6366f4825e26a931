package app.sdk.remote.hotfix.support;

import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerLog;

import app.hotfix.remote.TinkerUtils;

/**
 * Default uncaught-exception handler while a patch may be loaded: a crash within the first
 * seconds after start with a loaded patch cleans that patch, so the next start runs without it.
 * The exception then goes on to the handler that was installed before.
 */
public final class HotfixExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ApplicationLike applicationLike = TinkerUtils.application;
        if (applicationLike != null && TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)
                && SystemClock.elapsedRealtime() - applicationLike.getApplicationStartElapsedTime() < QUICK_CRASH_ELAPSE) {
            TinkerLog.e("Tinker.HotfixExceptionHandler", "quick crash with a loaded patch, clean it");
            TinkerApplicationHelper.cleanPatch(applicationLike);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
