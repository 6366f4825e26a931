package app.render.component;

/**
 * A part of the render pipeline that takes render events.
 */
public interface RenderFeature {
}
