/*
 * Turns the HTTP response to a token request into one TokenCallback result, posted through
 * TokenUtil.postResult. A body with err_code is a server error, and its code and message are
 * passed on. Any other body is parsed with Gson as a list of MtTokenBean. That list is cached
 * through TokenDbCacher under the TokenUtil class lock, and the first token is delivered with code
 * -1. A transport exception reports code 0.
 */
package app.upload;

import android.content.Context;

import com.renvozo.mtuploader.bean.MtBusinessBean;
import com.renvozo.mtuploader.bean.MtTokenBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.http2.HttpRequest;
import app.upload.db.TokenDbCacher;
import app.upload.util.MtLog;
import downloader.file.StringDownloadCallback;

public final class TokenResponseHandler extends StringDownloadCallback {

    public final TokenUtil.TokenCallback callback;
    public final Context context;
    public final MtBusinessBean businessBean;

    public TokenResponseHandler(TokenUtil.TokenCallback callback, Context context, MtBusinessBean businessBean) {
        this.callback = callback;
        this.context = context;
        this.businessBean = businessBean;
    }

    @Override
    public void onError2(HttpRequest request2, Exception e) {
        MtLog.logDebug("MtTokenUtil", "getToken onException");
        MtLog.logThrowable("MtTokenUtil", e);
        String errorMsg;
        // A null exception still produces a message, so the tip passed on from this branch is
        // never null.
        if (e == null) {
            errorMsg = "exception to the request token from the server "+" e is null ";
        } else {
            errorMsg = "exception to the request token from the server " + e.getMessage();
        }
        TokenUtil.postResult(callback, 0, errorMsg, null);
    }

    @Override
    public void onResponse2(int statusCode, Map<String, List<String>> headers, String content) {
        MtLog.logDebug("MtTokenUtil", "onResponse:" + statusCode + " text:" + content);
        // A successful body is a JSON array, which JSONObject rejects. That exception is only
        // printed and the flag stays true, so arrays reach the Gson parse below.
        boolean isResultSuccess = true;
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("err_code")) {
                isResultSuccess = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isResultSuccess) {
            MtLog.logDebug("MtTokenUtil", "get new token isResultSuccess");
            List<MtTokenBean> tokenBeanList;
            try {
                // 解析token的json数据
                tokenBeanList = TokenUtil.gson.fromJson(content, TokenUtil.listType);
            } catch (Exception e) {
                MtLog.logDebug("MtTokenUtil", "token response format is not correct");
                // -102 is the code RetryTokenCallback retries on, so a body Gson cannot parse
                // leads to another request while retries remain.
                TokenUtil.postResult(callback, -102,
                        "token response format is not correct", null);
                return;
            }

            if (tokenBeanList != null && !tokenBeanList.isEmpty()) {
                MtLog.logDebug("MtTokenUtil", "get new token successful");
                // 取第一个token返回用户, 并缓存token列表
                MtTokenBean firstTokenBean = tokenBeanList.get(0);
                TokenDbCacher cacher = TokenUtil.getCacheManager();
                // Locks the same monitor that fetchToken holds while reading the cache, so cache
                // reads and writes do not interleave.
                synchronized (TokenUtil.class) {
                    cacher.saveTokens(context, tokenBeanList, businessBean);
                }

                // -1 marks success throughout this flow, and RetryTokenCallback passes it straight
                // on.
                TokenUtil.postResult(callback, -1, null, firstTokenBean);

            } else {
                MtLog.logDebug("MtTokenUtil", "get new token tokenBeanList is empty");
                // An empty or null list also reports -1 but with no token, so only the null token
                // and the tip show the failure.
                TokenUtil.postResult(callback, -1, "token response format is not correct", null);
            }
        } else {
            MtLog.logDebug("MtTokenUtil", "get new token result failed");
            JSONObject tokenResponse;
            try {
                tokenResponse = new JSONObject(content);
                // getInt and getString throw JSONException when a key is missing or err_code is
                // not numeric, which ends in the code-2 branch.
                int errorCode = tokenResponse.getInt("err_code");
                String errorMsg = tokenResponse.getString("err_msg");
                TokenUtil.postResult(callback, errorCode, errorMsg, null);
            } catch (JSONException e) {
                MtLog.logThrowable("MtTokenUtil", e);
                TokenUtil.postResult(callback, 2,
                        "token response format is not correct", null);
            }
        }
    }
}
