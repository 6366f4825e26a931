/*
 * Holds a quick-login check reply. meta carries the code and messages, and response carries a list
 * of DataBean entries, each with a token, client and user identifiers, display fields, a phone and
 * an expires value. DataBean is Comparable on expires alone, so Collections.sort can order the
 * list with no separate comparator.
 */
package com.renvozo.library.account.bean;

import java.util.List;

/**
 * 快捷登录返回的结果
 */
public class MeltaZaLoginSsoCheckBean extends MeltaZaBaseBean {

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
     * compareTo looks only at expires, so two entries with the same expires compare as 0 whatever
     * their other fields hold. A stable sort such as Collections.sort keeps those entries in their
     * input order.
     */
    public static class DataBean extends MeltaZaBaseBean implements Comparable<DataBean> {

        public String access_token;

        public String client_id;

        public String uid;

        public String screen_name;

        public String icon;

        public String app_name;

        public String cipher_text;

        public String phone;

        public long expires;

        public String getAccess_token() {
            return access_token;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getCipher_text() {
            return cipher_text;
        }

        public String getClient_id() {
            return client_id;
        }

        public String getIcon() {
            return icon;
        }

        public String getPhone() {
            return phone;
        }

        public String getScreen_name() {
            return screen_name;
        }

        public String getUid() {
            return uid;
        }

        // 按过期时间从晚到早排序
        @Override
        public int compareTo(DataBean o) {
            // Example: this.expires 200 against o.expires 100 gives -1, so the 200 entry sorts
            // first, and 100 against 200 gives 1. Comparing with < and == avoids the overflow that
            // subtracting two longs could cause.
            return expires < o.expires? 1 : (expires == o.expires ? 0 : -1);
        }
    }

    public static class ResponseBean extends MeltaZaBaseBean {

        /**
         * Null until assigned. getAccess_token_list returns the list itself, so sorting it in
         * place reorders this bean's data.
         */
        public List<DataBean> access_token_list;

        public List<DataBean> getAccess_token_list() {
            return access_token_list;
        }
    }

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
