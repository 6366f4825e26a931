/*
 * Holds the status code, raw response body and error-type string of a failed API call as a plain
 * BaseBean value rather than a Throwable, so it is passed around and never thrown. Three message
 * constants are literals, and the other three are read from string resources through
 * BaseApplication when the class loads, so the application object must exist before any of them is
 * first used.
 */
package com.renvozo.library.medical.common.api;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.medical.common.bean.BaseBean;

import app.medical.resource.StringResIds;

public class APIException extends BaseBean {

    public static final String ERROR_NONE_NETWORK = "用户设备当前没有可用网络";
    public static final String ERROR_SERVER = "服务端返回的错误";
    public static final String ERROR_SERVER_NONE = "服务端返回空数据";
    /**
     * Reading these at class load means touching any APIException constant before
     * BaseApplication.getApplication() returns a value fails the class initialization.
     */
    public static final String ERROR_NET = BaseApplication.getApplication().getString(StringResIds.medical_common_network_error_network);
    public static final String ERROR_DATA_ANALYSIS = BaseApplication.getApplication().getString(StringResIds.medical_common_network_error_data_illegal);
    public static final String ERROR_SERVER_EXCEPTION = BaseApplication.getApplication().getString(StringResIds.medical_common_network_error_server_exception);

    public int statusCode;
    public String response;
    public String errorType;

    public String getErrorType() {
        return errorType;
    }

    public String getResponse() {
        return response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public APIException() {
    }

    public APIException(int statusCode, String response, String errorType) {
        this.statusCode = statusCode;
        this.response = response;
        this.errorType = errorType;
    }

    @Override
    public String toString() {
        return "APIException{" +
                "statusCode=" + statusCode +
                ", response='" + response + '\'' +
                ", errorType='" + errorType + '\'' +
                '}';
    }
}
