/*
 * Fetches an access code and reports at most one result per request through a ResultSender, racing
 * a timeout against the network response. fetchTokenForApp sets test mode from the appId, creates
 * the sender, and replaces any earlier executor with a single-thread scheduler that sends error
 * 10000 when the timeout expires. It then starts the request with a freshly generated key. The
 * timeout task and the response callback both synchronize on the fetcher and check resultSender;
 * whichever runs first nulls it, so the other does nothing. getCachedToken answers synchronously
 * from values held by LightPushHandler.
 */
package com.unicom.xiaowo.account.shield.login;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.xiaowo.account.shield.crypto.Crypto;
import com.unicom.xiaowo.account.shield.request.AccessCodeRequester;
import com.unicom.xiaowo.account.shield.request.RequestCallback;
import com.unicom.xiaowo.account.shield.util.LightPushHandler;
import com.unicom.xiaowo.account.shield.util.Reporter;

import java.net.URLDecoder;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * AccessToken 获取器
 * <p>
 * 提供两种方式获取 AccessToken：
 * 1. fetchToken: 实时获取（带超时控制）
 * 2. getCachedToken: 获取缓存的 AccessToken
 * <p>
 * 获取结果通过 ResultCallback 回调返回。
 *
 * Token获取策略：
 * - 测试模式：携带完整Token信息供测试
 * - 生产模式：仅返回手机号和过期时间
 */
public class TokenFetcher {

    /**
     * 结果回调接口
     */
    public interface ResultCallback {
        void onResult(String result);
    }

    public ScheduledExecutorService timeoutExecutor;
    public ResultSender resultSender;
    public String key;
    public boolean testMode = false;

