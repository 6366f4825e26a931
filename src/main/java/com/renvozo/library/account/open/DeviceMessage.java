/*
 * Holds device identity and network details as plain public string fields with matching getters
 * and setters. Only gid is set by the constructor; every other field stays null until its setter
 * is called or it is assigned directly. The @Keep annotation stops code shrinking from removing or
 * renaming the class.
 */
package com.renvozo.library.account.open;

import androidx.annotation.Keep;

import com.renvozo.library.account.bean.MeltaZaBaseBean;

/**
 * user's device definition
 */
@Keep
public class DeviceMessage extends MeltaZaBaseBean {
    /**
     * The fields are public, so code can skip the setters; both paths write the same storage.
     */
    public String androidId; // Android Id
    public String clientModel; // 设备机型
    public String clientNetwork; // 设备网络
    public String clientOperator; // 设备网络运营商
    public String clientOs; // 设备操作系统版本
    public String deviceId;
    public String gid;
    public String mac; // MAC Address
    public String simId;

    /**
     * gid is stored without checks and may be null.
     */
    public DeviceMessage(String gid) {
        this.gid = gid;
    }


    public String getAndroidId() {
        return androidId;
    }

    public String getClientModel() {
        return clientModel;
    }

    public String getClientNetwork() {
        return clientNetwork;
    }

    public String getClientOperator() {
        return clientOperator;
    }

    public String getClientOs() {
        return clientOs;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGid() {
        return gid;
    }

    public String getMac() {
        return mac;
    }

    public String getSimId() {
        return simId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setClientModel(String clientModel) {
        this.clientModel = clientModel;
    }

    public void setClientNetwork(String clientNetwork) {
        this.clientNetwork = clientNetwork;
    }

    public void setClientOperator(String clientOperator) {
        this.clientOperator = clientOperator;
    }

    public void setClientOs(String clientOs) {
        this.clientOs = clientOs;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * This overwrites the value given to the constructor, including with null.
     */
    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSimId(String simId) {
        this.simId = simId;
    }

}
