package app.sdk.core.event;

import android.content.Context;
import android.os.Bundle;

import com.renvozo.remote.hotfix.internal.HotfixEventReceiver;

import app.hotfix.ActionCallback;
import app.hotfix.remote.ProcessUtils;
import app.hotfix.remote.TinkerUtils;
import app.remote.common.util.ProcessNames;

/**
 * Hands hotfix events to the main process's callback; other processes (the patch service)
 * broadcast them to HotfixEventReceiver, which dispatches them again in the main process.
 */
public final class EventDispatcher {

    public static ActionCallback callback;

    public static void dispatchEventToProcess(int event, Bundle data) {
        if (TinkerUtils.application == null) {
            return;
        }
        Context context = TinkerUtils.application.getApplication();
        if (isMainProcess(context)) {
            if (callback != null) {
                callback.onEvent(event, data);
            }
        } else {
            HotfixEventReceiver.sendEvent(context, event, data);
        }
    }

    /** Event 4: the outcome of a patch download (0 done, -2 invalid file, -3 download error, -1 other). */
    public static void sendPatchResult(String patchId, String patchHash, int result, Throwable exception) {
        Bundle bundle = new Bundle();
        bundle.putString("patch_id", patchId);
        bundle.putString("patch_hash", patchHash);
        bundle.putInt("result", result);
        if (exception != null) {
            bundle.putSerializable("exception", exception);
        }
        dispatchEventToProcess(4, bundle);
    }

    private static boolean isMainProcess(Context context) {
        String processName = ProcessNames.getCurrentProcessName();
        return processName == null || processName.equals(ProcessUtils.getProcessName(context));
    }
}
