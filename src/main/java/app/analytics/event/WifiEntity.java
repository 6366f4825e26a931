/*
 * Mutable Wi-Fi signal record holding a network name, a BSSID and an event timestamp; all fields
 * are public and start unset.
 */
package app.analytics.event;

/**
 * 无线网信号实体类
 */
public class WifiEntity {
    /**
     * wifi name
     */
    public String name;

    public String bssid;
    /**
     * 时间发生时间戳
     */
    public long time;

    @Override
    public String toString() {
        return "WifiEntity{" +
                "_id=" + 0 +
                ", sessionId='" + (String) null + '\'' +
                ", name='" + name + '\'' +
                ", time=" + time +
                '}';
    }
}
