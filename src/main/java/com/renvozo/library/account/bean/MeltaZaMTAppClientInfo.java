/*
 * Stores client, device and session values as public fields with plain get/set pairs and no logic,
 * laid out for Gson. Session tokens and expiry times sit beside device descriptors, display sizes
 * and client credentials, and setting one field never updates another. Lists and capability data
 * are kept as raw Gson JsonArray and JsonObject trees rather than typed beans, so callers walk
 * them element by element.
 */
package com.renvozo.library.account.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Client and session data bean. Identifiers such as uid and client_id are Strings here, while
 * MeltaZaLoginSuccessBean holds them as long and int, so copying between the two needs explicit
 * conversion. Under Gson's default naming, field names double as JSON keys.
 */
public class MeltaZaMTAppClientInfo extends MeltaZaBaseBean {
    public String uid;
    public String access_token;
    public String refresh_token;
    /**
     * A long here and in MeltaZaLoginSuccessBean, as is refresh_expires_at. Unlike uid and
     * client_id, these two copy across unchanged.
     */
    public long expires_at;
    //refresh_token到期时间戳
    public long refresh_expires_at;
    /**
     * A single String, not a JsonArray like client_switch_account_list. Gson does not parse any
     * structure inside it, so decoding is left to the caller.
     */
    public String access_token_list;
    //系统版本
    public String client_os;
    //channel id
    public String client_channel_id;
    //语言
    public String client_language;
    //网络
    public String client_network;
    public String version;
    //当前账号登录过的其他账号列表
    public JsonArray client_switch_account_list;
    public String android_id;
    //设备名称
    public String device_name;
    //运营商
    public String client_operator;
    //设备型号
    public String client_model;
    //账号登录历史
    public JsonArray client_login_history;
    public String device_id;
    public String os_type;
    /**
     * String here, whereas MeltaZaLoginSuccessBean.client_id is an int; 123 there is "123"
     * here.
     */
    public String client_id;
    public String imei;
    /**
     * A plain int with no unit conversion here, as is title_bar_height. A missing key leaves 0.
     */
    public int status_bar_height;
    public int title_bar_height;
    /**
     * Gson reads and writes this field under the JSON key iccid, while Java code uses serialNumber
     * and its accessors. Changing the annotation value changes the key.
     */
    @SerializedName("iccid")
    public String serialNumber;
    public String gid;
    /**
     * module_client_id, host_client_id and client_id are three separate Strings, and none is
     * derived from another.
     */
    public String module_client_id;
    public String module_client_secret;
    public String host_client_id;
    public String client_secret;
    public String sdk_version;
    /**
     * A raw JsonObject, and null when the key is absent.
     */
    public JsonObject client_supports;

    public String getAccess_token() {
        return access_token;
    }

    public String getAccess_token_list() {
        return access_token_list;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getClient_channel_id() {
        return client_channel_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_language() {
        return client_language;
    }

    /**
     * Returns the stored JsonArray itself, so adding to it changes this bean's history list.
     */
    public JsonArray getClient_login_history() {
        return client_login_history;
    }

    public String getClient_model() {
        return client_model;
    }

    public String getClient_network() {
        return client_network;
    }

    public String getClient_operator() {
        return client_operator;
    }

    public String getClient_os() {
        return client_os;
    }

    public String getClient_secret() {
        return client_secret;
    }

    /**
     * Returns the same JsonObject instance, so edits through it change the bean.
     */
    public JsonObject getClient_supports() {
        return client_supports;
    }

    public JsonArray getClient_switch_account_list() {
        return client_switch_account_list;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public String getGid() {
        return gid;
    }

    public String getHost_client_id() {
        return host_client_id;
    }

    public String getImei() {
        return imei;
    }

    public String getModule_client_id() {
        return module_client_id;
    }

    public String getModule_client_secret() {
        return module_client_secret;
    }

    public String getOs_type() {
        return os_type;
    }

    public long getRefresh_expires_at() {
        return refresh_expires_at;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    /**
     * Returns the value Gson read from the iccid key.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    public int getStatus_bar_height() {
        return status_bar_height;
    }

    public int getTitle_bar_height() {
        return title_bar_height;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccess_token_list(String access_token_list) {
        this.access_token_list = access_token_list;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setClient_channel_id(String client_channel_id) {
        this.client_channel_id = client_channel_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_language(String client_language) {
        this.client_language = client_language;
    }

    public void setClient_login_history(JsonArray client_login_history) {
        this.client_login_history = client_login_history;
    }

    public void setClient_model(String client_model) {
        this.client_model = client_model;
    }

    public void setClient_network(String client_network) {
        this.client_network = client_network;
    }

    public void setClient_operator(String client_operator) {
        this.client_operator = client_operator;
    }

    public void setClient_os(String client_os) {
        this.client_os = client_os;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public void setClient_supports(JsonObject client_supports) {
        this.client_supports = client_supports;
    }

    public void setClient_switch_account_list(JsonArray client_switch_account_list) {
        this.client_switch_account_list = client_switch_account_list;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    /**
     * Sets only the expiry. access_token keeps its current value, so a renewal needs both setters.
     */
    public void setExpires_at(long expires_at) {
        this.expires_at = expires_at;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setHost_client_id(String host_client_id) {
        this.host_client_id = host_client_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModule_client_id(String module_client_id) {
        this.module_client_id = module_client_id;
    }

    public void setModule_client_secret(String module_client_secret) {
        this.module_client_secret = module_client_secret;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setRefresh_expires_at(long refresh_expires_at) {
        this.refresh_expires_at = refresh_expires_at;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    /**
     * Writes the field that Gson serialises under the key iccid.
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStatus_bar_height(int status_bar_height) {
        this.status_bar_height = status_bar_height;
    }

    public void setTitle_bar_height(int title_bar_height) {
        this.title_bar_height = title_bar_height;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * version and sdk_version are separate Strings, and setting one leaves the other as it was.
     */
    public void setVersion(String version) {
        this.version = version;
    }
}
