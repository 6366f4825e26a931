/*
 * Declares an empty generic marker type for render hub protocols.
 */
package app.render.hub;

public interface RenderProtocol<MTRenderController extends Object> {
}
