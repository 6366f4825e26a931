/*
 * Mutable key and value string pair used as one event attribute.
 */
package analytics.report.model;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue() {
    }
}
