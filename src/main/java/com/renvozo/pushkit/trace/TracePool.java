package com.renvozo.pushkit.trace;

import java.util.LinkedList;

/**
 * The latest trace marks of the push channels (at most 50, oldest dropped first), kept for
 * diagnosis.
 */
public final class TracePool {

    public static final int MAX = 50;
    public static final LinkedList<String> messages = new LinkedList<>();

    public static synchronized void traceMessage(String message) {
        messages.add(System.currentTimeMillis() + " " + message);
        if (messages.size() > MAX) {
            messages.removeFirst();
        }
    }
}
