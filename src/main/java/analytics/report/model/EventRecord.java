/*
 * Plain holder for one recorded event, whose fields serialize writes in order: session id, start
 * time, event id, duration, each attribute pair, then the label.
 */
package analytics.report.model;

import java.util.ArrayList;
import java.util.List;

public class EventRecord {
    public String sessionId;
    public String eventId;
    public long startTime;
    public double duration;
    public String label;
    public List<KeyValue> attributes = new ArrayList();
    public long recordId;

    public String toString() {
        return "{session_id='" + this.sessionId + '\'' + ", event_id='" + this.eventId + '\'' + ", start_time=" + this.startTime + ", end_time=" + 0 + ", duration=" + this.duration + '}';
    }
}
