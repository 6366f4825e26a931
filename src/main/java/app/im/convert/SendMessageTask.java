/*
 * Builds one outgoing IM message and queues it on the IM client's flow executor. run checks that
 * receiver, sender, payload and identify id are non-empty and maps serverMessageType to a body
 * class. It then polls ImConnectionManager.isConnected once a second until connected or until
 * ImConfig.waitingTime runs out, and finally posts a PublishTask for all topics. The message is
 * queued even when the wait ends without a connection. Because of the sleep loop, run can hold its
 * thread for the whole waiting time.
 */
package app.im.convert;

import android.text.TextUtils;

import i.a.a.d.config.ImConfig;
import app.im.dispatch.flow.PublishTask;
import im.message.PublishMessage;
import im.message.body.AudioBody;
import im.message.body.CardBody;
import im.message.body.GifBody;
import im.message.body.MsgBody;
import im.message.body.TextBody;
import im.message.body.VideoBody;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;
import com.renvozo.mqtt.manager.topic.IMTopicType;

import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SendMessageTask implements Runnable {
    public final String identifyId;
    public final String payload;
    public final String receiverId;
    public final String senderId;
    public final int serverMessageType;

    /**
     * Stores the values as given; all validation happens in run.
     */
    public SendMessageTask(String receiverId, String senderId, int serverMessageType, String payload, String identifyId) {
        this.receiverId = receiverId;
        this.senderId = senderId;
        this.serverMessageType = serverMessageType;
        this.payload = payload;
        this.identifyId = identifyId;
    }

    @Override
    public final void run() {
        MsgBody body;
        LogUtils.d("sendIMMessage receiverId = " + this.receiverId + ",senderId = " + this.senderId + ",serverMessageType = " + this.serverMessageType + ",payload = " + this.payload);
        // Each empty field is logged as an error and the message is dropped; checks stop at the
        // first empty field.
        if (TextUtils.isEmpty(this.receiverId)) {
            LogUtils.e("The receiverId is empty. receiverId = " + this.receiverId);
        } else if (TextUtils.isEmpty(this.senderId)) {
            LogUtils.e("The senderId is empty. senderId = " + this.senderId);
        } else if (TextUtils.isEmpty(this.payload)) {
            LogUtils.e("The payload is empty. payload = " + this.payload);
        } else if (TextUtils.isEmpty(this.identifyId)) {
            LogUtils.e("The identifyId is empty. identifyId = " + this.identifyId);
        } else {
            // Type codes map as 0 text, 1 GIF, 2 audio, 3 video and 5 card; any other code, 4
            // included, is logged and the message is dropped.
            int messageType = this.serverMessageType;
            if (messageType != 0) {
                if (messageType != 1) {
                    if (messageType != 2) {
                        if (messageType != 3) {
                            if (messageType != 5) {
                                LogUtils.e("it is not expect message type, the message type is " + this.serverMessageType);
                                return;
                            }
                            body = new CardBody();
                        } else {
                            body = new VideoBody();
                        }
                    } else {
                        body = new AudioBody();
                    }
                } else {
                    body = new GifBody();
                }
            } else {
                body = new TextBody();
            }
            // The payload string goes unchanged into whichever body was chosen.
            body.payload = this.payload;
            PublishMessage publishMessage = new PublishMessage(body, this.receiverId, this.senderId);
            publishMessage.setIdentify(this.identifyId);
            publishMessage.normalMessageType = this.serverMessageType;
            LogUtils.d("sendMessage while out ... connected = " + ImConnectionManager.INSTANCE.isConnected() + ", go to while = " + (ImConfig.waitingTime > 0));
            // waitedTime counts milliseconds. With the default waitingTime of 120000 the loop runs
            // at most 120 times, about two minutes, and a waitingTime of 0 or less skips the wait.
            int waitedTime = 0;
            // Waits in one-second steps for the connection, up to the configured waiting time.
            while (!ImConnectionManager.INSTANCE.isConnected() && ImConfig.waitingTime > waitedTime) {
                StringBuilder builder = new StringBuilder("sendMessage while... connected = ");
                builder.append(ImConnectionManager.INSTANCE.isConnected());
                builder.append(",currentWaitingTime = ");
                builder.append(waitedTime);
                builder.append(", is start send = ");
                builder.append(ImConfig.waitingTime > waitedTime);
                LogUtils.d(builder.toString());
                waitedTime += 1000;
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException interruptedException) {
                    // An interrupt during the sleep ends run through the rethrown
                    // InterruptedException, before anything is published.
                    throw rethrow(interruptedException);
                }
            }
            LogUtils.d("sendMessage start send ... " + publishMessage);
            // Same lazy double-checked creation of IMManager.instance as in ImConnectionManager.
            if (IMManager.instance == null) {
                synchronized (IMManager.class) {
                    if (IMManager.instance == null) {
                        IMManager.instance = new IMManager(null);
                    }
                }
            }
            IMManager iMManager = IMManager.instance;
            if (iMManager == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            IMLog.debug("----- publish() ----");
            IMFlowExecutor flowExecutor = iMManager.flowExecutor;
            // The publish is only queued here and its outcome is not reported back; with no
            // executor nothing is posted.
            if (flowExecutor != null) {
                flowExecutor.getHandler().post(new PublishTask(flowExecutor, publishMessage, IMTopicType.ALL_TOPIC));
            }
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception passes through untouched;
        // the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
