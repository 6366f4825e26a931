/*
 * Collects the settings for an IM connection: application, user, app name and token come from the
 * constructor, and public fields default to auto-connect on, secure off, the RELEASE environment
 * and a 120-second timeout. buildPath joins appName, the device's client id, the fixed word
 * "mobile" and userId into a slash-separated path.
 */
package com.renvozo.mqtt.manager;

import android.app.Application;

import com.renvozo.mqtt.constant.IMAPIEnv;

import app.im.callback.ImConnectionListener;
import app.im.callback.ImMessageListener;
import app.im.dispatch.AccountInfo;

public class IMBuilder {

    public boolean autoConnect = true;
    public boolean secure = false;
    public ImMessageListener callback;
    public ImConnectionListener listener;
    public AccountInfo deviceInfo;

    public Application application;
    public IMAPIEnv apiEnv = IMAPIEnv.RELEASE;
    public String userId;
    public String appName;
    public String token;
    public String extraKey;
    public int timeoutSeconds = 120;

    public IMBuilder(Application application, String userId, String appName, String token) {
        this.application = application;
        this.userId = userId;
        this.appName = appName;
        this.token = token;
    }

    public String buildPath() {
        String clientId = null;
        if (deviceInfo != null) {
            clientId = deviceInfo.getClientId();
        }
        // With no deviceInfo the client id stays null and String.format prints it as text, e.g.
        // appName "chat" and userId "u1" give "/chat/null/mobile/u1".
        return String.format("/%s/%s/%s/%s", appName, clientId, "mobile", userId);
    }

    public enum MqttTraceLevel {
        FATAL("FATAL"),
        SEVERE("SEVERE"),
        ERROR("ERROR"),
        PROTOCOL("PROTOCOL"),
        MINIMUM("MINIMUM"),
        MEDIUM("MEDIUM"),
        MAXIMUM("MAXIMUM");

        public String trace;

        MqttTraceLevel(String trace) {
            this.trace = trace;
        }
    }
}
