/*
 * Decides when and how the IM client connects, and reports whether it is connected. globalConnect
 * proceeds only when allowImConnect is set, the account is logged in with a non-empty token, the
 * client is not connected and the call runs in the main process. It then either starts a fresh
 * connect or, once hadConnected is true, queues a ReconnectTask on the flow executor.
 * globalConnect and isConnected both create the shared IMManager.instance on first use. The static
 * flags are shared with the network callbacks and ImConnectionCallback, which sets hadConnected.
 */
package app.im.convert;

import android.app.Application;
import android.text.TextUtils;

import app.common.util2.CommonUtils;
import app.im.dispatch.flow.ReconnectTask;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;
import com.renvozo.mqtt.manager.jni.MTMqttClient;
import com.renvozo.rensarix.im.api.YmyyIM;
import com.renvozo.rensarix.im.api.YmyyIMApiProxy;

import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ImConnectionManager {

    /**
     * Set true when the listener reports a connection and false on a disconnect; globalConnect
     * uses it to choose between connect and reconnect.
     */
    public static boolean hadConnected;

    /**
     * Master switch: while false, globalConnect returns at once and the network callbacks skip
     * connecting.
     */
    public static boolean allowImConnect;

    public static final ImConnectionManager INSTANCE = new ImConnectionManager();

    public final void globalConnect() {
        // The log calls isConnected, so IMManager.instance can be created even when the method
        // then returns because connecting is not allowed.
        LogUtils.d("globalConnect --> allowImConnect=" + allowImConnect + ",mtAccountIsLogin=" + isAccountLoggedIn() + ",isConnected=" + isConnected() + ",hadConnected=" + hadConnected);
        if (!allowImConnect) {
            return;
        }
        // Same test as isAccountLoggedIn; if either part fails, nothing happens.
        if (YmyyIMApiProxy.instance.isLoggedIn()) {
            if (!TextUtils.isEmpty(YmyyIMApiProxy.instance.getAccessToken())) {
                if (!isConnected()) {
                    if (!hadConnected) {
                        // Inside this try, a null application raises NullPointerException through
                        // throwNpe, and any Exception from connect is caught the same way; the
                        // catch only logs it.
                        try {
                            Application application = YmyyIM.application;
                            if (application != null) {
                                if (CommonUtils.isCurrentProcessMain(application)) {
                                    // Double-checked locking: the second test under the class lock
                                    // keeps two threads from both creating an IMManager.
                                    if (IMManager.instance == null) {
                                        synchronized (IMManager.class) {
                                            if (IMManager.instance == null) {
                                                IMManager.instance = new IMManager(null);
                                            }
                                        }
                                    }
                                    IMManager iMManager = IMManager.instance;
                                    if (iMManager != null) {
                                        iMManager.connect();
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } catch (Exception exception) {
                            LogUtils.e(exception);
                        }
                    } else if (!isConnected()) {
                        if (YmyyIM.application != null) {
                            Application application2 = YmyyIM.application;
                            if (application2 != null) {
                                if (CommonUtils.isCurrentProcessMain(application2)) {
                                    if (IMManager.instance == null) {
                                        synchronized (IMManager.class) {
                                            if (IMManager.instance == null) {
                                                IMManager.instance = new IMManager(null);
                                            }
                                        }
                                    }
                                    IMManager iMManager2 = IMManager.instance;
                                    if (iMManager2 == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    IMLog.debug("----- reConnect() ----");
                                    IMFlowExecutor flowExecutor = iMManager2.flowExecutor;
                                    if (flowExecutor != null) {
                                        flowExecutor.getHandler().post(new ReconnectTask(flowExecutor));
                                    }
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a null token also gives false.
     */
    public final boolean isAccountLoggedIn() {
        return YmyyIMApiProxy.instance.isLoggedIn() && !TextUtils.isEmpty(YmyyIMApiProxy.instance.getAccessToken());
    }

    /**
     * Answers from the MQTT client when a flow executor exists and from mState otherwise. With an
     * executor whose mqttClient is null the result is false even if mState is 1; with no executor,
     * an mState of 1 gives true.
     */
    public final boolean isConnected() {
        IMManager manager = IMManager.instance;
        Boolean realConnectState = null;
        if (manager == null) {
            synchronized (IMManager.class) {
                if (IMManager.instance == null) {
                    IMManager.instance = new IMManager(null);
                }
            }
        }
        IMManager current = IMManager.instance;
        if (current == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Debug-only log of both states; realConnectState stays null, and prints as null, when
        // there is no executor.
        if (IMLog.enabled) {
            StringBuilder builder = new StringBuilder().append("isConnected() call: realConnectState =");
            IMFlowExecutor flowExecutor = current.flowExecutor;
            if (flowExecutor != null) {
                MTMqttClient client = flowExecutor.getConnector().mqttClient;
                realConnectState = client != null ? client.isConnect() : false;
            }
            IMLog.debug(builder.append(realConnectState).append(' ').append(", localConnectState = ").append(current.mState == 1).toString());
        }
        IMFlowExecutor flowExecutor = current.flowExecutor;
        if (flowExecutor != null) {
            MTMqttClient client = flowExecutor.getConnector().mqttClient;
            if (client != null) {
                return client.isConnect();
            }
        } else if (current.mState == 1) {
            return true;
        }
        return false;
    }
}
