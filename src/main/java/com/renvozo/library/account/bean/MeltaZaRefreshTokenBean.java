/*
 * Holds the reply of the refresh_token call as two nested parts. MetaBean carries the status code
 * and error text, and ResponseBean carries the new tokens, their expiry values and two follow-up
 * flags. Every field is public and also has a getter and setter, so callers may read either way
 * and both see the same value. Nothing here validates or derives values. Any field never set keeps
 * the Java default of 0, false or null.
 */
package com.renvozo.library.account.bean;

/**
 * refresh_token接口返回的bean
 */

public class MeltaZaRefreshTokenBean extends MeltaZaBaseBean {

    public MetaBean meta;
    public ResponseBean response;

    public MetaBean getMeta() {
        return meta;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Status part. code, error and msg are stored as given and are not checked against each other.
     */
    public static class MetaBean extends MeltaZaBaseBean {

        public int code;
        public String error;
        public String msg;

        public int getCode() {
            return code;
        }

        public String getError() {
            return error;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public static class ResponseBean extends MeltaZaBaseBean {

        public String device_login_pwd;

        public String access_token;
        public String refresh_token;
        /**
         * expires_at, refresh_expires_at and refresh_time are plain long values. This class fixes
         * no unit or epoch, so producers and readers must agree on one.
         */
        public long expires_at;
        public long refresh_expires_at;
        public long refresh_time;

        /**
         * Both flags stay false until set.
         */
        public boolean show_user_info_form;
        public boolean need_phone;

        public String getDevice_login_pwd() {
            return device_login_pwd;
        }

        public void setDevice_login_pwd(String device_login_pwd) {
            this.device_login_pwd = device_login_pwd;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public long getExpires_at() {
            return expires_at;
        }

        public void setExpires_at(long expires_at) {
            this.expires_at = expires_at;
        }

        public boolean isShow_user_info_form() {
            return show_user_info_form;
        }

        public void setShow_user_info_form(boolean show_user_info_form) {
            this.show_user_info_form = show_user_info_form;
        }

        public boolean isNeed_phone() {
            return need_phone;
        }

        public void setNeed_phone(boolean need_phone) {
            this.need_phone = need_phone;
        }

        public long getRefresh_expires_at() {
            return refresh_expires_at;
        }

        public void setRefresh_expires_at(long refresh_expires_at) {
            this.refresh_expires_at = refresh_expires_at;
        }

        public long getRefresh_time() {
            return refresh_time;
        }

        public void setRefresh_time(long refresh_time) {
            this.refresh_time = refresh_time;
        }
    }
}
