package sdk.analytics.lib.core.page.tracker;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * The page tracker: the lifecycle state (1 created, 2 started) of every live page instance, by
 * process id. Callers lock on it to read {@link #pageStates}.
 */
public final class ChannelHandler {
    public final SparseArray<SparseIntArray> pageStates = new SparseArray<>();

    /** The number of live (not destroyed) pages of all processes. */
    public synchronized int nextId() {
        int size = 0;
        for (int i = 0; i < pageStates.size(); i++) {
            size += pageStates.valueAt(i).size();
        }
        return size;
    }

    /** Records the page's new state; answers its previous one, or defaultState for a new page. */
    public synchronized int recordState(int pid, int instance, int state, int defaultState) {
        SparseIntArray states = pageStates.get(pid);
        if (states == null) {
            states = new SparseIntArray();
            pageStates.put(pid, states);
        }
        int prev = states.get(instance, defaultState);
        states.put(instance, state);
        return prev;
    }

    /** Forgets a destroyed page; answers its last state, or defaultState if it was not tracked. */
    public synchronized int recordDestroy(int pid, int instance, int defaultState) {
        SparseIntArray states = pageStates.get(pid);
        if (states == null) {
            return defaultState;
        }
        int prev = states.get(instance, defaultState);
        states.delete(instance);
        if (states.size() == 0) {
            pageStates.remove(pid);
        }
        return prev;
    }
}
