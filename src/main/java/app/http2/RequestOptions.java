package app.http2;

import okhttp3.Dns;

/**
 * 请求配置信息
 * 一些可以灵活改变的请求配置
 */
public final class RequestOptions {
    //连接超时
    public long connectTimeout = 60 * 1000;
    //IO超时
    public long readTimeout = 60 * 1000;
    //写超时
    public long writeTimeout = 60 * 1000;
    // Domain name resolution (default used when null)
    public Dns dns = null;
}
