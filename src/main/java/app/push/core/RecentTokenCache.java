/*
 * Keeps the most recently added distinct tokens in insertion order, at most 15 of them.
 */
package app.push.core;

import android.text.TextUtils;

import java.util.LinkedList;

//缓存最近几个获取的token 15
public class RecentTokenCache {
    public LinkedList<String> tokens = new LinkedList<>();

    /**
     * Returns true only for a non-empty token that is not already held. Adding a 16th token evicts
     * the oldest one.
     */
    public synchronized boolean addToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        if (tokens.contains(token)) {
            return false;
        }
        tokens.add(token);
        if (tokens.size() > 15) {
            tokens.remove(0);
        }
        return true;
    }

}
