/*
 * OkHttp interceptor that copies each outgoing request and adds two headers before passing it down
 * the chain. The flag set at construction picks the token header's name, and the common parameters
 * are read again on every request.
 */
package app.net.auth;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

import app.account.UserSession;
import app.common.CommonParams;
import app.log.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the access token and the URI-encoded common parameters ("key:value;key:value") as request headers.
 */
public final class AccessTokenInterceptor implements Interceptor {
    public final boolean hyphenatedTokenKey;

    public AccessTokenInterceptor(boolean hyphenatedTokenKey) {
        this.hyphenatedTokenKey = hyphenatedTokenKey;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request != null) {
            Request.Builder requestBuilder = request.newBuilder();
            String accessToken = UserSession.instance.getAccountId(); // the bridge answers the access token as the account id
            // Builds key:value pairs joined by semicolons, with only the values URI-encoded; for
            // {a="x y", b="1"} the result is a:x%20y;b:1, in the map's iteration order.
            StringBuffer params = new StringBuffer("");
            boolean first = true;
            for (Map.Entry<String, String> param : CommonParams.getCommonParams().entrySet()) {
                if (first) {
                    params.append(param.getKey());
                    params.append(":");
                    params.append(Uri.encode(param.getValue()));
                } else {
                    params.append(";");
                    params.append(param.getKey());
                    params.append(":");
                    params.append(Uri.encode(param.getValue()));
                }
                first = false;
            }
            String cp = params.toString();
            // true gives access-token and false gives access_token.
            String key = hyphenatedTokenKey ? "access-token" : "access_token";
            // addHeader appends rather than replaces, so a request that already has this header
            // carries both values.
            requestBuilder.addHeader(key, accessToken);
            requestBuilder.addHeader("common_params", cp);
            Logger.log("commonParam: " + cp);
            Response response = chain.proceed(requestBuilder.build());
            return response;
        }
        throw null;
    }
}
