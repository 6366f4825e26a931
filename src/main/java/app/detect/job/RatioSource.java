/*
 * Declares an empty interface; it adds no methods to any type implementing it.
 */
package app.detect.job;

public interface RatioSource {
}
