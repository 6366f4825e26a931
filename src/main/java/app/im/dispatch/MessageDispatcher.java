/*
 * Routes events to the two app listeners on the main thread. Each message sent to DispatchHandler
 * carries a type in the high bits of what. Type 4 is decoded into connection callbacks. Any other
 * type falls through to the normal Handler path, which is also how Runnables posted by
 * notifySendState get run. The listener fields are public and read when each event is dispatched,
 * so replacing one affects every later event.
 */
package app.im.dispatch;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.im.callback.ImConnectionListener;
import app.im.callback.ImMessageListener;

import com.renvozo.mqtt.callback.MTMqttCommandCallback;
import com.renvozo.mqtt.callback.MTMqttDeliveryCompleteCallback;
import com.renvozo.mqtt.callback.MTMqttMessageArrivedCallback;
import com.renvozo.mqtt.callback.MTMqttStatusCallback;
import com.renvozo.mqtt.callback.SimpleCommandCallback;
import com.renvozo.mqtt.callback.SimpleDeliveryCompleteCallback;
import com.renvozo.mqtt.callback.SimpleMessageArrivedCallback;
import com.renvozo.mqtt.callback.SimpleStatusCallback;
import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.msg.ReqMessage;

import im.message.PublishMessage;

public class MessageDispatcher {

    public ImConnectionListener connectionListener;
    public ImMessageListener messageListener;

    /**
     * Bound to the main looper, so every listener call below runs on the UI thread, whatever
     * thread sends or posts the message.
     */
    public DispatchHandler handler = new DispatchHandler(Looper.getMainLooper());

    public MTMqttMessageArrivedCallback messageArrivedCallback = new SimpleMessageArrivedCallback();
    public MTMqttCommandCallback commandCallback = new SimpleCommandCallback();
    public MTMqttDeliveryCompleteCallback deliveryCompleteCallback = new SimpleDeliveryCompleteCallback();
    public MTMqttStatusCallback statusCallback = new SimpleStatusCallback();

    /**
     * Neither listener is checked for null; a null one fails only when an event for it is
     * dispatched.
     */
    public MessageDispatcher(ImConnectionListener connectionListener,
                             ImMessageListener messageListener) {
        this.connectionListener = connectionListener;
        this.messageListener = messageListener;
    }

    @SuppressLint("HandlerLeak")
    public class DispatchHandler extends Handler {

        public DispatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // the high bits of what hold the message type, the low byte the event
            int msgType = msg.what >> 8;
            if (IMLog.enabled) {
                IMLog.debug("dispatchMessage() called with: msgType = [" + msgType + "]");
            }

            switch (msgType) {
                case 4:
                    // Example: what = 0x402 gives type 4 and event 2, so onError receives arg1 as
                    // the code and obj as the message. Events other than 0, 1 and 2 are dropped
                    // without any callback.
                    int connectorEvent = msg.what & 0xff;
                    switch (connectorEvent) {
                        case 0:
                            connectionListener.onCommandResult(msg.arg1, (String) msg.obj);
                            break;
                        case 1:
                            // Connection state is carried by obj alone: any non-empty string means
                            // connected, while null or an empty string means disconnected.
                            boolean isConnected = !TextUtils.isEmpty((String) msg.obj);
                            connectionListener.onConnectStateChanged(isConnected);
                            break;
                        case 2:
                            connectionListener.onError(msg.arg1, (String) msg.obj);
                            break;
                    }
                    break;

                default:
                    // Runnables from post() arrive with what = 0, so type 0 lands here and
                    // Handler.dispatchMessage runs them.
                    super.dispatchMessage(msg);
            }
        }
    }

    /**
     * Posts the send result of a publish message to the message listener on the main thread.
     *
     * @param message  the sent message
     * @param success  whether sending succeeded
     * @param code     the result code
     * @param errorMsg the error message
     */
    public void notifySendState(final ReqMessage message, final boolean success,
                                final int code, final String errorMsg) {
        // Results for any other ReqMessage type are dropped without notifying anyone.
        if (message instanceof PublishMessage) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (IMLog.enabled) {
                        IMLog.debug("IMMessageDispatcher -> onMessageSendState() call.  code= "
                                + code + ", " + "errorMsg=" + errorMsg + ", isSuccess = " + success);
                    }
                    messageListener.onMessageSendState(success, (PublishMessage) message, code, errorMsg);
                }
            });
        }
    }
}
