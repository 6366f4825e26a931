/*
 * Holds the status fields of a server response: a numeric code, error and message text, and the
 * request URI and id, each with a plain getter and setter.
 */
package com.renvozo.library.medical.common.bean;

import android.annotation.SuppressLint;

@SuppressLint("UnnaturalSemanticCharacter")
public class MetaBean extends BaseBean {

    public int code;
    public String error;
    public String msg;
    public String request_uri;
    public String request_id;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * `getSg` and `setSg` read and write the `msg` field.
     */
    public String getSg() {
        return msg;
    }

    public void setSg(String sg) {
        this.msg = sg;
    }

    public String getRequest_uri() {
        return request_uri;
    }

    public void setRequest_uri(String request_uri) {
        this.request_uri = request_uri;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    @Override
    public String toString() {
        // Lists `msg` before `error` and quotes each string, so a null string appears as 'null'
        // inside the quotes.
        return "MetaBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", error='" + error + '\'' +
                ", request_uri='" + request_uri + '\'' +
                ", request_id='" + request_id + '\'' +
                '}';
    }
}
