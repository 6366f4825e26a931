/*
 * Cancellation token for one upload: the volatile flag lets other threads see cancel() at once,
 * and callStart/callFinish hold the running sub-call so cancel() can forward to it.
 */
package com.renvozo.library.optimus.apm;

import com.renvozo.library.optimus.apm.utils.ApmLogger;

import java.util.ArrayList;
import java.util.List;

public class ApmRealCall implements ApmCall {

    public volatile boolean isCanceled = false;
    public ApmCall call;
    public List<UploadException> exceptionsList = new ArrayList<>();

    public void callStart(ApmCall call) {
        this.call = call;
    }

    public void callFinish() {
        this.call = null;
    }

    public List<UploadException> getExceptionsList() {
        return exceptionsList;
    }

    @Override
    public void cancel() {
        if (isCanceled) {
            return;
        }
        isCanceled = true;
        // Reads the field once so a concurrent callFinish cannot null it between the check and the
        // cancel.
        ApmCall call = this.call;
        if (call != null) {
            call.cancel();
        }
        if (ApmLogger.isLogOpen()) {
            ApmLogger.d("apm canceled!");
        }
    }

    @Override
    public boolean isCanceled() {
        return isCanceled;
    }
}
