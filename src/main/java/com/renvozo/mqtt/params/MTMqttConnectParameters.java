/*
 * Public fields that the caller sets directly before a connect, plus a toString for logging.
 */
package com.renvozo.mqtt.params;

import androidx.annotation.Keep;

/**
 * 描述：建立连接的相关参数体
 */
@Keep
public class MTMqttConnectParameters extends BaseMqttParameters {
    public int keepAliveInterval;
    public int automaticReconnect;
    public int cleansession;
    public int connectTimeout;
    public int maxInflight;
    public int minRetryInterval;
    public int maxRetryInterval;
    /**
     * Printed through SSLParameters.toString; a null value prints as null.
     */
    public SSLParameters sslParameters;
    public String username;
    public String password;

    /**
     * The password is left out, since connect() writes these parameters to the log.
     */
    @Override
    public String toString() {
        // username is wrapped in quotes, so a null username prints as 'null'.
        return "MTMqttConnectParameters{keepAliveInterval=" + keepAliveInterval
                + ", automaticReconnect=" + automaticReconnect
                + ", cleansession=" + cleansession
                + ", connectTimeout=" + connectTimeout
                + ", maxInflight=" + maxInflight
                + ", minRetryInterval=" + minRetryInterval
                + ", maxRetryInterval=" + maxRetryInterval
                + ", sslParameters=" + sslParameters
                + ", username='" + username + '\'' + '}';
    }
}
