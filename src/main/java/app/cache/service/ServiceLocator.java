/*
 * Returns a service object for a given Class, typed as Object.
 */
package app.cache.service;

public interface ServiceLocator {
    Object getService(Class clz);
}
