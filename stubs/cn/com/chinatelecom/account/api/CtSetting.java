/* Stand-in for China Telecom's one-click login SDK (see CtAuth): the request timeouts. */
package cn.com.chinatelecom.account.api;

public final class CtSetting {
    public final int connTimeout;
    public final int readTimeout;
    public final int totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
