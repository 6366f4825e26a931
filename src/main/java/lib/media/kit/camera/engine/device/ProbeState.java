/*
 * Holds a volatile version set at construction, plus flags and a timestamp that start at zero.
 */
package lib.media.kit.camera.engine.device;

public class ProbeState
    {
        public volatile int version;
        public int flags = 0;
        public long timestamp = 0L;

        public ProbeState(final int cachedVersion) {
            this.version = cachedVersion;
        }
    }
