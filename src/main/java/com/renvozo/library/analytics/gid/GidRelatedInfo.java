/*
 * Plain mutable holder for the timing and result of one gid request: first, last and request times
 * in milliseconds, the server's HTTP code and the id's state, with accessors and a readable
 * toString.
 */
package com.renvozo.library.analytics.gid;

import androidx.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * gid相关的信息
 */
@Keep
public class GidRelatedInfo {

    public long firstTime;
    public int httpCode;
    public long lastTime;
    public long requestTime;
    public int state;

    /**
     * A new SimpleDateFormat is made on each call, since that class is not thread-safe; the text
     * uses the device's default time zone, and an unset time of 0 prints the epoch start in that
     * zone.
     */
    private String getFormattedFirstTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(firstTime));
    }

    private String getFormattedLastTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastTime));
    }

    private String getFormattedRequestTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(requestTime));
    }

    /**
     * 获取首次记录该id的时间，毫秒
     */
    public long getFirstTime() {
        return firstTime;
    }

    /**
     * 获取请求id时服务器返回的http状态码
     */
    public int getHttpCode() {
        return httpCode;
    }

    /**
     * 获取最后一次更新时间，毫秒
     */
    public long getLastTime() {
        return lastTime;
    }

    /**
     * 获取请求id的最后一次时间,毫秒
     */
    public long getRequestTime() {
        return requestTime;
    }

    /**
     * 获取当前id的状态
     */
    public int getState() {
        return state;
    }

    /**
     * 设置首次记录该id的时间，毫秒
     */
    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    /**
     * 设置请求id时服务器返回的http状态码
     */
    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    /**
     * 设置最后一次更新时间，毫秒
     */
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * 设置请求id的最后一次时间,毫秒
     */
    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * 设置当前id的状态
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Prints the three times as formatted dates rather than the raw milliseconds the getters
     * return.
     */
    @Override
    public String toString() {
        return "GidRelatedInfo{" +
                "firstTime=" + getFormattedFirstTime() +
                ", lastTime=" + getFormattedLastTime() +
                ", requestTime=" + getFormattedRequestTime() +
                ", state=" + state +
                ", httpCode=" + httpCode +
                '}';
    }
}
