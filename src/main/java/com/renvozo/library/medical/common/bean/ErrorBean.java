package com.renvozo.library.medical.common.bean;

/**
 * An API error answer ({"error": ..., "error_code": ...}) that AbsNewRequestListener reads from a
 * response body, with the HTTP status code it came with.
 */
public class ErrorBean {
    public String error;
    public int error_code;
    public int statusCode;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ErrorBean{error='" + error + "', error_code=" + error_code + ", statusCode=" + statusCode + "}";
    }
}
