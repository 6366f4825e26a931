/*
 * Holds an upload's outcome: the server's code and extCode parsed from its JSON reply, the raw
 * reply, an optional error message, and the exceptions and file results gathered along the way.
 * decode builds it from a reply string, isSuccess requires both codes to be 0, and getErrorInfo
 * derives a message when none was set.
 */
package com.renvozo.library.optimus.apm;

import android.text.TextUtils;

import com.renvozo.library.optimus.apm.utils.ApmLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApmResponse {

    public static final String REQUEST_FAILED = "请求失败";
    public static final String EXT_CODE_1 = "获取requestbody发生不可预知的异常";
    public static final String EXT_CODE_2 = "协议解析失败 ";
    public static final String EXT_CODE_3 = "协议可能被篡改 ";
    public static final String EXT_CODE_4 = "协议后续处理失败 ";
    public static final String EXT_CODE_5 = "其它原因";
    public static final String KEY_CODE = "code";
    public static final String KEY_EXTCODE = "extCode";

    /**
     * Both codes start at -1, so a response never filled in by decode counts as failed.
     */
    public int code = -1;
    public int extCode = -1;
    public String response = null;
    public String errorInfo;
    public List<UploadException> exceptionsList;
    public List<JSONObject> fileUploadResult;
    public static final int ONLY_UPLOAD_FILE_SUCCESS = 1000;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getExtCode() {
        return extCode;
    }

    public void setExtCode(int extCode) {
        this.extCode = extCode;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public List<UploadException> getExceptionsList() {
        return exceptionsList;
    }

    public void setExceptionsList(List<UploadException> exceptionsList) {
        this.exceptionsList = exceptionsList;
    }

    public List<JSONObject> getFileUploadResult() {
        return fileUploadResult;
    }

    public void setFileUploadResult(List<JSONObject> fileUploadResult) {
        this.fileUploadResult = fileUploadResult;
    }

    /**
     * Picks, in order: an explicit errorInfo; null when code is 0, whatever extCode holds;
     * REQUEST_FAILED when code is -1; the EXT_CODE constant for extCode 1 to 5; else
     * REQUEST_FAILED. So code 1 with extCode 3 yields EXT_CODE_3, and code 2 with extCode 9 yields
     * REQUEST_FAILED.
     */
    public String getErrorInfo() {
        if (!TextUtils.isEmpty(errorInfo)) {
            return errorInfo;
        }
        if (code == 0) {
            return null;
        }
        if (code == -1) {
            return REQUEST_FAILED;
        }

        switch (extCode) {
            case 1:
                return EXT_CODE_1;
            case 2:
                return EXT_CODE_2;
            case 3:
                return EXT_CODE_3;
            case 4:
                return EXT_CODE_4;
            case 5:
                return EXT_CODE_5;
            default:
                return REQUEST_FAILED;
        }
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public boolean isSuccess() {
        return code == 0 && extCode == 0;
    }

    /**
     * An empty string gives a default response with both codes -1. Text that is not valid JSON is
     * logged and leaves response unset and both codes at -1; a missing key also maps to -1, so a
     * reply with code 0 but no extCode key is not a success.
     */
    public static ApmResponse decode(String responseStr) {
        ApmResponse apmResponse = new ApmResponse();
        if (TextUtils.isEmpty(responseStr)) {
            return apmResponse;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            apmResponse.setResponse(responseStr);
            apmResponse.setCode(jsonObject.optInt(KEY_CODE, -1));
            apmResponse.setExtCode(jsonObject.optInt(KEY_EXTCODE, -1));
        } catch (JSONException jsonException) {
            ApmLogger.e("decode errors.", jsonException);
        }
        return apmResponse;
    }

    @Override
    public String toString() {
        return "ApmResponse{" +
                "code=" + code +
                ", extCode=" + extCode +
                ", response='" + response + '\'' +
                ", errorInfo='" + errorInfo + '\'' +
                ", exceptionsList=" + exceptionsList +
                ", fileUploadResult=" + fileUploadResult +
                '}';
    }
}
