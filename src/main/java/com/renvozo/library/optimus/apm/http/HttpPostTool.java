/*
 * Sends one APM upload through a pluggable IApmProxyClient and turns the outcome into an
 * ApmResponse, whether the call succeeds or throws. The payload bytes are put into the request's
 * byte parts under the name Apm. The client then performs the call and the body text is decoded.
 * On either path, the caller's exception list and file upload results are attached, and the
 * optional listener is told the outcome before the response is returned.
 */
package com.renvozo.library.optimus.apm.http;

import com.renvozo.library.optimus.apm.Apm;
import com.renvozo.library.optimus.apm.ApmResponse;
import com.renvozo.library.optimus.apm.UploadException;
import com.renvozo.library.optimus.apm.utils.ApmLogger;

import app.http2.HttpRequest;
import app.http2.HttpResponse;

import java.util.List;

import org.json.JSONObject;

public class HttpPostTool {

    /**
     * A null request fails at once with NullPointerException. A null data array leaves the byte
     * parts as they are and is logged as length 0.
     */
    public static ApmResponse post(IApmProxyClient client, HttpRequest requestEntity, byte[] data, List<JSONObject> fileUploadResultList, List<UploadException> exceptions, Apm.ApmStateListener listener) {
        if (requestEntity == null) throw new NullPointerException();
        ApmResponse apmResponse;
        if (data != null)
            requestEntity.byteParts.put("Apm", data);
        if (ApmLogger.isLogOpen()) {
            int len = data == null ? 0 : data.length;
            ApmLogger.d("apm post byte.len=" + len);
        }
        try {
            HttpResponse httpResponse = client.request(requestEntity);
            // A null HttpResponse hands a null body to ApmResponse.decode.
            String response = httpResponse != null ? httpResponse.getBodyString() : null;
            apmResponse = ApmResponse.decode(response);
            apmResponse.setExceptionsList(exceptions);
            apmResponse.setFileUploadResult(fileUploadResultList);
            boolean success = apmResponse.isSuccess();
            // The listener runs inside the try, so an exception it throws lands in the catch
            // below, and the listener is then called again with false.
            if (listener != null) {
                listener.onComplete(success, apmResponse);
            }
            String error = apmResponse.getErrorInfo();
            response = apmResponse.getResponse();
            if (ApmLogger.isLogOpen()) {
                ApmLogger.d("apm post response:" + response + ", error: " + error);
            }
        } catch (Exception e) {
            if (ApmLogger.isLogOpen()) {
                ApmLogger.e("apm post error.", e);
            }
            // Any exception from the client, decoding or the listener yields a fresh ApmResponse
            // whose error info is the exception message, with the same exception and upload-result
            // lists attached.
            apmResponse = new ApmResponse();
            apmResponse.setErrorInfo(e.getMessage());
            apmResponse.setExceptionsList(exceptions);
            apmResponse.setFileUploadResult(fileUploadResultList);
            if (listener != null) {
                listener.onComplete(false, apmResponse);
            }
        }
        return apmResponse;
    }

}
