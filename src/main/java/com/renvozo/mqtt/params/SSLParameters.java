/*
 * Public fields for TLS set directly by the caller, printed by toString.
 */
package com.renvozo.mqtt.params;

import androidx.annotation.Keep;

/**
 * 描述：TLS 连接的相关参数体
 */
@Keep
public class SSLParameters {
    /**
     * 信任证书所在目录
     */
    public String trustStore;
    /**
     * 是否校验服务端证书，1 校验
     */
    public int enableServerCertAuth;

    @Override
    public String toString() {
        // trustStore is quoted, and the flag is printed as its raw int.
        return "SSLParameters{trustStore='" + trustStore + "', enableServerCertAuth=" + enableServerCertAuth + '}';
    }
}
