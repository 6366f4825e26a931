/*
 * Base settings shared by each platform config: app key, numeric id and name with plain getters
 * and setters. getAppKey passes the stored key through SnsUtils.mtEncodeString with false before
 * returning it, so setAppKey and getAppKey do not simply round-trip.
 */
package com.renvozo.libmtsns.framwork.i;

import app.net.SnsUtils;

public abstract class PlatformConfig {

    public String  AppKey;
    public int Id;
    public String Name;

    /**
     * 获取appkey
     */
    public String getAppKey() {
        return SnsUtils.mtEncodeString(this.AppKey, false);
    }

    /**
     * 获取配置的Id
     */
    public int getId() {
        return Id;
    }

    /**
     * 获取配置的名字
     */
    public String getName() {
        return Name;
    }

    /**
     *  设置APPkey
     */
    public void setAppKey(String appKey) {
        this.AppKey = appKey;
    }

    /**
     * 设置ID
     */
    public void setId(int id) {
        this.Id = id;
    }

    /**
     * 设置Name
     */
    public void setName(String name) {
        this.Name = name;
    }
}
