package com.heytap.mcssdk.callback;

import com.heytap.mcssdk.mode.SubscribeResult;

import java.util.List;

/**
 * Stand-in for the OPPO push SDK's callback (see com.heytap.mcssdk.PushManager).
 */
public interface PushCallback {

    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String time);

    void onGetAliases(int code, List<SubscribeResult> list);

    void onSetAliases(int code, List<SubscribeResult> list);

    void onUnsetAliases(int code, List<SubscribeResult> list);

    void onSetUserAccounts(int code, List<SubscribeResult> list);

    void onGetUserAccounts(int code, List<SubscribeResult> list);

    void onUnsetUserAccounts(int code, List<SubscribeResult> list);

    void onSetTags(int code, List<SubscribeResult> list);

    void onGetTags(int code, List<SubscribeResult> list);

    void onUnsetTags(int code, List<SubscribeResult> list);
}
