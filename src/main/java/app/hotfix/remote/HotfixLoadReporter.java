/*
 * Tinker load reporter that adds two behaviours on top of the default one. When the loaded patch
 * version changes in the main process, it resets the retry bookkeeping for the new version and
 * deletes other patch directories. When loading fails with a code other than OK or DISABLE, it
 * schedules a delayed retry check on the main thread and dispatches an event if a retry load is
 * wanted.
 */
package app.hotfix.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import app.sdk.core.event.EventDispatcher;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public final class HotfixLoadReporter extends DefaultLoadReporter {

    public HotfixLoadReporter(Context context) {
        super(context);
    }

    /**
     * The superclass method is not invoked; this override only logs and then does its own cleanup.
     */
    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectory, String currentPatchName) {
        TinkerLog.i("Tinker.DefaultLoadReporter", "patch loadReporter onLoadPatchVersionChanged: patch version change from " + oldVersion + " to " + newVersion);
        Context context = this.context;
        // Nothing happens if either version is null or both are equal.
        if (oldVersion != null && newVersion != null) {
            if (oldVersion.equals(newVersion)) {
                return;
            } else {
                Tinker tinker = Tinker.with(context);
                // Cleanup runs only in the main process, so other processes never delete patch
                // directories.
                if (!tinker.isMainProcess()) {
                    return;
                }
                // Resets the retry counter kept for the new version.
                UpgradePatchRetry.getInstance(context).onPatchResetMaxCheck(newVersion);
                // 删除当前补丁以外的补丁目录
                File[] files = patchDirectory.listFiles();
                // listFiles() returns null when the directory is missing or cannot be read; in
                // that case nothing is deleted.
                if (files != null) {
                    for (File file : files) {
                        String fileName = file.getName();
                        if (file.isDirectory() && !fileName.equals(currentPatchName)) {
                            SharePatchFileUtil.deleteDir(file);
                        }
                    }
                }
            }
            return;
        } else {
            return;
        }
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);
        switch (loadCode) {
            case ShareConstants.ERROR_LOAD_OK:
                break;
            case ShareConstants.ERROR_LOAD_DISABLE:
                break;
            default:
                // TinkerUtils.application must have been set before a failed load is reported,
                // otherwise this throws.
                if (TinkerUtils.application == null) {
                    throw new IllegalStateException("invoke setTinkerApplicationLike first.");
                }
                if (!TinkerUtils.enabled) {
                    break;
                } else {
                    // Looper.myQueue() needs the calling thread to have a Looper; the work waits
                    // until that queue first goes idle.
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public final boolean queueIdle() {
                            // After the idle moment a further 6000 ms delay is added on the main
                            // thread before checking for a retry.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    UpgradePatchRetry retry = UpgradePatchRetry.getInstance(context);
                                    if (retry.onPatchRetryLoad()) {
                                        EventDispatcher.dispatchEventToProcess(17, null);
                                    }
                                }
                            }, 6000L);
                            // Returning false removes the idle handler, so the delayed check is
                            // posted only once per failed load.
                            return false;
                        }
                    });
                    break;
                }
        }
    }
}
