/*
 * Element whose output can be switched on or off with setEnabled.
 */
package ai.engine.callback;

import app.render.callback.ElementBase;

public interface SegmentCallback extends ElementBase {

    void setEnabled(boolean enabled);

}
