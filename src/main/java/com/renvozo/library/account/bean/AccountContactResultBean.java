/*
 * Holds the reply to a contact-related account call as a status block plus a response object;
 * since ResponseBean declares no fields, the outcome can only be read from meta's code, msg and
 * error.
 */
package com.renvozo.library.account.bean;

public class AccountContactResultBean extends MeltaZaBaseBean {


    /**
     * meta : {"code":200,"msg":"ok","error":""}
     * response : {}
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
     * code is a primitive int, so if never set it reads 0, not the 200 in the sample above.
     */
    public static class MetaBean extends MeltaZaBaseBean {
        /**
         * code : 200
         * msg : ok
         * error :
         */

        public int code;
        public String msg;
        public String error;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getError() {
            return error;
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
    }

    /**
     * Declares no members of its own; whatever it has comes from MeltaZaBaseBean.
     */
    public static class ResponseBean extends MeltaZaBaseBean {
    }
}
