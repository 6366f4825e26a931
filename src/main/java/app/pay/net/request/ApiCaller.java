/*
 * Runs a Retrofit call for a RequestTask and turns the response envelope into callback outcomes.
 * enqueue posts the listener launch to the main thread, calls onStart, then queues the call.
 * Transport failures, HTTP errors and envelope codes other than 100000 go to handleError, and
 * successful envelopes are unwrapped for handleSuccess.
 */
package app.pay.net.request;

import com.google.gson.Gson;
import com.renvozo.pay.network.ApiException;
import com.renvozo.pay.network.response.base.ArrayResponse;
import com.renvozo.pay.network.response.base.BaseResponse;
import com.renvozo.pay.network.response.base.ObjectResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.pay.net.CallbackRunnable;
import app.pay.net.DefaultApiCallback;
import app.pay.net.RequestTask;
import app.device.util.MainThreadHelper;
import okhttp3.ResponseBody;

public class ApiCaller {

    /**
     * 接口地址
     */
    public static String baseUrl = "https://api.wallet.example/";


    /**
     * The task is raw, so the unwrapped data must be the type its callback expects, or a
     * ClassCastException arises when onSuccess is invoked.
     */
    public static <T extends BaseResponse> void enqueue(Call<T> call, final RequestTask task) {

        // The launch is handed to MainThreadHelper before onStart is called.
        MainThreadHelper.runOnUiThread(new CallbackRunnable(task));

        // onStart runs on the calling thread before the call is queued, so anything it posts comes
        // before any result.
        if (task.callback != null) {
            task.callback.onStart();
        }

        call.enqueue(new Callback<T>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<T> call, Throwable th) {
                task.handleError(th);
            }

            @Override // retrofit2.Callback
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit leaves the body null for non-2xx statuses, where errorBody holds the
                // server's text, and for 204 or 205, where there is no errorBody and the HTTP
                // status is reported.
                if (response.body() == null) {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        try {
                            // The error body is read as the same envelope, so a 400 carrying
                            // envelope code 10110 reaches handleError as ApiException 10110, not
                            // 400. Unparseable text, or an empty body for which Gson returns null,
                            // throws into the catch, which reports the HTTP status instead.
                            BaseResponse baseResponse = new Gson().fromJson(errorBody.string(), BaseResponse.class);
                            task.handleError(new ApiException(baseResponse.code, baseResponse.msg));
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            task.handleError(new ApiException(response.code(), response.message()));
                            return;
                        }
                    }
                    task.handleError(new ApiException(response.code(), response.message()));
                } else if ((response.body() instanceof BaseResponse) && 100000 != response.body().code) {
                    // A 2xx body whose envelope code is not 100000 is still an error; for example,
                    // code 11031 leads to onApiError and a PayInnerEvent.
                    task.handleError(new ApiException(response.body().code, response.body().msg));
                } else {
                    // The callback receives the envelope's data field rather than the wrapper;
                    // other BaseResponse subtypes are passed whole.
                    if (response.body() instanceof ObjectResponse) {
                        task.handleSuccess(((ObjectResponse) response.body()).data);
                    } else if (response.body() instanceof ArrayResponse) {
                        task.handleSuccess(((ArrayResponse) response.body()).data);
                    } else {
                        task.handleSuccess(response.body());
                    }
                    task.finish();
                    if (task.callback != null) {
                        DefaultApiCallback defaultApiCallback = (DefaultApiCallback) task.callback;
                    }
                }
            }
        });
    }

}
