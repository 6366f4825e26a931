package app.upload.puff;

import android.text.TextUtils;

import com.renvozo.puff.uploader.wrapper.QiniuUploader;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import m1.a0;
import m1.f0;
import m1.h0;
import m1.k0.h.f;
import m1.y;

/**
 * Swaps the request's User-Agent for a value from uploader.b, keyed by the last ';' segment of the
 * original header.
 */
public class UserAgentInterceptor implements a0 {

    public final QiniuUploader uploader;

    public UserAgentInterceptor(QiniuUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public h0 a(a0.a chain) throws IOException {
        f realChain = (f) chain;
        f0 request = realChain.e;
        String ua = request.c.c("User-Agent");
        // 取 User-Agent 最后一段（去掉结尾的括号）作为 key
        String key = "";
        // Example: "X/1.0 (Android; abc)" gives the key "abc". A last segment without a closing
        // ')', or of two characters or fewer, gives an empty key.
        if (ua != null) {
            String[] uaArray = ua.split(";");
            key = uaArray[uaArray.length - 1].trim();
            if (key.endsWith(")") && key.length() > 2) {
                key = key.substring(0, key.length() - 1);
            } else {
                key = "";
            }
        }
        String realUa = null;
        // With no key, or no mapped value, the request goes on unchanged.
        if (!TextUtils.isEmpty(key)) {
            realUa = uploader.b.get(key);
        }
        if (!TextUtils.isEmpty(realUa)) {
            // The header list is copied into a new builder, and the request is rebuilt on it so
            // the replaced value is sent.
            y.a builder = realChain.e.c.e();
            builder.d("User-Agent", realUa);
            List list = builder.a;
            String[] strings = (String[]) list.toArray(new String[list.size()]);
            f0.a requestBuilder = new f0.a(realChain.e);
            y.a headersBuilder = new y.a();
            Collections.addAll(headersBuilder.a, strings);
            requestBuilder.c = headersBuilder;
            request = requestBuilder.a();

        }
        return realChain.c(request, realChain.b, realChain.c);
    }
}
