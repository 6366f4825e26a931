/*
 * Tinker patch listener that runs the default checks, additionally rejects a patch whose MD5
 * TinkerUtils reports as enabled, and reports the outcome through EventDispatcher as event 5.
 */
package app.hotfix.remote;

import android.content.Context;
import android.os.Bundle;

import app.sdk.core.event.EventDispatcher;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * 补丁检测监听器，检测结果会上报。
 */
public final class PatchCheckListener extends DefaultPatchListener {

    public PatchCheckListener(Context context) {
        super(context);
    }

    /**
     * 补丁检测
     */
    @Override
    public int patchCheck(String path, String patchMd5) {
        int code = super.patchCheck(path, patchMd5);
        int result;
        // Only a patch that passed every default check is looked up; the result -23 then makes the
        // check count as failed.
        if (code == 0 && TinkerUtils.isConfigEnabled(context, patchMd5)) {
            code = -23;
        }
        // -23 is reported as -8, while 0 and -1 to -6 are reported as they are.
        switch (code) {
            case -23:
                result = -8;
                break;
            case -6:
            case -5:
            case -4:
            case -3:
            case -2:
            case -1:
            case 0:
                result = code;
                break;
            // Any other code is returned without an event being sent.
            default:
                return code;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        EventDispatcher.dispatchEventToProcess(5, bundle);
        // The returned code is the internal one, so -23 rather than the reported -8 goes back to
        // Tinker.
        return code;
    }
}
