/*
 * One entry with a name, time and session id; serialize writes session id, time, then the name if
 * it is non-empty.
 */
package analytics.report.model;

public class WifiRecord {
    public long time;
    public String name;

    public String sessionId;

    public String toString() {
        return "WifiEntity{_id=" + 0 + ", sessionId='" + this.sessionId + '\'' + ", name='" + this.name + '\'' + ", time=" + this.time + '}';
    }
}
