package app.ai.engine.cache;

/**
 * Two per-frame flags that start false.
 */
public final class DetectorFrameData {
    public boolean cacheValid;
    public boolean frameReady;
}
