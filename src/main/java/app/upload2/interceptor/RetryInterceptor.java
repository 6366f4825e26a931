package app.upload2.interceptor;

import com.renvozo.puff.Puff;

import app.common.util.CommonUtils;
import app.upload.puff.DefaultUploader;
import app.upload2.UploadCall;

/**
 * Uploads through a DefaultUploader prepared for the current token's server. A failure with a
 * retryable code (CommonUtils.isRetryableError) is tried again, up to the config's maxRetryTimes,
 * and each retry is told to the callback.
 */
public class RetryInterceptor implements Interceptor {

    @Override
    public Puff.Response2 intercept(InterceptorChain chain) throws Exception {
        UploadCall call = chain.call;
        DefaultUploader uploader = new DefaultUploader();
        uploader.prepare(call.currentFile().server, call.client.config, null);
        call.reporter = uploader;
        Puff.Response2 response = uploader.upload(call);
        while (response != null && !response.isSuccess() && !call.canceled
                && CommonUtils.isRetryableError(response.statusCode)
                && call.retryCount.get() < call.client.config.maxRetryTimes) {
            int times = call.retryCount.incrementAndGet();
            if (call.callbackProxy != null) {
                call.callbackProxy.onRetry(times);
            }
            response = uploader.upload(call);
        }
        return response;
    }
}
