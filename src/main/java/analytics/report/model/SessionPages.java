/*
 * Groups the page records of one session id so serialize can write them as one nested collection.
 */
package analytics.report.model;

import java.util.ArrayList;
import java.util.List;

public class SessionPages {
    public String sessionId;
    public List<PageRecord> pages = new ArrayList();

    public String toString() {
        return "{session_id='" + this.sessionId + '\'' + ", pages=" + this.pages + '}';
    }
}
