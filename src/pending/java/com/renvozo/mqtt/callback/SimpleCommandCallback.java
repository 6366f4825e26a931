package com.renvozo.mqtt.callback;

import androidx.annotation.Keep;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.msg.PullMessage;
import com.renvozo.mqtt.msg.ReqMessage;

import app.core.im.MessageNotifier;
import app.im.dispatch.MessageDispatcher;
import app.core.im.dispatch.pending.PendingRequests;
import app.core.im.message.SendMessage;

import kotlin.jvm.internal.Reflection;

import java.util.Iterator;
import java.util.Map;

@Keep
public class SimpleCommandCallback implements MTMqttCommandCallback {

    /**
     * Action names are matched against actionName exactly as written here.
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
            // A connect failure reports status 2 with the result code and message. Connect success
            // reports 1 and disconnect success reports 0.
            IMManager.getInstance().onStatusChange(2, resultCode, resultMsg);
        } else if (COMMMAND_DISCONNECT.equals(actionName)) {
        } else if (COMMMAND_PUBISH.equals(actionName)) {
            IMManager manager = IMManager.getInstance();
            // Without a dispatcher, the pending records for this token are left in place.
            if (manager.dispatcher == null) {
                if (IMLog.enabled) {
                    IMLog.error("notifyPublishFailed fail. dispatcher is null.");
                }
            } else {
                // 移除该token对应的待处理记录
                synchronized (PendingRequests.tokenMap) {
                    Iterator<Map.Entry<String, Integer>> iterator = PendingRequests.tokenMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = iterator.next();
                        Integer value = entry.getValue();
                        if (value != null && value.intValue() == token) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                // Removed outside the tokenMap lock. If the token has no pending request, no
                // result or notifier callback is sent.
                ReqMessage message = PendingRequests.requestMap.remove(Integer.valueOf(token));
                if (message != null) {
                    MessageDispatcher dispatcher = manager.dispatcher;
                    dispatcher.notifyResult(message, false, resultCode, resultMsg);
                    if (message instanceof SendMessage) {
                        // The shared notifier is created lazily with a second null check inside
                        // the lock, so concurrent callers create at most one instance.
                        if (MessageNotifier.instance == null) {
                            synchronized (Reflection.getOrCreateKotlinClass(MessageNotifier.class)) {
                                if (MessageNotifier.instance == null) {
                                    MessageNotifier.instance = new MessageNotifier(null);
                                }
                            }
                        }
                        MessageNotifier notifier = MessageNotifier.instance;
                        // Send and pull failures each get their own notifier callback after the
                        // dispatcher's generic result. Other request types get only the dispatcher
                        // result.
                        notifier.onSendFailed((SendMessage) message, resultCode);
                    } else if (message instanceof PullMessage) {
                        if (MessageNotifier.instance == null) {
                            synchronized (Reflection.getOrCreateKotlinClass(MessageNotifier.class)) {
                                if (MessageNotifier.instance == null) {
                                    MessageNotifier.instance = new MessageNotifier(null);
                                }
                            }
                        }
                        MessageNotifier notifier = MessageNotifier.instance;
                        notifier.onPullFailed(message, null, resultCode);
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
            // Only connect and disconnect change status on success; the other actions are just
            // logged.
            IMManager.getInstance().onStatusChange(1, 0, null);
        } else if (COMMMAND_DISCONNECT.equals(actionName)) {
            IMManager.getInstance().onStatusChange(0, 0, null);
        } else if (COMMMAND_PUBISH.equals(actionName)) {
        } else if (COMMMAND_SUBSCRIBE.equals(actionName)) {
        } else if (COMMMAND_UNSUBSCRIBE.equals(actionName)) {
        }
    }
}
