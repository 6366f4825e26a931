/*
 * Carries the retry budget and request arguments for one requestConfig attempt. onError retries by
 * calling requestConfig with one fewer retry, or, when none are left, clears the in-flight flag
 * via setRequestFailed.
 */
package com.renvozo.library.abtesting;

import android.content.Context;

import abtesting.ABTestingCallback;
import abtesting.ABTestingRequestBuilder;
import app.log.LogFacade;

public final class RequestCallback implements ABTestingCallback {

    public final int retryCount;
    public final ABTestingRequestBuilder builder;
    public final Context context;
    public final boolean refresh;

    public RequestCallback(int retryCount, ABTestingRequestBuilder builder, Context context, boolean refresh) {
        this.retryCount = retryCount;
        this.builder = builder;
        this.context = context;
        this.refresh = refresh;
    }

    @Override
    public void onError(Exception e) {
        LogFacade.error("ABTestingManager", e.toString());
        // Example: retryCount 1 calls requestConfig with 0; a failure there reaches this method
        // with 0 and takes the else branch.
        if (retryCount > 0) {
            ABTestingManager.requestConfig(builder, context, refresh, retryCount - 1);
            LogFacade.debug("ABTestingManager", "handleException: retry : " + retryCount);
        } else {
            setRequestFailed(false);
            LogFacade.debug("ABTestingManager", "handleException: retry failed");
        }
    }

    public final void setRequestFailed(boolean isOverCount) {
        // Clearing requestFlag lets the next requestABTestingCode call proceed; the code read that
        // follows passes false, so no access time is stamped and no disk write is posted.
        ABTestingManager.requestFlag = false;
        ABTestingManager.getABTestingCodeString(context, false);
    }
}
