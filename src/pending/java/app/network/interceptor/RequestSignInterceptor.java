package app.network.interceptor;

import android.app.Application;

import app.env.CoreEnv;

import com.renvozo.secret.SigEntity;

import i.g.a.a.e;

import i1.r.b.o;

import java.io.IOException;
import java.util.Iterator;

import kotlin.text.StringsKt__IndentKt;

import m1.a0;
import m1.f0;
import m1.g0;
import m1.h0;
import m1.k0.h.f;
import m1.w;
import m1.z;

/**
 * Adds sig, sigTime and sigVersion to GET queries and POST forms, and falls back to the unsigned
 * request on failure.
 */
public final class RequestSignInterceptor implements a0 {

    @Override
    public h0 a(a0.a chain) throws IOException {

        f0 signedRequest;

        try {
            f0 originalRequest = ((f) chain).e;

            if (originalRequest == null)
                throw null;

            f0.a builder = new f0.a(originalRequest);
            // Null means signing failed; the throw below lands in the catch, which proceeds
            // unsigned.
            String[] signArray = generateSignParams(originalRequest);

            if (signArray == null) {
                o.m();
                throw null;
            }

            e.a("RequestSecurityInterceptor", "arr--->" + signArray.length);
            String method = originalRequest.b;

            // Rebuilds the form with the existing pairs first and the three sig fields appended
            // after them.
            if (o.a("POST", method)) {
                w.a formBuilder = new w.a();

                // A POST whose body is not a form fails this cast and is sent unsigned.
                w formBody = (w) originalRequest.d;

                if (null == formBody) {
                    o.m();
                    throw null;
                }

                int size = formBody.d();
                for (int i = 0; i < size; ++i) {
                    formBuilder.a(formBody.c(i), formBody.e(i));
                }

                if (signArray.length == 3) {
                    formBuilder.a("sig", signArray[0]);
                    formBuilder.a("sigTime", signArray[1]);
                    formBuilder.a("sigVersion", signArray[2]);

                    builder.d("POST", formBuilder.c());
                } else {
                    formBuilder.a("sig", "");
                    formBuilder.a("sigTime", "");
                    formBuilder.a("sigVersion", "");

                    builder.d("POST", formBuilder.c());
                }
            } else if (o.a("GET", method)) {
                z.a urlBuilder;

                if (signArray.length == 3) {
                    urlBuilder = originalRequest.a.l();

                    urlBuilder.b("sig", signArray[0]);
                    urlBuilder.b("sigTime", signArray[1]);
                    urlBuilder.b("sigVersion", signArray[2]);
                    builder.g(urlBuilder.c());
                    builder.a();
                } else {
                    urlBuilder = originalRequest.a.l();

                    urlBuilder.b("sig", "");
                    urlBuilder.b("sigTime", "");
                    urlBuilder.b("sigVersion", "");
                    builder.g(urlBuilder.c());
                    builder.a();
                }
            }

            signedRequest = builder.a();
        } catch (Exception ex) {
            // Signing failed: send the original request unchanged
            f failedChain = (f) chain;
            h0 proceed = failedChain.b(failedChain.e);

            o.b(proceed, "chain.proceed(chain.request())");
            return proceed;
        }

        f chainImpl = (f) chain;
        // Any exception from the signed call, including I/O errors, leads to a second attempt with
        // the original request.
        try {
            h0 response = chainImpl.c(signedRequest, chainImpl.b, chainImpl.c);
            o.b(response, "chain.proceed(builder.build())");
            return response;
        } catch (Exception ex) {
            // Falls back to the original request below
        }

        f retryChain = (f) chain;
        h0 proceed = retryChain.b(retryChain.e);

        o.b(proceed, "chain.proceed(chain.request())");
        return proceed;
    }


    /**
     * Returns {sig, sigTime, sigVersion}, or null when no application is set or signing throws.
     */
    public final String[] generateSignParams(f0 request) {

        String method = request.b;

        z url = request.a;
        int urlCount = url.u();

        int formBodyCount = 0;
        g0 requestBody = request.d;

        if (o.a("POST", method) && requestBody instanceof w) {
            formBodyCount = ((w) requestBody).d();
        }

        // Holds values only: query values first, then form values; two query values and one form
        // value fill slots 0, 1 and then 2.
        String[] arr = new String[urlCount + formBodyCount];

        Iterator<String> nameIterator = url.t().iterator();

        int replaceEncodedIndex = 0;

        while (nameIterator.hasNext()) {
            String name = nameIterator.next();
            arr[replaceEncodedIndex++] = url.s(name);
        }

        if (formBodyCount > 0) {
            w bodyForm = (w) request.d;

            for (int index = 0; index < formBodyCount; ++index) {

                if (null == bodyForm) {
                    o.m();
                    throw null;
                }

                arr[replaceEncodedIndex++] = bodyForm.e(index);
            }
        }

        String path = url.f();
        o.b(path, "path2");

        // When this test passes, the first character is dropped, e.g. "/v1/list" becomes
        // "v1/list".
        if (StringsKt__IndentKt.x(path, "/", false, 2)) {
            path = path.substring(1);
            o.d(path, "(this as java.lang.String).substring(startIndex)");
        }

        String sigAppId = "YOUR_SIG_APP_ID";

        // Any failure while signing yields null
        try {
            if (CoreEnv.application == null) {
                return null;
            }

            Application app = CoreEnv.application;

            if (app == null) {
                o.m();
                throw null;
            }

            e.a("RequestSecurityInterceptor",
                    "generatorSig-->path-->" + path + "--strArr-->" + arr + "---method-->" + method);

            SigEntity entity = SigEntity.generatorSig(path, arr, sigAppId, app);

            if (entity == null) {
                o.m();
                throw null;
            }

            e.a("RequestSecurityInterceptor",
                    "generatorSig-->sig-->" + entity.sig + "--sigTime-->" + entity.sigTime
                            + "---sigVersion-->" + entity.sigVersion);

            String[] signParams = new String[3];

            String value = entity.sig;
            o.b(value, "entity!!.sig");
            signParams[0] = value;
            value = entity.sigTime;
            o.b(value, "entity.sigTime");
            signParams[1] = value;
            value = entity.sigVersion;
            o.b(value, "entity.sigVersion");
            signParams[2] = value;
            return signParams;
        } catch (Throwable ex) {
            return null;
        }
    }
}
