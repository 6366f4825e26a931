/*
 * Marker interface with no methods; ImageLoadRequest casts the configured instance to
 * UrlSchemeChecker.
 */
package app.glide.loader.request;

public interface ImageLoaderConfig {
}
