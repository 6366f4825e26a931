/*
 * Runnable that builds the experiment request, posts it asynchronously through the shared HTTP
 * client, and routes the outcome to the callback it was constructed with. A null request goes
 * straight to onError. Transport and body-read failures go to onError on the callback cast to
 * RequestCallback. An HTTP 200 body is parsed into an ABTestingResponse, and its decrypted data is
 * handed to an ABTestingResultTask on the default executor. Any other HTTP code only updates the
 * request state and is logged.
 */
package abtesting;

import com.renvozo.library.abtesting.RequestCallback;

import app.http.HttpClientProvider;
import app.log.LogFacade;
import app.task.TaskExecutor;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能：AB实验拉取任务
 */
public class ABTestingFetchTask implements Runnable {
    
    /**
     * 构建获取AB实验Code码的HttpServer请求内容builder
     */
    public final ABTestingRequestBuilder requestBuilder;
    
    /**
     * AB实验Code码的获取回调listener
     */
    public final ABTestingCallback callback;
    
    public ABTestingFetchTask(ABTestingRequestBuilder requestBuilder, ABTestingCallback callback) {
        this.requestBuilder = requestBuilder;
        this.callback = callback;
    }
    
    /**
     * run task
     */
    @Override
    public void run() {
        // buildRequest returns null when the payload could not be assembled; the task then stops
        // here and no network call is made.
        Request httpRequest = requestBuilder.buildRequest();
        if (httpRequest == null) {
            callback.onError(new IllegalStateException("AB request is null"));
            return;
        }
        //异步请求， body就是返回的code码信息， 或者是返回的server报错的信息等
        Call requestResponse = HttpClientProvider.sharedClient().newCall(httpRequest);
        // This local variable shadows the callback field, so inside the anonymous class the field
        // is reached as ABTestingFetchTask.this.callback.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((RequestCallback) ABTestingFetchTask.this.callback).onError(e);
            }
            
            @Override
            public void onResponse(Call call, Response response) {
                ABTestingCallback callback;
                int code;
                byte[] body;
                try {
                    callback = ABTestingFetchTask.this.callback;
                    code = response.code();
                    // Reading the body can throw IOException, which is reported the same way as a
                    // transport failure and ends handling of this response.
                    body = response.body().bytes();
                } catch (IOException e) {
                    ((RequestCallback) ABTestingFetchTask.this.callback).onError(e);
                    return;
                }
                RequestCallback requestCallback = (RequestCallback) callback;
                if (code == HttpURLConnection.HTTP_OK) {
                    if (requestCallback.builder == null) {
                        throw null;
                    }
                    // The parser leaves data null when the frame status is not success, the length
                    // check fails or decryption throws; ABTestingResultTask accepts a null or
                    // empty string.
                    ABTestingResponse abTestingResponse = new ABTestingResponse(body);
                    String abCodes = abTestingResponse.data;
                    TaskExecutor.DEFAULT.execute(new ABTestingResultTask(requestCallback, abCodes));
                    return;
                }
                // A non-200 HTTP code skips parsing entirely: it only passes false to
                // setRequestFailed and logs the code.
                requestCallback.setRequestFailed(false);
                LogFacade.error("ABTestingManager", "httpResponse.code()=" + code);
            }
        };
        // enqueue returns at once and the callbacks run later on the HTTP client's threads, so
        // run() does not block on the network.
        requestResponse.enqueue(callback);
    }
}
