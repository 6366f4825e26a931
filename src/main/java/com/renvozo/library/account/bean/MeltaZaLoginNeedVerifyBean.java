/*
 * Holds a reply saying a login needs verification. meta carries the code and messages, and
 * response carries a phone string with a separate int phone_cc. The nested MetaBean overrides
 * toString to print all six of its fields.
 */
package com.renvozo.library.account.bean;

public class MeltaZaLoginNeedVerifyBean extends MeltaZaBaseBean {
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

    public static class ResponseBean extends MeltaZaBaseBean {
        public String phone;
        public int phone_cc;

        public String getPhone() {
            return phone;
        }

        public int getPhone_cc() {
            return phone_cc;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhone_cc(int phone_cc) {
            this.phone_cc = phone_cc;
        }
    }

    /**
     * This is a type of its own and is not interchangeable with the MetaBean classes of the other
     * reply beans.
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
            // A null string prints as the word null inside the quotes, for example msg='null', so
            // an unset field and the literal text null look the same.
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
