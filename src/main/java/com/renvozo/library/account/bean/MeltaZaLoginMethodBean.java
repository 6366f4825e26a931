/*
 * Holds a reply listing login methods. meta carries the code, messages and sid, and response
 * carries an array of method and content pairs, a message and a uid. The static create builds a
 * local result rather than a parsed one, holding only a message.
 */
package com.renvozo.library.account.bean;

public class MeltaZaLoginMethodBean extends MeltaZaBaseBean {
    public MetaBean meta;
    public ResponseBean response;

    /**
     * Only response.msg is set. meta stays null, and method_list and uid stay null, so callers
     * reading a created bean must check getMeta() and getMethod_list() for null.
     */
    public static MeltaZaLoginMethodBean create(String msg) {
        MeltaZaLoginMethodBean bean = new MeltaZaLoginMethodBean();
        ResponseBean responseBean = new ResponseBean();
        responseBean.setMsg(msg);
        bean.setResponse(responseBean);
        return bean;
    }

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
        /**
         * Null until assigned, including on every bean made by create. getMethod_list returns this
         * array itself, so changes to its elements show in this bean.
         */
        public MethodBean[] method_list;
        public String msg;
        public String uid;

        public MethodBean[] getMethod_list() {
            return method_list;
        }

        public String getMsg() {
            return msg;
        }

        public String getUid() {
            return uid;
        }

        public void setMethod_list(MethodBean[] method_list) {
            this.method_list = method_list;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    public static class MethodBean extends MeltaZaBaseBean {
        public String method;
        public String content;

        public String getContent() {
            return content;
        }

        public String getMethod() {
            return method;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMethod(String method) {
            this.method = method;
        }
    }

    /**
     * Unlike the config reply's MetaBean, this one exposes sid through getSid and setSid, and it
     * is still a type of its own.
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
    }
}
