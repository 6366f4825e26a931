/*
 * Wraps a ResultCallback so that at most one JSON result reaches it. Each send method returns
 * early when callback is null and sets it to null after onResult returns. Success results carry
 * resultCode 0 and resultData parsed as a JSON object. Error results carry the given code, message
 * and traceId with an empty resultData.
 */
package com.unicom.xiaowo.account.shield.login;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 结果发送器
 *
 * 统一管理 Token 获取结果的回调发送，确保结果只回调一次。
 */
public class ResultSender {

    /**
     * Public and nulled after the first delivery; once null, every send method becomes a no-op.
     */
    public TokenFetcher.ResultCallback callback = null;

    public ResultSender(TokenFetcher.ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * 发送成功结果
     *
     * @param msg  结果消息
     * @param data 结果数据（JSON 格式）
     */
    public void sendSuccess(String msg, String data) {
        try {
            if (callback == null) {
                return;
            }

            JSONObject result = new JSONObject();
            result.put("resultCode", 0);
            result.put("resultMsg", msg);
            // Parsing nests resultData as a JSON object rather than an escaped string; invalid
            // JSON throws, is caught, and leaves callback set so a later send can still deliver.
            result.put("resultData", !TextUtils.isEmpty(data) ? new JSONObject(data) : "");
            result.put("operatorType", "");
            callback.onResult(result.toString());
            // Cleared only after onResult returns, so if onResult throws, the callback stays set.
            callback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送错误结果
     *
     * @param resultCode 错误码
     * @param resultMsg  错误消息
     */
    public void sendError(int resultCode, String resultMsg) {
        sendErrorWithTrace(resultCode, resultMsg, "");
    }

    /**
     * 发送错误结果（带流水号）
     *
     * @param resultCode 错误码
     * @param resultMsg  错误消息
     * @param traceId    流水号/日志ID
     */
    public void sendErrorWithTrace(int resultCode, String resultMsg, String traceId) {
        try {
            if (callback == null) {
                return;
            }

            JSONObject result = new JSONObject();
            result.put("resultCode", resultCode);
            result.put("resultMsg", resultMsg);
            result.put("resultData", "");
            result.put("traceId", traceId);
            result.put("operatorType", "");
            callback.onResult(result.toString());
            callback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
