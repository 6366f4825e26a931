/*
 * Tinker patch reporter that keeps the default reporting and also forwards each patch stage to
 * EventDispatcher. Service start sends event 6, the final result sends event 9 with the time spent
 * and 0 or -1, and the failure callbacks send event 8 with a negative "code". Extract and
 * package-check failures share code -1 and carry a "type" as well; for both, failures outside the
 * listed values send no event.
 */
package app.hotfix.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.sdk.core.event.EventDispatcher;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public final class HotfixPatchReporter extends DefaultPatchReporter {

    public HotfixPatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        Bundle bundle = new Bundle();
        bundle.putLong("time_spent", cost);
        // Success maps to 0 and failure to -1.
        int result = success ? 0 : -1;
        bundle.putInt("result", result);
        EventDispatcher.dispatchEventToProcess(9, bundle);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        EventDispatcher.dispatchEventToProcess(6, null);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        Bundle bundle = new Bundle();
        // Code -3 marks corrupted patch info; no type or exception is attached.
        bundle.putInt("code", -3);
        EventDispatcher.dispatchEventToProcess(8, bundle);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable throwable) {
        super.onPatchDexOptFail(patchFile, dexFiles, throwable);
        Bundle bundle = new Bundle();
        // Code -2 marks a dex optimisation failure; the throwable is attached under "exception".
        bundle.putSerializable("code", -2);
        bundle.putSerializable("exception", throwable);
        EventDispatcher.dispatchEventToProcess(8, bundle);
    }

    @Override
    public void onPatchException(File patchFile, Throwable t) {
        super.onPatchException(patchFile, t);
        Bundle bundle = new Bundle();
        bundle.putSerializable("exception", t);
        // Code -4 marks a patching exception.
        bundle.putInt("code", -4);
        EventDispatcher.dispatchEventToProcess(8, bundle);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldInfo, String patchVersion) {
        super.onPatchVersionCheckFail(patchFile, oldInfo, patchVersion);
        Bundle bundle = new Bundle();
        // Code -5 marks a failed version check.
        bundle.putSerializable("code", -5);
        EventDispatcher.dispatchEventToProcess(8, bundle);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        Bundle bundle = new Bundle();
        int type;
        // 只上报这几种文件类型的解压失败
        switch (fileType) {
            // For example a file type of 5 is sent as type -2, while an unlisted type such as 2
            // returns before anything is dispatched.
            case 1:
                type = -3;
                break;
            case 3:
                type = -1;
                break;
            case 5:
                type = -2;
                break;
            case 6:
                type = -4;
                break;
            default:
                return;
        }
        bundle.putInt("code", -1);
        bundle.putInt("type", type);
        EventDispatcher.dispatchEventToProcess(8, bundle);
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        Integer type = null;
        // Error codes -9 to -1 are forwarded unchanged as the type; any other code leaves type
        // null.
        switch (errorCode) {
            case -9:
            case -8:
            case -7:
            case -6:
            case -5:
            case -4:
            case -3:
            case -2:
            case -1:
                type = errorCode;
                break;
            default:
                break;
        }
        // The event is sent only for a code that fell in that range.
        if (type != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", -1);
            bundle.putInt("type", type);
            EventDispatcher.dispatchEventToProcess(8, bundle);
        }
    }
}
