/*
 * Holds the reply to a multi-device login check in three layers. The meta layer carries the
 * status. The response carries a text, an int offline and a DataBean. The DataBean describes a
 * login with its date, device names, screen name, a count, the login type and the app. A caller
 * walks getResponse().getData() to reach those details; every object reference starts null and
 * every int starts at 0, so each step needs a null check. All DataBean values are strings,
 * including the count, so any numeric use must parse them.
 */
package com.renvozo.library.account.bean;

/**
 * 检测多端登录返回结果
 *
 */
public class MeltaZaCheckOfflineBean extends MeltaZaBaseBean {

    /**
     * meta and response are independent; one can be set while the other stays null.
     */
    public MetaBean meta;
    public ResponseBean response;

    /**
     * 获得Meta数据
     *
     * @return MetaBean
     */
    public MetaBean getMeta() {
        return meta;
    }

    /**
     * 获得Response数据
     *
     * @return ResponseBean
     */
    public ResponseBean getResponse() {
        return response;
    }

    /**
     * 设置MetaBean
     *
     * @param meta MetaBean
     */
    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * 设置ResponseBean
     *
     * @param response ResponseBean
     */
    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * request_id, request_uri and sid have no accessors here and are reachable only as public
     * fields.
     */
    public static class MetaBean extends MeltaZaBaseBean {

        /**
         * Primitive, so an unset code reads 0.
         */
        public int code;
        public String msg;
        public String error;
        public String request_id;
        public String request_uri;
        public String sid;

        /**
         * 获得code
         *
         * @return code
         */
        public int getCode() {
            // Returns the raw code; nothing here tests it for success.
            return code;
        }

        /**
         * 获得msg
         *
         * @return msg
         */
        public String getMsg() {
            return msg;
        }

        /**
         * 获得error
         *
         * @return error
         */
        public String getError() {
            return error;
        }

        /**
         * 设置code
         *
         * @param code code
         */
        public void setCode(int code) {
            this.code = code;
        }

        /**
         * 设置msg
         *
         * @param msg msg
         */
        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * 设置error
         *
         * @param error error
         */
        public void setError(String error) {
            this.error = error;
        }
    }

    public static class ResponseBean extends MeltaZaBaseBean {

        public String text;
        /**
         * data may be null even when response is set, so check it before reading login details.
         */
        public DataBean data;
        /**
         * Primitive int: an absent value and an explicit 0 both read as 0.
         */
        public int offline;

        /**
         * 获得text
         *
         * @return text
         */
        public String getText() {
            return text;
        }

        /**
         * 获得data
         *
         * @return data
         */
        public DataBean getData() {
            return data;
        }

        /**
         * 获得离线信息
         *
         * @return offline
         */
        public int getOffline() {
            // Returns the raw int with no mapping to named states.
            return offline;
        }

        /**
         * 设置text
         *
         * @param text text
         */
        public void setText(String text) {
            this.text = text;
        }

        /**
         * 设置data
         *
         * @param data data
         */
        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * 设置offline
         *
         * @param offline offline
         */
        public void setOffline(int offline) {
            this.offline = offline;
        }
    }

    /**
     * Every field is a String kept exactly as set; no date, count or type is parsed or checked
     * here.
     */
    public static class DataBean extends MeltaZaBaseBean {

        public String login_date;
        public String login_device_name;
        public String screen_name;
        /**
         * Held apart from login_device_name; this class never compares the two names.
         */
        public String self_device_name;
        /**
         * Stored as text, so Integer.parseInt on it throws NumberFormatException for null, empty
         * or non-digit values, and callers must handle that.
         */
        public String open_single_login_num;
        public String login_type;
        public String app;

        /**
         * 获取登录日期
         *
         * @return login_date
         */
        public String getLogin_date() {
            return login_date;
        }

        /**
         * 获取登录设备名称
         *
         * @return login_device_name
         */
        public String getLogin_device_name() {
            return login_device_name;
        }

        /**
         * 获取昵称
         *
         * @return screen_name
         */
        public String getScreen_name() {
            return screen_name;
        }

        /**
         * 获取自己的设备名称
         *
         * @return self_device_name
         */
        public String getSelf_device_name() {
            return self_device_name;
        }

        /**
         * 获取开启单点登录的数量
         *
         * @return open_single_login_num
         */
        public String getOpen_single_login_num() {
            return open_single_login_num;
        }

        /**
         * 获取登录类型
         *
         * @return login_type
         */
        public String getLogin_type() {
            return login_type;
        }

        /**
         * 获取应用
         *
         * @return app
         */
        public String getApp() {
            return app;
        }

        /**
         * 设置登录日期
         *
         * @param login_date login_date
         */
        public void setLogin_date(String login_date) {
            // None of the setters checks its input, so null or empty strings are stored and later
            // returned as given.
            this.login_date = login_date;
        }

        /**
         * 设置登录设备名称
         *
         * @param login_device_name login_device_name
         */
        public void setLogin_device_name(String login_device_name) {
            this.login_device_name = login_device_name;
        }

        /**
         * 设置昵称
         *
         * @param screen_name screen_name
         */
        public void setScreen_name(String screen_name) {
            this.screen_name = screen_name;
        }

        /**
         * 设置自己设备的名称
         *
         * @param self_device_name self_device_name
         */
        public void setSelf_device_name(String self_device_name) {
            this.self_device_name = self_device_name;
        }

        /**
         * 设置开启单点登录的数量
         *
         * @param open_single_login_num open_single_login_num
         */
        public void setOpen_single_login_num(String open_single_login_num) {
            this.open_single_login_num = open_single_login_num;
        }

        /**
         * 设置登录类型
         *
         * @param login_type login_type
         */
        public void setLogin_type(String login_type) {
            this.login_type = login_type;
        }

        /**
         * 设置应用
         *
         * @param app app
         */
        public void setApp(String app) {
            // app is stored as given, and nothing here ties it to the running application.
            this.app = app;
        }
    }
}
