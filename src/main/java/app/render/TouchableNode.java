package app.render;

import app.render.callback.ElementBase;

/**
 * A bound element that takes touches only while the effect's data requirement asks for them; the
 * effect renderer switches it on each requirement change.
 */
public interface TouchableNode extends ElementBase {
    void setTouchEnabled(boolean enabled);
}
