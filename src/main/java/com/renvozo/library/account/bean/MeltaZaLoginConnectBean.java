package com.renvozo.library.account.bean;

/**
 * The signed-in session: the tokens and their expiry times (seconds), the user as JSON (user_ex), the platform that signed in and the tokens of the module clients.
 */
public class MeltaZaLoginConnectBean extends MeltaZaBaseBean {
    public String platform;
    public String access_token;
    public String refresh_token;
    public long expires_at;
    public long refresh_expires_at;
    public long refresh_time;
    public String client_id;
    public String id_ex;
    public String user_ex;
    public String open_access_token;
    public String webview_token;
    public String suggested_info_ex;
    public int is_register;
    public java.util.ArrayList<AccountModuleClientBean> moduleClients;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(long expires_at) {
        this.expires_at = expires_at;
    }

    public long getRefresh_expires_at() {
        return refresh_expires_at;
    }

    public void setRefresh_expires_at(long refresh_expires_at) {
        this.refresh_expires_at = refresh_expires_at;
    }

    public long getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(long refresh_time) {
        this.refresh_time = refresh_time;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getId_ex() {
        return id_ex;
    }

    public void setId_ex(String id_ex) {
        this.id_ex = id_ex;
    }

    public String getUser_ex() {
        return user_ex;
    }

    public void setUser_ex(String user_ex) {
        this.user_ex = user_ex;
    }

    public String getOpen_access_token() {
        return open_access_token;
    }

    public void setOpen_access_token(String open_access_token) {
        this.open_access_token = open_access_token;
    }

    public String getWebview_token() {
        return webview_token;
    }

    public void setWebview_token(String webview_token) {
        this.webview_token = webview_token;
    }

    public String getSuggested_info_ex() {
        return suggested_info_ex;
    }

    public void setSuggested_info_ex(String suggested_info_ex) {
        this.suggested_info_ex = suggested_info_ex;
    }

    public int getIs_register() {
        return is_register;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }

    public java.util.ArrayList<AccountModuleClientBean> getModuleClients() {
        return moduleClients;
    }

    public void setModuleClients(java.util.ArrayList<AccountModuleClientBean> moduleClients) {
        this.moduleClients = moduleClients;
    }
}
