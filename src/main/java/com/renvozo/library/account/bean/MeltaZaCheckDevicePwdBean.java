/*
 * Holds the reply to a device login password check: meta carries code, msg, error, request_id,
 * request_uri and sid, and response carries a valid flag with a device_login_pwd string. Callers
 * read the status from getMeta().getCode() and the outcome from getResponse().isValid(). Either
 * object is null until set.
 */
package com.renvozo.library.account.bean;

public class MeltaZaCheckDevicePwdBean extends MeltaZaBaseBean {

    /**
     * meta : {"code":200,"msg":"ok","error":"","request_id":"7de7b2156d33b7fbe763e97a18c9c029","request_uri":"/sns/device/login_pwd/check.json","sid":""}
     * response : {"valid":true,"device_login_pwd":"ok"}
     */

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
     * request_id and request_uri have no getters or setters here, so only the public fields reach
     * them; code reads 0 when unset.
     */
    public static class MetaBean extends MeltaZaBaseBean {
        /**
         * code : 200
         * msg : ok
         * error :
         * request_id : 7de7b2156d33b7fbe763e97a18c9c029
         * request_uri : /sns/device/login_pwd/check.json
         * sid :
         */

        public int code;
        public String msg;
        public String error;
        public String request_id;
        public String request_uri;
        public String sid;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getError() {
            return error;
        }

        public String getSid() {
            return sid;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

    /**
     * valid is a primitive boolean, so a missing value and an explicit false both read as false
     * from isValid.
     */
    public static class ResponseBean extends MeltaZaBaseBean {
        /**
         * valid : true
         * device_login_pwd : ok
         */

        public boolean valid;
        public String device_login_pwd;

        /**
         * device_login_pwd is returned as stored; nothing here compares it with valid.
         */
        public String getDevice_login_pwd() {
            return device_login_pwd;
        }

        public boolean isValid() {
            return valid;
        }

        public void setDevice_login_pwd(String device_login_pwd) {
            this.device_login_pwd = device_login_pwd;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

    }
}
