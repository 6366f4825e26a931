/*
 * OkHttp interceptor that appends sig, sigTime and sigVersion parameters to GET query strings and
 * POST form bodies. generateSignParams gathers the request's parameter values and path and passes
 * them, with the application context, to SigEntity.generatorSig. It returns the three results, and
 * intercept then rebuilds the request with them. Any failure while signing, or while sending the
 * signed request, ends with the unmodified request being sent instead, so a signing failure does
 * not stop the call.
 */
package app.network.interceptor;

import android.app.Application;

import app.env.CoreEnv;

import com.renvozo.secret.SigEntity;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class RequestSignInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request signedRequest;

        try {
            Request originalRequest = chain.request();

            if (originalRequest == null)
                throw null;

            Request.Builder builder = originalRequest.newBuilder();
            // A null result comes from a missing application or any signing error. It becomes an
            // exception here, so the catch below sends the original request.
            String[] signArray = generateSignParams(originalRequest);

            if (signArray == null) {
                throw null;
            }

            LogUtils.d("RequestSecurityInterceptor", "arr--->" + signArray.length);
            String method = originalRequest.method();

            // Methods other than POST and GET fall through with the builder untouched, so they are
            // sent without signature fields.
            if ("POST".equals(method)) {
                FormBody.Builder formBuilder = new FormBody.Builder();

                // A POST whose body is not a FormBody fails this cast and goes out unsigned
                // through the catch below.
                FormBody formBody = (FormBody) originalRequest.body();

                if (null == formBody) {
                        throw null;
                }

                // Existing fields are copied first, so the signature fields come after them. The
                // signature itself was computed without these three fields.
                int size = formBody.size();
                for (int i = 0; i < size; ++i) {
                    formBuilder.add(formBody.name(i), formBody.value(i));
                }

                if (signArray.length == 3) {
                    formBuilder.add("sig", signArray[0]);
                    formBuilder.add("sigTime", signArray[1]);
                    formBuilder.add("sigVersion", signArray[2]);

                    builder.method("POST", formBuilder.build());
                } else {
                    formBuilder.add("sig", "");
                    formBuilder.add("sigTime", "");
                    formBuilder.add("sigVersion", "");

                    builder.method("POST", formBuilder.build());
                }
            } else if ("GET".equals(method)) {
                HttpUrl.Builder urlBuilder;

                if (signArray.length == 3) {
                    // Signature values are added to the existing query, so /a?x=1 becomes
                    // /a?x=1&sig=..&sigTime=..&sigVersion=.. with the values encoded.
                    urlBuilder = originalRequest.url().newBuilder();

                    urlBuilder.addQueryParameter("sig", signArray[0]);
                    urlBuilder.addQueryParameter("sigTime", signArray[1]);
                    urlBuilder.addQueryParameter("sigVersion", signArray[2]);
                    builder.url(urlBuilder.build());
                    builder.build();
                } else {
                    urlBuilder = originalRequest.url().newBuilder();

                    urlBuilder.addQueryParameter("sig", "");
                    urlBuilder.addQueryParameter("sigTime", "");
                    urlBuilder.addQueryParameter("sigVersion", "");
                    builder.url(urlBuilder.build());
                    builder.build();
                }
            }

            signedRequest = builder.build();
        } catch (Exception ex) {
            // Signing failed: send the original request unchanged
            return chain.proceed(chain.request());
        }

        try {
            // If sending the signed request throws, the original request is proceeded once more as
            // the fallback.
            return chain.proceed(signedRequest);
        } catch (Exception ex) {
            // Falls back to the original request below
        }

        return chain.proceed(chain.request());
    }


    /**
     * Builds the signing input from query values in order, then form values for POST form bodies,
     * leaving the names out. For example, GET /api/list?page=2&size=10 yields path "api/list" and
     * values ["2","10"]. Returns sig, sigTime and sigVersion in a three-element array, or null
     * when no application is set or generation throws.
     */
    public final String[] generateSignParams(Request request) {

        String method = request.method();

        HttpUrl url = request.url();
        int urlCount = url.querySize();

        int formBodyCount = 0;
        RequestBody requestBody = request.body();

        if ("POST".equals(method) && requestBody instanceof FormBody) {
            formBodyCount = ((FormBody) requestBody).size();
        }

        // Sized for query values plus form values. replaceEncodedIndex keeps counting past the
        // query values, so the form values follow them.
        String[] arr = new String[urlCount + formBodyCount];

        int replaceEncodedIndex = 0;

        while (replaceEncodedIndex < urlCount) {
            arr[replaceEncodedIndex] = url.queryParameterValue(replaceEncodedIndex);
            replaceEncodedIndex++;
        }

        if (formBodyCount > 0) {
            FormBody bodyForm = (FormBody) request.body();

            for (int index = 0; index < formBodyCount; ++index) {

                if (null == bodyForm) {
                        throw null;
                }

                arr[replaceEncodedIndex++] = bodyForm.value(index);
            }
        }

        String path = url.encodedPath();

        // The leading slash is dropped before signing, so "/user/info" becomes "user/info".
        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        String sigAppId = "YOUR_SIG_APP_ID";

        // Any failure while signing yields null
        try {
            if (CoreEnv.application == null) {
                return null;
            }

            Application app = CoreEnv.application;

            if (app == null) {
                throw null;
            }

            LogUtils.d("RequestSecurityInterceptor",
                    "generatorSig-->path-->" + path + "--strArr-->" + arr + "---method-->" + method);

            SigEntity entity = SigEntity.generatorSig(path, arr, sigAppId, app);

            if (entity == null) {
                throw null;
            }

            LogUtils.d("RequestSecurityInterceptor",
                    "generatorSig-->sig-->" + entity.sig + "--sigTime-->" + entity.sigTime
                            + "---sigVersion-->" + entity.sigVersion);

            String[] signParams = new String[3];

            String value = entity.sig;
            signParams[0] = value;
            value = entity.sigTime;
            signParams[1] = value;
            value = entity.sigVersion;
            signParams[2] = value;
            return signParams;
        } catch (Throwable ex) {
            return null;
        }
    }
}
