/*
 * Holds the reply of an account status query. MetaBean carries the request outcome and
 * identifiers, and ResponseBean carries the exist, log_off and log_off_audit ints plus its own
 * msg. The two msg fields are independent, so code reading one does not see the other.
 */
package com.renvozo.library.account.bean;

public class MeltaZaUserStatusBean extends MeltaZaBaseBean {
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

    public static class MetaBean extends MeltaZaBaseBean {
        public int code;
        public String error;
        public String msg;
        /**
         * request_id and request_uri have no accessors and are reached only as public fields.
         */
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
         * exist, log_off and log_off_audit are ints whose meanings this class does not define.
         * Each is 0 until set, and callers cannot tell that apart from a received 0.
         */
        public int exist;
        public int log_off;
        public int log_off_audit;
        public String msg;

        public int getExist() {
            return exist;
        }

        public int getLog_off() {
            return log_off;
        }

        public int getLog_off_audit() {
            return log_off_audit;
        }

        public String getMsg() {
            return msg;
        }

        public void setExist(int exist) {
            this.exist = exist;
        }

        public void setLog_off(int log_off) {
            this.log_off = log_off;
        }

        public void setLog_off_audit(int log_off_audit) {
            this.log_off_audit = log_off_audit;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
