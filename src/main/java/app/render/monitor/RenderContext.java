/*
 * An empty class whose instances carry no state or behaviour.
 */
package app.render.monitor;

public class RenderContext {
}
