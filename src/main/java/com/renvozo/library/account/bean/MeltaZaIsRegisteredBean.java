/*
 * Holds a parsed reply to a registration check. meta carries the code and error text, and response
 * carries an int is_registered plus two UserData records: one for the current user and one for the
 * user matched by phone number. Every member is a plain public field with a matching getter and
 * setter, so nothing here checks or defaults values. Unset objects are null and unset ints are 0.
 */
package com.renvozo.library.account.bean;

public class MeltaZaIsRegisteredBean extends MeltaZaBaseBean {
    public MetaBean meta;

    public ResponseInfo response;

    public MetaBean getMeta() {
        return meta;
    }

    public ResponseInfo getResponse() {
        return response;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public void setResponse(ResponseInfo response) {
        this.response = response;
    }

    /**
     * Both records have the same type, so only the field name tells them apart, and either one is
     * null until assigned.
     */
    public static class ResponseInfo extends MeltaZaBaseBean {


        /**
         * 当前登录用户的信息
         */
        public UserData current_user;

        /**
         * 手机号用户匹配信息
         */
        public UserData user;

        /**
         * 手机号是否已经注册过
         */
        public int is_registered;

        public UserData getCurrent_user() {
            return current_user;
        }

        public int getIs_registered() {
            return is_registered;
        }

        public UserData getUser() {
            return user;
        }

        public void setCurrent_user(UserData current_user) {
            this.current_user = current_user;
        }

        public void setIs_registered(int is_registered) {
            this.is_registered = is_registered;
        }

        public void setUser(UserData user) {
            this.user = user;
        }
    }

    public static class UserData extends MeltaZaBaseBean {

        /**
         * 头像
         */
        public String avatar;

        /**
         * Typed Object, so its runtime type depends on whatever assigns it; check the type before
         * casting.
         */
        public Object external;

        /**
         * 登录历史
         */
        public String login_history;

        /**
         * 昵称
         */
        public String screen_name;

        public String getAvatar() {
            return avatar;
        }

        public Object getExternal() {
            return external;
        }

        public String getLogin_history() {
            return login_history;
        }

        public String getScreen_name() {
            return screen_name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setExternal(Object external) {
            this.external = external;
        }

        public void setLogin_history(String login_history) {
            this.login_history = login_history;
        }

        public void setScreen_name(String screen_name) {
            this.screen_name = screen_name;
        }
    }

    /**
     * This type is separate from the MetaBean types nested in the other reply beans, even though
     * the fields match, so values cannot be passed between them without copying field by field.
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

        public void setCode(int code) {
            this.code = code;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

}
