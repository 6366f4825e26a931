/*
 * Performs one cancellable HTTP POST of an APM payload through an IApmProxyClient. call creates a
 * new POST request and returns null without sending if this call or the owning ApmRealCall is
 * already canceled. Otherwise it reports the start to the ApmRealCall, hands the transfer to
 * HttpPostTool.post and then reports the finish. cancel may be called from another thread: it sets
 * the volatile flag and cancels whatever request is current.
 */
package com.renvozo.library.optimus.apm;

import com.renvozo.library.optimus.apm.http.HttpPostTool;
import com.renvozo.library.optimus.apm.http.IApmProxyClient;
import com.renvozo.library.optimus.apm.utils.ApmLogger;

import app.http2.HttpRequest;

import java.util.List;

import org.json.JSONObject;

public class ApmHttpCall implements ApmCall {
    public IApmProxyClient mApmHttpClient;
    public volatile boolean isCanceled = false;
    public volatile HttpRequest httpRequest;

    public ApmHttpCall(IApmProxyClient client) {
        this.mApmHttpClient = client;
    }

    /**
     * Posts the data to the context's URL. Returns null if the call was canceled.
     * */
    public ApmResponse call(ApmContext context,
                            ApmRealCall apmRealCall,
                            byte[] url,
                            List<JSONObject> exceptionsList,
                            Apm.ApmStateListener listener) {
        // Created before the cancel check. A cancel arriving before the check stops the call
        // there, and one arriving after it finds a request it can cancel.
        httpRequest = new HttpRequest("POST");
        // Checks the cancel state of the owning ApmRealCall and this object's own flag.
        if (apmRealCall.isCanceled() || isCanceled) {
            if (ApmLogger.isLogOpen()) {
                ApmLogger.d("apmHttpCall isCanceled. return.");
            }
            return null;
        }
        httpRequest.setUrl(context.getUrl());
        if (ApmLogger.isLogOpen()) {
            ApmLogger.d("apmHttpCall callStart");
        }
        apmRealCall.callStart(this);
        if (ApmLogger.isLogOpen()) {
            ApmLogger.d("apmHttpCall start 2 post");
        }
        // Passes on both this call's exception list and the one held by the ApmRealCall.
        ApmResponse netResponse = HttpPostTool.post(mApmHttpClient,
                httpRequest, url, exceptionsList, apmRealCall.getExceptionsList(), listener);

        if (ApmLogger.isLogOpen()) {
            ApmLogger.d("apmHttpCall post end");
        }
        // Runs only after post returns normally; an exception thrown from post skips it.
        apmRealCall.callFinish();

        return netResponse;
    }

    @Override
    public boolean isCanceled() {
        return isCanceled;
    }

    @Override
    public void cancel() {
        // Later cancels return early, so the request is canceled at most once through this method.
        if (isCanceled) {
            return;
        }
        if (ApmLogger.isLogOpen()) {
            ApmLogger.d("apmHttpCall cancel!");
        }
        isCanceled = true;

        // Copied to a local variable so the null check and the cancel use the same request, even
        // if call() replaces the field at the same time.
        HttpRequest httpRequest = this.httpRequest;
        if (httpRequest != null) {
            httpRequest.cancel();
        }
    }
}
