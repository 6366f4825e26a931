/*
 * Wraps a login reply: meta carries the code, error text, request identifiers and sid, and
 * response holds a MeltaZaLoginSuccessBean. Both are null until assigned. The nested MetaBean adds
 * a toString listing all six of its fields.
 */
package com.renvozo.library.account.bean;

/**
 * 登录返回信息列表
 */
public class MeltaZaLoginResponseBean extends MeltaZaBaseBean {
    public MetaBean meta;
    public MeltaZaLoginSuccessBean response;

    public MetaBean getMeta() {
        return meta;
    }

    public MeltaZaLoginSuccessBean getResponse() {
        return response;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public void setResponse(MeltaZaLoginSuccessBean response) {
        this.response = response;
    }

    /**
     * Matches the MetaBean of the verification reply field for field, toString included, but the
     * two are distinct types.
     */
    public static class MetaBean extends MeltaZaBaseBean {
        /**
         * 错误码
         */
        public int code;

        /**
         * 本地用msg 代表错误信息
         */
        public String msg;

        /**
         * 带有类型
         */
        public String error;
        public String request_uri;
        public String request_id;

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

        @Override
        public String toString() {
            // Strings are quoted and ints are not, so a fresh instance prints MetaBean{code=0,
            // msg='null', error='null', ...}.
            return "MetaBean{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    ", error='" + error + '\'' +
                    ", request_uri='" + request_uri + '\'' +
                    ", request_id='" + request_id + '\'' +
                    ", sid='" + sid + '\'' +
                    '}';
        }
    }
}
