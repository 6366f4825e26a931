package com.heytap.mcssdk.mode;

/**
 * Stand-in for the OPPO push SDK's alias, account or tag result (see
 * com.heytap.mcssdk.PushManager).
 */
public class SubscribeResult {

    public String content;
}
