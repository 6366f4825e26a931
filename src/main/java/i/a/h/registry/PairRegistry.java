/*
 * Keeps a process-wide list of (config, coordinates) string pairs, where register adds a pair only
 * if no stored pair matches both values.
 */
package i.a.h.registry;

import android.util.Pair;

import java.util.Vector;

public class PairRegistry {
    public static Vector<Pair<String,String>> pairs = new Vector<>();
    public static void register(String config, String coordinates) {
        for(Pair<String,String> p:pairs) {
            if ( p.second.equals(coordinates) && p.first.equals(config) ) return;
        }
        pairs.add(new Pair<String, String>(config,coordinates));
    }
}
