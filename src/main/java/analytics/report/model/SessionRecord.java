/*
 * Mutable record of one session; serialize writes start time, end time, session id, app version,
 * network and the parsed ab codes, but never state.
 */
package analytics.report.model;

public class SessionRecord {

    public String sessionId;
    public long startTime;
    public long endTime;
    public int state;
    public String appVersion;
    public String network;
    public String abCodes;

    /**
     * Sets state to 0, the same value the int field would hold by default.
     */
    public SessionRecord() {
        this.state = 0;
    }

    public String toString() {
        return "SessionEntity{session_id='" + this.sessionId + '\'' + ", start_time=" + this.startTime + ", end_time=" + this.endTime + ", state=" + this.state + ", app_version='" + this.appVersion + '\'' + ", network='" + this.network + '\'' + ", ab_codes='" + this.abCodes + '\'' + '}';
    }
}
