/*
 * Statistics record type whose constructor takes a type, timestamp and params.
 */
package camera.statistics.entry;

public class StatisticsEntry {
    public StatisticsEntry(int type, long timeStamp, String params) {
    }
}
