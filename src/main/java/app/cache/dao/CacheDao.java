/*
 * Marker type for the cache DAO; it declares no methods.
 */
package app.cache.dao;

public interface CacheDao {
}
