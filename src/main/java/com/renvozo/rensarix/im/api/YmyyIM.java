/*
 * Entry point of the IM module: it holds the Application, starts the IM connection and stores user
 * records. The Builder's constructor is what puts the Application into this class and into
 * CoreEnv. connect reads the user id, project id and access token through YmyyIMApiProxy, so
 * ImConfig.dataProvider must already be set or the call only logs. updateUser and updateUsers
 * write through UserDbManager and then post an ImConversationUpdatedEvent carrying
 * ConversationCache.conversations on the default EventBus.
 */
package com.renvozo.rensarix.im.api;

import android.app.Application;
import android.text.TextUtils;

import app.env.CoreEnv;
import i.a.a.d.config.ImConfig;
import app.sdk.feature.im.conversation.event.ImConversationUpdatedEvent;
import app.im.convert.ConversationCache;
import app.im.convert.ImConnectionManager;
import app.im.convert.UserDbManager;
import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class YmyyIM {

    /**
     * Eagerly created shared instance; all static state below is reached through it or the class.
     */
    public static final YmyyIM INSTANCE = new YmyyIM();

    /**
     * Static, so every reference to it, including the INSTANCE-qualified ones in Builder, reads
     * and writes this one field.
     */
    public static Application application;

    public static final class Builder {
        /**
         * All of the Builder's work happens in this constructor; it has no build step, and a later
         * Builder overwrites the Application stored by an earlier one.
         */
        public Builder(Application application) {
            Intrinsics.checkNotNullParameter(application, "application");
            YmyyIM.INSTANCE.application = application;
            CoreEnv.application = YmyyIM.INSTANCE.application;
        }
    }

    /**
     * Proceeds only if user id, project id and access token are all non-empty. The proxy turns a
     * missing provider or a null value into "", so both cases end in the log line with no
     * connection attempt.
     */
    public final void connect(boolean isRegisterUser) {
        if (TextUtils.isEmpty(YmyyIMApiProxy.instance.getUserId()) || TextUtils.isEmpty(YmyyIMApiProxy.instance.getProjectId()) || TextUtils.isEmpty(YmyyIMApiProxy.instance.getAccessToken())) {
            Logger.info("uid or nickname or token is empty.");
        } else {
            // Written to shared ImConfig before globalConnect runs, so the flag is already in
            // place when the connection starts.
            ImConfig.isRegisterUser = isRegisterUser;
            String str = "ImConnect--> allowImConnect: " + ImConnectionManager.allowImConnect + ",isConnected: " +
                    ImConnectionManager.INSTANCE.isConnected() + "，mtAccountIsLogin =" + ImConnectionManager.INSTANCE.isAccountLoggedIn();
            Logger.debug(str);

            // After this, allowImConnect is true whatever its earlier value, so any successful
            // check leads to globalConnect.
            if (!ImConnectionManager.allowImConnect) {
                ImConnectionManager.allowImConnect = true;
            }
            ImConnectionManager.INSTANCE.globalConnect();
        }
    }

    public final boolean isConnected() {
        return ImConnectionManager.INSTANCE.isConnected();
    }

    /**
     * An exception from insertUser propagates to the caller, and then no event is posted.
     */
    public final void updateUser(IMDataSession user) {
        Intrinsics.checkNotNullParameter(user, "user");
        Logger.info("updateUserTable.user = " + user);
        UserDbManager.insertUser(user);
        EventBus.getDefault().post(new ImConversationUpdatedEvent(ConversationCache.conversations));
    }

    /**
     * Exactly one event is posted after the loop, even for an empty list, and even if every insert
     * failed.
     */
    public final void updateUsers(List<IMDataSession> userList) {
        Intrinsics.checkNotNullParameter(userList, "userList");
        Logger.info("updateUserTable.userList = " + userList.size());
        // A failing insert is logged and the remaining users are still stored
        for (IMDataSession session : userList) {
            try {
                UserDbManager.insertUser(session);
            } catch (Exception e) {
                Logger.info("ImUserDbManager.insertUsers.insertItem.error = " + e + ", user = " + session);
            }
        }
        EventBus.getDefault().post(new ImConversationUpdatedEvent(ConversationCache.conversations));
    }
}
