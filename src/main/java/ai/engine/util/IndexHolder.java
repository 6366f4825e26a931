/*
 * Mutable index holder; -1 means no index has been set.
 */
package ai.engine.util;

public final class IndexHolder {
    public int index = -1;
}
