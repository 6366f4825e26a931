/*
 * Carries the settings every localizer reads: request url, credentials and app identifiers sent
 * with server requests, a timeout in milliseconds, and flags that change the SIM lookup and
 * identifier collection. LocalizerController clones it for each attempt and writes the remaining
 * timeout into the copy.
 */
package com.renvozo.countrylocation;

import java.util.HashMap;

/**
 * 定位参数
 */
public class LocationParameter implements Cloneable{
    public static final String DEFAULT_LOCATION_URL = "https://api.data.example/location";
    public String url = DEFAULT_LOCATION_URL;
    public String token;
    public int softid;
    public String skin;
    public String channel;
    /**
     * Milliseconds; LocalizerController subtracts elapsed System.currentTimeMillis time from it
     * between attempts.
     */
    public int timeout = 10000;
    // 是否需要sim也去请求服务器位置信息，默认false
    public boolean simNeedRequestServer = false;
    /**
     * Sent to the server only when it equals 1; any other value is left out of the request.
     */
    public int istest = 0;
    /**
     * When true, the localizers send empty strings in place of every device identifier in the
     * encrypted info field.
     */
    public boolean isEuropeanUnion = false;

    /**
     * 自定义参数
     */
    public HashMap<String, Object> customParams;

    public LocationParameter() {
    }

    /**
     * Overwrites every field except customParams, url included, so a null or empty url here makes
     * the controller reject GPS and IP types.
     */
    public LocationParameter(String url, String token, int softid,
                             String skin, String channel,
                             int timeout, boolean simNeedRequestServer,
                             int istest, boolean isEuropeanUnion) {
        super();
        this.url = url;
        this.token = token;
        this.softid = softid;
        this.skin = skin;
        this.channel = channel;
        this.timeout = timeout;
        this.simNeedRequestServer = simNeedRequestServer;
        this.istest = istest;
        this.isEuropeanUnion = isEuropeanUnion;
    }

    /**
     * Object.clone copies fields shallowly: the clone has its own primitives but shares the same
     * customParams map.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getChannel() {
        return channel;
    }

    public HashMap<String, Object> getCustomParams() {
        return customParams;
    }

    public int getIstest() {
        return istest;
    }

    public String getSkin() {
        return skin;
    }

    public int getSoftid() {
        return softid;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEuropeanUnion() {
        return isEuropeanUnion;
    }

    public boolean isSimNeedRequestServer() {
        return simNeedRequestServer;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCustomParams(HashMap<String, Object> customParams) {
        this.customParams = customParams;
    }

    public void setEuropeanUnion(boolean isEuropeanUnion) {
        this.isEuropeanUnion = isEuropeanUnion;
    }

    public void setIstest(int istest) {
        this.istest = istest;
    }

    public void setSimNeedRequestServer(boolean simNeedRequestServer) {
        this.simNeedRequestServer = simNeedRequestServer;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
