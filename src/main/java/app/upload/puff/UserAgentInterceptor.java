package app.upload.puff;

import android.text.TextUtils;

import com.renvozo.puff.uploader.wrapper.QiniuUploader;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Swaps the request's User-Agent for a value from uploader.pendingKeys, keyed by the last ';' segment of the
 * original header.
 */
public class UserAgentInterceptor implements Interceptor {

    public final QiniuUploader uploader;

    public UserAgentInterceptor(QiniuUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String ua = request.header("User-Agent");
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
            realUa = uploader.pendingKeys.get(key);
        }
        if (!TextUtils.isEmpty(realUa)) {
            // The header list is copied into a new builder, and the request is rebuilt on it so
            // the replaced value is sent.
            Headers.Builder builder = request.headers().newBuilder();
            builder.set("User-Agent", realUa);
            request = request.newBuilder().headers(builder.build()).build();

        }
        return chain.proceed(request);
    }
}
