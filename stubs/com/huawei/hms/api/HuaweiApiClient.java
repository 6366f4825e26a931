package com.huawei.hms.api;

/**
 * Stand-in for the Huawei mobile services client (see com.huawei.hms.push.HmsMessageService); the
 * app only keeps a reference of this type.
 */
public abstract class HuaweiApiClient {
}
