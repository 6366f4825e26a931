/*
 * OkHttp interceptor that signs each GET or form POST request before it continues down the chain.
 * When the "InnerConfig" flag "key_use_httpSig" is on, SigEntity.generatorSig computes the
 * signature from the request path, its parameter values and the app id. When the flag is off,
 * fixed placeholders are used instead. Both the flag and the app id are read through
 * PushContext.appContext, which PushLog's send methods fill on first use.
 */
package app.push.core;

import app.common.util.CommonUtils;

import com.renvozo.secret.SigEntity;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Signs outgoing requests: sig, sig_time and sig_version are added to the query of GET
 * requests and to the form body of POST requests.
 */
public class SigInterceptor implements Interceptor {

    /**
     * When "key_use_httpSig" is off, the placeholders "false", "0", "0" are still attached, so GET
     * and form POST requests always carry all three sig fields.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request rawRequestTemp = realChain.request();
        SigEntity signature = null;
        Request.Builder builder = rawRequestTemp.newBuilder();
//        ----------------------------------------- sig start------------------------------
        PushConfig.getInstance();
        String[] sigArray;
        // The flag is read on every request, so switching it takes effect on the next call without
        // rebuilding the client.
        if (!CommonUtils.getBooleanPref(PushContext.appContext, "InnerConfig", "key_use_httpSig", false)) {
            sigArray = new String[]{"false", "0", "0"};
        } else {

            //  构造sig生成所需的参数
            String action = rawRequestTemp.method();
            HttpUrl url = rawRequestTemp.url();
            int querySize = url.querySize();
            RequestBody body = rawRequestTemp.body();

            // post 必须要 sig加入body中生成.
            int postNum;
            if ("POST".equals(action) && body instanceof FormBody) {
                postNum = ((FormBody) body).size();
            } else {
                postNum = 0;
            }

            // Holds parameter values, not names: query values in order, then form values, so ?t=5
            // with form a=7 gives ["5","7"].
            String[] queryKeys = new String[querySize + postNum];
            int index = 0;
            while (index < querySize) {
                queryKeys[index] = url.queryParameterValue(index);
                index++;
            }

            if (postNum > 0) {
                FormBody postForm = (FormBody) rawRequestTemp.body();
                int i = 0;
                while (i < postNum) {
                    queryKeys[index] = postForm.value(i);
                    i++;
                    index++;
                }
            }

            // The signed path has no leading slash: "/v1/reg" becomes "v1/reg".
            String path = url.encodedPath();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }

            try {
                // Any failure, including a missing app id, becomes an IOException, so OkHttp
                // reports the call as failed instead of sending it unsigned.
                String pushKitAppId = PushLog.getPushKitAppId(PushContext.appContext);

                signature = SigEntity.generatorSig(path, queryKeys, pushKitAppId, PushContext.appContext);
            } catch (Throwable e) {
                PushLog.getLogger().e("pushInterceptor errors.", e);
                throw new IOException("pushInterceptor errors.", e);
            }

            sigArray = new String[]{signature.sig, signature.sigTime, signature.sigVersion};
        }
//        -----------------------------sig end--------------------------
        if (sigArray.length == 3) {
            String action = rawRequestTemp.method();

            // Requests that are neither GET nor form POST are forwarded without sig fields.
            if ("GET".equals(action)) {
                HttpUrl.Builder urlBuilder;
                urlBuilder = rawRequestTemp.url().newBuilder();
                urlBuilder.addQueryParameter("sig", sigArray[0]);
                urlBuilder.addQueryParameter("sig_time", sigArray[1]);
                urlBuilder.addQueryParameter("sig_version", sigArray[2]);
                builder.url(urlBuilder.build());
            } else if ("POST".equals(action) && rawRequestTemp.body() instanceof FormBody) {
                // FormBody's name() and value() return decoded text and add() encodes it again, so
                // the original pairs carry over in order with the sig fields appended last.
                FormBody.Builder formBuilder = new FormBody.Builder();
                FormBody rawBody = (FormBody) rawRequestTemp.body();

                int postNum = rawBody.size();
                for (int index = 0; index < postNum; ++index) {
                    formBuilder.add(rawBody.name(index), rawBody.value(index));
                }

                formBuilder.add("sig", sigArray[0]);
                formBuilder.add("sig_time", sigArray[1]);
                formBuilder.add("sig_version", sigArray[2]);
                builder.method("POST", formBuilder.build());
            }
        }

        // For other methods the builder is an unchanged copy, so the request proceeds as it came
        // in.
        return realChain.proceed(builder.build());
    }
}