    private String generateRandomCode() {
        try {
            Random random = new Random();
            // 4位
            int code = 1000 + random.nextInt(9000);
            return String.valueOf(code);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取 AccessToken（带超时控制）
     *
     * @param context  上下文
     * @param timeout  超时时间（毫秒）
     * @param tokenUse Token用途
     * @param callback 结果回调
     */
    public void fetchToken(final Context context, final int timeout, final int tokenUse, ResultCallback callback) {
        fetchTokenForApp(context, timeout, tokenUse, "", callback);
    }

    public void fetchTokenForApp(final Context context, final int timeout, final int tokenUse, String appId, ResultCallback callback) {
        // Test mode is on only when a non-empty appId equals LightPushHandler.getTestNumber();
        // fetchToken passes an empty appId, so it never runs in test mode.
        if (!TextUtils.isEmpty(appId) && appId.equals(LightPushHandler.getTestNumber())) {
            testMode = true;
        } else {
            testMode = false;
        }

        // Created before the timer and the request so that both can deliver through it.
        resultSender = new ResultSender(callback);

        try {
            // Any executor left from an earlier call on this fetcher is stopped first so its
            // timeout cannot fire into this request.
            shutdownExecutor();
            timeoutExecutor = Executors.newScheduledThreadPool(1);
            timeoutExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    // Shares the response callback's monitor, so check-and-send never interleaves
                    // with a response. For example, with timeout 3000 and a response at 3500 ms,
                    // this task sends 10000 and nulls resultSender, and the late response returns
                    // at its null check.
                    synchronized (TokenFetcher.this) {
                        if (resultSender != null) {
                            Reporter.report(context, "1005", "");
                            resultSender.sendError(10000, "");
                            resultSender = null;
                            // Stops the pool so its thread does not linger after the single task
                            // has run.
                            shutdownExecutor();
                        }
                    }
                }
            }, timeout, TimeUnit.MILLISECONDS);

            // 请求 AccessToken
            requestAccessCode(context, tokenUse);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存的 AccessToken
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    public void getCachedToken(final Context context, ResultCallback callback) {
        resultSender = new ResultSender(callback);

        try {
            String accessCode = LightPushHandler.getAccessCode();
            long expires = LightPushHandler.getExpires();

            // An empty stored code yields error 10001; otherwise access_token and expires_in come
            // from the values requestAccessCode saves after a tokenUse 1 response.
            if (!TextUtils.isEmpty(accessCode)) {
                JSONObject data = new JSONObject();
                data.put("access_token", accessCode);
                data.put("expires_in", expires);

                resultSender.sendSuccess("", data.toString());
            } else {
                resultSender.sendError(10001, "accessCode为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ======== 私有方法 ========

    private void requestAccessCode(final Context context, final int tokenUse) {
        // Kept in a field because the same key must decrypt the response data; another request on
        // this fetcher would replace it.
        key = Crypto.generateKey();
        AccessCodeRequester.getInstance().requestCode(
                context, tokenUse, key,
                new RequestCallback() {
                    @Override
                    public void onResponse(int errorCode, String response) {
                        synchronized (TokenFetcher.this) {
                            if (resultSender == null) {
                                return;
                            }

                            // Cancels the pending timeout as soon as any response arrives,
                            // successful or not.
                            shutdownExecutor();

                            // A non-zero errorCode is passed on with the raw response as the
                            // message; only zero leads to parsing the body.
                            if (errorCode == 0) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getInt throws when code is missing or not numeric, which
                                    // ends in the 10002 branch below.
                                    int code = jsonObject.getInt("code");
                                    String msg = jsonObject.optString("msg");
                                    String data = jsonObject.optString("data");

                                    if (code == 0) {
                                        // The data field is decrypted with this request's key and
                                        // then URL-decoded as UTF-8 before it is used.
                                        data = Crypto.decrypt(data, key);
                                        data = URLDecoder.decode(data, "UTF-8");

                                        // Only tokenUse 1 parses the plaintext and caches
                                        // accessCode, mobile, expires and the local receive time;
                                        // any other value passes the decrypted data through
                                        // unchanged.
                                        if (tokenUse == 1) {
                                            // 保存 AccessToken 信息
                                            JSONObject tokenData = new JSONObject(data);
                                            String accessCode = tokenData.optString("accessCode");
                                            String mobile = tokenData.optString("mobile");
                                            long expires = tokenData.optLong("expires");

                                            LightPushHandler.setAccessCode(accessCode);
                                            LightPushHandler.setMobile(mobile);
                                            LightPushHandler.setExpires(expires);
                                            LightPushHandler.setTimestamp(System.currentTimeMillis());

                                            // 测试模式：返回完整 Token 信息
                                            // 生产模式：仅返回手机号和过期时间
                                            if (testMode) {
                                                resultSender.sendSuccess(msg, data);
                                            } else {
                                                // Outside test mode the accessCode is withheld from
                                                // the caller: data holding accessCode, mobile and
                                                // expires yields a resultData holding only mobile
                                                // and expires.
                                                JSONObject res = new JSONObject();
                                                res.put("mobile", mobile);
                                                res.put("expires", expires);
                                                resultSender.sendSuccess(msg, res.toString());
                                            }
                                        } else {
                                            resultSender.sendSuccess(msg, data);
                                        }
                                    } else {
                                        // A non-zero server code is reported with its msg, and the
                                        // raw data field is passed as the traceId.
                                        resultSender.sendErrorWithTrace(code, msg, data);
                                    }
                                } catch (Exception e) {
                                    // A failure in parsing, decryption or decoding becomes 10002,
                                    // with the exception message and the raw response as the
                                    // traceId.
                                    resultSender.sendErrorWithTrace(10002, "" + e.getMessage(), response);
                                }
                            } else {
                                resultSender.sendError(errorCode, response);
                            }

                            // Cleared on every path so that a timeout task which is already
                            // running sends nothing.
                            resultSender = null;
                        }
                    }
                }
        );
    }

    /**
     * Safe to call repeatedly: shutdownNow drops the scheduled timeout, and nulling the field lets
     * the next call create a fresh executor.
     */
    private void shutdownExecutor() {
        try {
            if (timeoutExecutor != null) {
                timeoutExecutor.shutdownNow();
                timeoutExecutor = null;
            }
        } catch (Exception ignored) {
        }
    }
}
