package app.network.interceptor;

import com.renvozo.rensarix.core.net.ApiException;

import g1.a0.g;

import i.g.a.a.e;

import i1.r.b.o;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;

import m1.a0;
import m1.b0;
import m1.f0;
import m1.h0;
import m1.i0;
import m1.k0.h.f;
import m1.w;

import n1.h;
import n1.l;

import org.json.JSONObject;

/**
 * Checks each JSON reply's "code" field and throws ApiException for any value other than 0.
 */
public final class ResponseLogInterceptor implements a0 {

    @Override
    public h0 a(a0.a chain) throws IOException {
        f chainImpl = (f) chain;
        f0 originalRequest = chainImpl.e;

        o.b(originalRequest, "chain.request()");

        final String url = originalRequest.a.i;

        o.b(url, "request.url().toString()");

        // The request goes on first; everything below inspects only the response that comes back.
        h0 response = chainImpl.c(originalRequest, chainImpl.b, chainImpl.c);

        o.b(response, "chain.proceed(request)");
        i0 body = response.g;

        if (null != body) {
            h s = body.source();
            s.J(Long.MAX_VALUE);

            n1.f fb = s.b();

            o.b(fb, "source.buffer()");

            // Gzip bodies are decoded from a clone of the buffer into a fresh buffer before any
            // text is read.
            if (o.a("gzip", response.f.c("Content-Encoding"))) {
                n1.f input = fb.clone();
                l source = new l(input);

                fb = new n1.f();
                fb.F(source);
            }

            b0 contentType = body.contentType();
            Charset charset;

            // Falls back to UTF-8 when no content type is given or it names no charset.
            if (null != contentType && null != contentType.a(StandardCharsets.UTF_8)) {
                charset = contentType.a(StandardCharsets.UTF_8);
                if (charset == null) {
                    o.m();
                    throw null;
                }
                o.b(charset, "contentType.charset(StandardCharsets.UTF_8)!!");
            } else {
                charset = StandardCharsets.UTF_8;
                o.b(charset, "StandardCharsets.UTF_8");
            }

            // Only the 200 case is parsed; any other response is returned as it is.
            if (response.c == 200) {
                JSONObject json = null;
                // Text is taken from a clone of the buffer, not from the buffer itself.
                String cloned = fb.clone().y(charset);

                // A body that is not JSON throws here, is printed, and leaves json null, so the
                // response passes through.
                try {
                    json = new JSONObject(cloned);

                    // Request parameters are only logged for debug builds
                    if (o.a("release", "debug")) {

                        HashMap<String, String> map = new LinkedHashMap<>();
                        f0 request = response.a;

                        Object requestBodyObj = null;
                        if (request != null) {
                            requestBodyObj = request.d;
                        }

                        if (requestBodyObj != null && requestBodyObj instanceof w
                                && ((w) requestBodyObj).d() > 0) {

                            w formBody = (w) requestBodyObj;
                            int len = formBody.d();

                            for (int index = 0; index < len; ++index) {
                                String key = formBody.a(index);
                                o.b(key, "resBody.encodedName(index)");
                                String value = formBody.b(index);

                                o.b(value, "resBody.encodedValue(index)");
                                map.put(key, value);
                            }
                        }

                        synchronized (map) {

                            e.a(url + " 接口请求参数", g.r0(map));

                            int logType = 35;

                            e.h(logType, url, cloned);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (null != json) {
                    // A missing code defaults to -1, so {"msg":"x"} throws ApiException(-1, "x"),
                    // while {"code":0} passes.
                    int code = json.optInt("code", -1);
                    String msg = json.optString("msg", "");
                    if (code != 0) {
                        o.b(msg, "msg");
                        // Thrown from the interceptor, so the caller gets this exception instead
                        // of the response.
                        throw new ApiException(code, msg);
                    }
                }
            }
        }

        return response;
    }
}
