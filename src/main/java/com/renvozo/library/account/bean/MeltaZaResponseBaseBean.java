package com.renvozo.library.account.bean;

/**
 * An answer of the account server that carries only its meta part (code 0 is success).
 */
public class MeltaZaResponseBaseBean extends MeltaZaBaseBean {
    public MetaBean meta;

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public static class MetaBean extends MeltaZaBaseBean {
        public int code;
        public String msg;
        public String error;
        public String request_uri;
        public String request_id;
        public String sid;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getSid() {
            return sid;
        }
    }
}
