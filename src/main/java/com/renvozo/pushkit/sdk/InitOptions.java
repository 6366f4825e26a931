/*
 * Mutable options object filled through chainable setters and read back through getters. flavor,
 * country, appLang, useHttpSig, useJPush and lazyInitList have getters but no setter in this
 * class, so they are set through their public fields. openTest has a setter but no getter.
 */
package com.renvozo.pushkit.sdk;

import com.renvozo.pushkit.sdk.info.PushChannel;

import java.util.List;

/**
 * Options of the push start-up: logging, the user ids that tokens are bound to, test mode, the
 * hours in which notifications may be shown and whether the app may wake itself. The setters
 * return this so they can be chained.
 */
public class InitOptions {

    public boolean showLog;
    /**
     * Defaults to 0 until setUid is called.
     */
    public long uid;
    public String imei;
    public String gid;
    public boolean openTest;
    /**
     * With the defaults 0 and 24, the window spans every hour of the day.
     */
    public int startHour = 0;
    public int endHour = 24;
    public boolean appAllowSelfWake;
    public String flavor;
    public String country;
    public String appLang;
    public boolean useHttpSig;
    public boolean useJPush;
    /**
     * Null unless assigned, and getLazyInitList returns it as is, null included.
     */
    public List<PushChannel> lazyInitList;

    public InitOptions setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public InitOptions setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public InitOptions setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public InitOptions setGID(String gid) {
        this.gid = gid;
        return this;
    }

    public InitOptions setOpenTest(boolean openTest) {
        this.openTest = openTest;
        return this;
    }

    /**
     * Both hours are stored as given, with no range check and no check that startHour is below
     * endHour.
     */
    public InitOptions setEnableNotificationHours(int startHour, int endHour) {
        this.startHour = startHour;
        this.endHour = endHour;
        return this;
    }

    /**
     * Only stores the flag, read back through isAppAllowSelfWake.
     */
    public InitOptions setAppSelfWakePermission(boolean allow) {
        this.appAllowSelfWake = allow;
        return this;
    }

    public boolean getShowLog() {
        return showLog;
    }

    public long getUid() {
        return uid;
    }

    public String getImei() {
        return imei;
    }

    public String getGID() {
        return gid;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public boolean isAppAllowSelfWake() {
        return appAllowSelfWake;
    }

    public String getFlavor() {
        return flavor;
    }

    public String getCountry() {
        return country;
    }

    public String getAppLang() {
        return appLang;
    }

    public boolean isUseHttpSig() {
        return useHttpSig;
    }

    public boolean isUseJPush() {
        return useJPush;
    }

    public List<PushChannel> getLazyInitList() {
        return lazyInitList;
    }
}
