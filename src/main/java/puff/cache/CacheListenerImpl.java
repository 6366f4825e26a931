/*
 * Empty implementation of the listener that PuffDbHelper requires as a non-null argument.
 */
package puff.cache;

public class CacheListenerImpl implements PuffDbHelper.Listener {
}
