/*
 * Keeps string key/value pairs in insertion order, using two parallel lists in which index i of
 * keys matches index i of values.
 */
package app.net.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ParamList  {

    public ArrayList<String> keys = new ArrayList();
    public ArrayList<String> values = new ArrayList();

    public ParamList() {
    }

    /**
     * Empty or null keys are dropped and duplicates are kept. toMap then keeps the last value:
     * add("a","1") followed by add("a","2") maps a to 2.
     */
    public void add(String key, String value) {
        if(!TextUtils.isEmpty(key)) {
            this.keys.add(key);
            this.values.add(value);
        }

    }

    /**
     * Adds only when the key is not yet present, so the first value wins.
     */
    public void addIfAbsent(String key, String value) {
        if(!TextUtils.isEmpty(key)) {
            boolean contains = this.keys.contains(key);
            if(contains) {
                return;
            }
            this.keys.add(key);
            this.values.add(value);
        }
    }

    public HashMap<String, String> toMap() {
        HashMap map = new HashMap(this.keys.size());
        int i = 0;
        while(true) {
            if(i < this.keys.size() && i < this.values.size()) {
                map.put(this.keys.get(i), this.values.get(i));
                ++i;
                continue;
            }
            return map;
        }
    }


    public String getKeyAt(int position) {
        // Out-of-range positions return an empty string instead of throwing.
        return position >= 0 && position < this.keys.size()?this.keys.get(position):"";
    }
}
