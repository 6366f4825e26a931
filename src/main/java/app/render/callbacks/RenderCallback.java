/*
 * Declares a render callback's queries and switches: feature checks, handle, readiness, flags and
 * activation.
 */
package app.render.callbacks;

public interface RenderCallback {

    boolean hasFeature(String feature);
    Object getHandle();
    boolean isReady();
    boolean applyFlags(boolean enable, boolean forceReenable);
    void setActive(boolean active);
    boolean isEnabled();

}
