/*
 * Holds the reply of a user-settings request. MetaBean carries the status code, error, msg and
 * request identifiers, and ResponseBean carries a single silent_login int. Fields are public with
 * accessors, except request_id and request_uri, which can only be read as fields.
 */
package com.renvozo.library.account.bean;

public class MeltaZaUserSettingsBean extends MeltaZaBaseBean {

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
     * Same shape as MeltaZaUserStatusBean.MetaBean, but a separate type, so the two are not
     * interchangeable.
     */
    public static class MetaBean extends MeltaZaBaseBean {
        public int code;
        public String error;
        public String msg;
        public String request_id;
        public String request_uri;
        public String sid;

        public int getCode() {
            return code;
        }

        public String getError() {
            return error;
        }

        public String getMsg() {
            return msg;
        }

        public String getSid() {
            return sid;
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

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

    public static class ResponseBean extends MeltaZaBaseBean {
        /**
         * An int, not a boolean. This class does not define which values mean what, and it is 0
         * until set.
         */
        public int silent_login;

        public int getSilent_login() {
            return silent_login;
        }

        public void setSilent_login(int silent_login) {
            this.silent_login = silent_login;
        }
    }
}
