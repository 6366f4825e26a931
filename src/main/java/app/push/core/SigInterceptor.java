package app.push.core;

import app.common.util.CommonUtils;

import com.renvozo.secret.SigEntity;

import java.io.IOException;
import java.util.Iterator;

import m1.a0;
import m1.f0;
import m1.g0;
import m1.h0;
import m1.k0.h.f;
import m1.w;
import m1.z;

/**
 * Signs outgoing requests: sig, sig_time and sig_version are added to the query of GET
 * requests and to the form body of POST requests.
 */
public class SigInterceptor implements a0 {

    /**
     * When "key_use_httpSig" is off, the placeholders "false", "0", "0" are still attached, so GET
     * and POST requests always carry all three sig fields.
     */
    @Override
    public h0 a(a0.a chain) throws IOException {
        f realChain = (f) chain;
        f0 rawRequestTemp = realChain.e;
        SigEntity signature = null;
        f0.a builder = new f0.a(rawRequestTemp);
//        ----------------------------------------- sig start------------------------------
        PushConfig.getInstance();
        String[] sigArray;
        if (!CommonUtils.getBooleanPref(PushContext.appContext, "InnerConfig", "key_use_httpSig", false)) {
            sigArray = new String[]{"false", "0", "0"};
        } else {

            //  构造sig生成所需的参数
            String action = rawRequestTemp.b;
            z url = rawRequestTemp.a;
            Iterator<String> parameterNames = url.t().iterator();
            int querySize = url.u();
            g0 body = rawRequestTemp.d;

            // post 必须要 sig加入body中生成.
            int postNum;
            if ("POST".equals(action) && body instanceof w) {
                postNum = ((w) body).d();
            } else {
                postNum = 0;
            }

            // Query entries come first, then POST form entries. This order is the order passed to
            // generatorSig.
            String[] queryKeys = new String[querySize + postNum];
            int index = 0;
            while (parameterNames.hasNext()) {
                queryKeys[index] = url.s(parameterNames.next());
                index++;
            }

            if (postNum > 0) {
                w postForm = (w) rawRequestTemp.d;
                int i = 0;
                while (i < postNum) {
                    queryKeys[index] = postForm.e(i);
                    i++;
                    index++;
                }
            }

            // The leading slash is removed before signing, so "/a/b" is signed as "a/b".
            String path = url.f();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }

            try {
                // Uses the app id with its last character dropped, unlike the broadcast action
                // names.
                String pushKitAppId = PushLog.getPushKitAppId(PushContext.appContext);

                signature = SigEntity.generatorSig(path, queryKeys, pushKitAppId, PushContext.appContext);
            } catch (Throwable e) {
                PushLog.getLogger().e("pushInterceptor errors.", e);
            }

            sigArray = new String[]{signature.sig, signature.sigTime, signature.sigVersion};
        }
//        -----------------------------sig end--------------------------
        if (sigArray.length == 3) {
            String action = rawRequestTemp.b;

            // Requests that are neither GET nor POST are forwarded without sig fields.
            if ("GET".equals(action)) {
                z.a urlBuilder;
                urlBuilder = rawRequestTemp.a.l();
                urlBuilder.a("sig", sigArray[0]);
                urlBuilder.a("sig_time", sigArray[1]);
                urlBuilder.a("sig_version", sigArray[2]);
                builder.g(urlBuilder.c());
            } else if ("POST".equals(action)) {
                // The form is rebuilt with the original fields in their original order, and the
                // three sig fields are appended last.
                w.a formBuilder = new w.a();
                w rawBody = (w) rawRequestTemp.d;

                int postNum = rawBody.d();
                for (int index = 0; index < postNum; ++index) {
                    formBuilder.a(rawBody.c(index), rawBody.e(index));
                }

                formBuilder.a("sig", sigArray[0]);
                formBuilder.a("sig_time", sigArray[1]);
                formBuilder.a("sig_version", sigArray[2]);
                builder.d("POST", formBuilder.c());
            }
        }

        return realChain.c(builder.a(), realChain.b, realChain.c);
    }
}
