/*
 * OkHttp interceptor that checks successful responses and turns API-level error codes into
 * exceptions. It buffers the whole body without consuming it and decompresses a copy when the
 * response is gzip-encoded. It then decodes the text with the declared charset or UTF-8 and reads
 * the JSON code and msg fields. Responses that are not 200, are not JSON or report code 0 are
 * returned unchanged.
 */
package app.network.interceptor;

import com.renvozo.rensarix.core.net.ApiException;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.json.JSONObject;

public final class ResponseLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        final String url = originalRequest.url().toString();

        Response response = chain.proceed(originalRequest);
        ResponseBody body = response.body();

        if (null != body) {
            BufferedSource s = body.source();
            // Requesting Long.MAX_VALUE loads the entire body into the source's buffer. Reading
            // only clones of that buffer leaves the body intact for the caller.
            s.request(Long.MAX_VALUE);

            Buffer fb = s.buffer();

            if ("gzip".equals(response.headers().get("Content-Encoding"))) {
                // Decompresses a clone, so the buffered body stays compressed for downstream
                // readers while fb holds the plain text.
                Buffer input = fb.clone();
                GzipSource source = new GzipSource(input);

                fb = new Buffer();
                fb.writeAll(source);
            }

            MediaType contentType = body.contentType();
            Charset charset;

            if (null != contentType && null != contentType.charset(StandardCharsets.UTF_8)) {
                charset = contentType.charset(StandardCharsets.UTF_8);
                if (charset == null) {
                    throw null;
                }
            } else {
                charset = StandardCharsets.UTF_8;
            }

            if (response.code() == 200) {
                JSONObject json = null;
                // Reads from a clone so the shared buffer is not consumed.
                String cloned = fb.clone().readString(charset);

                try {
                    // Text that is not JSON throws here and is caught below. json then stays null
                    // and the response passes through.
                    json = new JSONObject(cloned);

                    // Request parameters are only logged for debug builds
                    if ("release".equals("debug")) {

                        HashMap<String, String> map = new LinkedHashMap<>();
                        Request request = response.request();

                        Object requestBodyObj = null;
                        if (request != null) {
                            requestBodyObj = request.body();
                        }

                        if (requestBodyObj != null && requestBodyObj instanceof FormBody
                                && ((FormBody) requestBodyObj).size() > 0) {

                            FormBody formBody = (FormBody) requestBodyObj;
                            int len = formBody.size();

                            for (int index = 0; index < len; ++index) {
                                // The LinkedHashMap keeps the encoded names and values in
                                // insertion order.
                                String key = formBody.encodedName(index);
                                String value = formBody.encodedValue(index);
                                map.put(key, value);
                            }
                        }

                        synchronized (map) {

                            LogUtils.d(url + " 接口请求参数", GsonUtils.toJson(map));

                            int logType = 35;

                            LogUtils.log(logType, url, cloned);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (null != json) {
                    // A missing code defaults to -1 and is treated as an error. {"code":0} passes,
                    // while {"code":1001,"msg":"x"} and {"msg":"x"} both raise ApiException with
                    // that code and msg.
                    int code = json.optInt("code", -1);
                    String msg = json.optString("msg", "");
                    if (code != 0) {
                        // Closed before throwing, because the caller never receives this response
                        // to close it.
                        response.close();
                        throw new ApiException(code, msg);
                    }
                }
            }
        }

        return response;
    }
}
