/*
 * One page visit within a session; serialize writes its page id, start time and end time, grouped
 * under SessionPages.
 */
package analytics.report.model;

public class PageRecord {
    public String sessionId;
    public long startTime;
    public String pageId;
    public long endTime;

    public String toString() {
        return "{session_id='" + this.sessionId + '\'' + ", page_id='" + this.pageId + '\'' + ", start_time=" + this.startTime + ", end_time=" + this.endTime + '}';
    }
}
