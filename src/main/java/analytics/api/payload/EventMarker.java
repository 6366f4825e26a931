/*
 * Declares EventMarker, an empty interface with no methods to implement.
 */
package analytics.api.payload;

public interface EventMarker {
}
