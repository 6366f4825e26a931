/*
 * Routes MQTT command results by action name: connect and disconnect outcomes become status
 * changes on the IMManager singleton, and a failed publish is matched back to its pending request
 * through the token. For that failure it drops the token's entries from the shared TopicRegistry
 * maps, tells the manager's dispatcher the send failed, and reports publish or pull failures
 * through a lazily created reporter. All other outcomes are only logged, and only when logging is
 * enabled.
 */
package com.renvozo.mqtt.callback;

import androidx.annotation.Keep;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.msg.PullMessage;
import com.renvozo.mqtt.msg.ReqMessage;

import app.im.dispatch.MessageDispatcher;
import app.mqtt.topic.TopicRegistry;
import im.message.PublishMessage;
import im.report.ImMessageReporter;

import kotlin.jvm.internal.Reflection;

import java.util.Iterator;
import java.util.Map;

@Keep
public class SimpleCommandCallback implements MTMqttCommandCallback {

    /**
     * Compared with equals against actionName; a name outside these five is only logged.
     */
    public static final String COMMMAND_CONNECT = "connect";
    public static final String COMMMAND_DISCONNECT = "disconnect";
    public static final String COMMMAND_PUBISH = "pubish";
    public static final String COMMMAND_SUBSCRIBE = "subscribe";
    public static final String COMMMAND_UNSUBSCRIBE = "unsubscribe";

    @Override
    public void onFailure(String actionName, int resultCode, String resultMsg, int token) {
        if (IMLog.enabled) {
            IMLog.debug("Command ... onFailure:" + actionName + "  code:" + resultCode + "  error:" + resultMsg +", token:" + token);
        }
        if (COMMMAND_CONNECT.equals(actionName)) {
            // Connect failure passes status 2 with the result code and message; onSuccess uses 1
            // for connect and 0 for disconnect.
            IMManager.getInstance().onStatusChange(2, resultCode, resultMsg);
        } else if (COMMMAND_DISCONNECT.equals(actionName)) {
        } else if (COMMMAND_PUBISH.equals(actionName)) {
            IMManager manager = IMManager.getInstance();
            // With no dispatcher the branch ends after logging, leaving the token's entries in
            // both registry maps.
            if (manager.callbacks == null) {
                if (IMLog.enabled) {
                    IMLog.error("notifyPublishFailed fail. dispatcher is null.");
                }
            } else {
                // 移除该token对应的待处理记录
                synchronized (TopicRegistry.packageIdToToken) {
                    // Removes only the first entry whose value equals token, holding the map's own
                    // lock; if several package ids share the token, the others stay.
                    Iterator<Map.Entry<String, Integer>> iterator = TopicRegistry.packageIdToToken.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = iterator.next();
                        Integer value = entry.getValue();
                        if (value != null && value.intValue() == token) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                // The pending request is removed whether or not a map entry matched, so a second
                // failure for the same token finds nothing and notifies no one.
                ReqMessage message = TopicRegistry.pendingRequests.remove(Integer.valueOf(token));
                if (message != null) {
                    MessageDispatcher dispatcher = manager.callbacks;
                    dispatcher.notifySendState(message, false, resultCode, resultMsg);
                    if (message instanceof PublishMessage) {
                        // Double-checked creation of the shared reporter, locked on its Kotlin
                        // class object so concurrent failures build a single instance.
                        if (ImMessageReporter.instance == null) {
                            synchronized (Reflection.getOrCreateKotlinClass(ImMessageReporter.class)) {
                                if (ImMessageReporter.instance == null) {
                                    ImMessageReporter.instance = new ImMessageReporter(null);
                                }
                            }
                        }
                        ImMessageReporter notifier = ImMessageReporter.instance;
                        notifier.reportPublish((PublishMessage) message, resultCode);
                    } else if (message instanceof PullMessage) {
                        if (ImMessageReporter.instance == null) {
                            synchronized (Reflection.getOrCreateKotlinClass(ImMessageReporter.class)) {
                                if (ImMessageReporter.instance == null) {
                                    ImMessageReporter.instance = new ImMessageReporter(null);
                                }
                            }
                        }
                        ImMessageReporter notifier = ImMessageReporter.instance;
                        notifier.reportPull(message, null, resultCode);
                    }
                }
            }
        } else if (COMMMAND_SUBSCRIBE.equals(actionName)) {
        } else if (COMMMAND_UNSUBSCRIBE.equals(actionName)) {
        }
    }

    @Override
    public void onSuccess(String actionName, int token) {
        if (IMLog.enabled) {
            IMLog.debug("Command ... onSuccess:" + actionName + ", token: " + token);
        }
        if (COMMMAND_CONNECT.equals(actionName)) {
            IMManager.getInstance().onStatusChange(1, 0, null);
        } else if (COMMMAND_DISCONNECT.equals(actionName)) {
            IMManager.getInstance().onStatusChange(0, 0, null);
        } else if (COMMMAND_PUBISH.equals(actionName)) {
        } else if (COMMMAND_SUBSCRIBE.equals(actionName)) {
        } else if (COMMMAND_UNSUBSCRIBE.equals(actionName)) {
        }
    }
}
