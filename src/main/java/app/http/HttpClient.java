/*
 * Defines a POST-only client contract that returns an HttpResponse carrying the status, body and
 * an error category.
 */
package app.http;

import java.util.Arrays;

/**
 * 简单的HTTP客户端。
 */
public abstract class HttpClient {
    /**
     * 以简单的HTTP POST请求形式发送数据。
     *
     * @param url  请求URL。
     * @param data POST数据。
     * @return 响应的数据。
     */
    public abstract HttpResponse execute(String url, byte[] data);


    /**
     * Http响应信息
     */
    public static class HttpResponse {
        /**
         * 是否收到了响应，与状态码无关
         */
        public boolean success;
        /**
         * 错误类型：0正确，2其他异常，3链接异常（ConnectException）,4超时异常(SocketTimeoutException)
         */
        public int errorType;
        /**
         * HTTP status code; DefaultHttpClient leaves it at -1 when no response arrived.
         */
        public int code;
        /**
         * Raw response bytes; null when no body was read.
         */
        public byte[] body;

        @Override
        public String toString() {
            return "HttpResponse{" +
                    "code=" + code +
                    ", body=" + Arrays.toString(body) +
                    '}';
        }

    }
}
