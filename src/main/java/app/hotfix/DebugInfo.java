/*
 * Read-only view of patch state that the debug binder copies into a Bundle: versions, ids, hash,
 * exceptions, last result and safe mode.
 */
package app.hotfix;

public interface DebugInfo {
    String getBaseAppVersion();

    Throwable getInstallException();

    int getLastResult();

    long getLastTimestamp();

    String getPatchHash();

    String getPatchId();

    Throwable getPatchException();

    String getPatchVersion();

    boolean isSafeMode();
}
