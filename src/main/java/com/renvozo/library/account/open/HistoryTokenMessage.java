/*
 * A mutable holder for an access token, a refresh token and three long values, with public fields
 * and snake_case getters and setters. The strings stay null and the longs stay 0 until they are
 * set.
 */
package com.renvozo.library.account.open;

/**
 * A session that the app kept from an earlier account library, handed over at start so the user stays signed in.
 */
public class HistoryTokenMessage {
    /**
     * The access token and refresh token are stored independently; setting one does not touch the
     * other.
     */
    public String access_token;
    public String refresh_token;
    /**
     * expires_at, refresh_expires_at and refresh_time are plain longs that are never checked or
     * converted here.
     */
    public long expires_at;
    public long refresh_expires_at;
    public long refresh_time;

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
}
