/*
 * Bundles a timestamp, a text and an HttpRequest value, each assigned exactly as passed to the
 * constructor.
 */
package i.a.g.j.data;

import app.http2.HttpRequest;

public class Record {
    public long timestamp;
    public String text;
    public HttpRequest options;

    public Record(long timestamp, String text, HttpRequest options) {
        this.timestamp = timestamp;
        this.text = text;
        this.options = options;
    }
}
