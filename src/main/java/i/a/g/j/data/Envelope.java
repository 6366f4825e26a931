/*
 * Holds a label and a map of extra values; the no-argument constructor leaves both null.
 */
package i.a.g.j.data;

import java.util.HashMap;

public class Envelope {
    public String label;
    public HashMap<String,Object> extras;

    public Envelope() {
        this(null, null);
    }


    public Envelope(String a_label, HashMap<String,Object> a_extras) {
        label = a_label;
        extras = a_extras;
    }
}
