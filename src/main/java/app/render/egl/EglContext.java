/*
 * Declares an empty type, which BaseRenderHub casts to CameraSupportChecker whenever it uses it.
 */
package app.render.egl;

public interface EglContext {
}
