/*
 * Models an authentication reply as nested holders: a status block with code, msg and error, and a
 * response whose version sits beside a list of per-client entries. Each entry pairs a client_id
 * with a list of cookie records holding host, id, domain, scheme, client_id and created_at. Field
 * names follow the JSON keys seen in the sample comment below, so renaming one breaks that
 * pairing. A caller reaches a cookie through getResponse, then getData, then getCookies. Nothing
 * here initialises these fields, so each level can be null and must be checked.
 */
package com.renvozo.library.account.bean;

import java.util.List;

public class AccountAuthBean extends MeltaZaBaseBean {

    /**
     * meta : {"code":200,"msg":"ok","error":""}
     */
    public MetaBean meta;
    /**
     * Stays null until set; no default object is created.
     */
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
     * Status block; code is a primitive int, so when never set it reads 0 rather than the 200
     * shown in the sample.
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
     * version is an int that defaults to 0; data stays null until set, so check it for null before
     * iterating.
     */
    public static class ResponseBean extends MeltaZaBaseBean {

        public int version;
        public List<Cookies> data;

        public List<Cookies> getData() {
            return data;
        }

        public int getVersion() {
            return version;
        }

        public void setData(List<Cookies> data) {
            this.data = data;
        }

        public void setVersion(int version) {
            this.version = version;
        }

    }


    /**
     * The client_id here is stored apart from each AuthBean's own client_id, and nothing in this
     * class checks that they agree.
     */
    public static class Cookies extends MeltaZaBaseBean {

        public List<AuthBean> cookies;
        public String client_id;

        public List<AuthBean> getCookies() {
            return cookies;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setCookies(List<AuthBean> cookies) {
            this.cookies = cookies;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }
    }

    public static class AuthBean extends MeltaZaBaseBean {
        public AuthBean() {

        }

        public String host;
        public String id;
        public String created_at;
        public String client_id;
        public String domain;
        public String scheme;

        public String getHost() {
            return host;
        }

        public String getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getClient_id() {
            return client_id;
        }

        public String getDomain() {
            return domain;
        }

        public String getScheme() {
            return scheme;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        @Override
        public String toString() {
            // Lists id first, then host, scheme, domain, client_id and created_at, each in single
            // quotes; a null field prints as the text null, so id "7" with nothing else set gives
            // AuthBean{id='7', host='null', ...}.
            return "AuthBean{" +
                    "id='" + id + '\'' +
                    ", host='" + host + '\'' +
                    ", scheme='" + scheme + '\'' +
                    ", domain='" + domain + '\'' +
                    ", client_id='" + client_id + '\'' +
                    ", created_at='" + created_at + '\'' +
                    '}';
        }
    }

}
