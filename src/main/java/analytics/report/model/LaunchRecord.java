/*
 * Mutable record of one launch; serialize writes start time, duration, session id and source, with
 * source flagged absent when empty.
 */
package analytics.report.model;

public class LaunchRecord {
    public long startTime;
    public String sessionId;
    public double duration;
    public String source;

    public String toString() {
        return "LaunchEntity{start_time=" + this.startTime + ", end_time=" + 0 + ", session_id='" + this.sessionId + '\'' + ", duration=" + this.duration + ", source='" + this.source + '\'' + '}';
    }
}
