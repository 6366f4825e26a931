/*
 * Exposes a single boolean check that takes no arguments.
 */
package app.cache.download;

public interface ExtraModelChecker {
    public boolean checkExtraModelExist();
}
