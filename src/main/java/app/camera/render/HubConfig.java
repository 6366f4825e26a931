/*
 * Groups the render params, a small string-keyed object map, the effect render info and the
 * frameStats session lists in one mutable holder.
 */
package app.camera.render;

import app.camera.library.effect.core.render.common.result.ResultSink;
import i.a.c.g.a.v.cache.ItemLists;
import app.egl.engine.EngineController;

import java.util.HashMap;
import java.util.Map;

public class HubConfig {
    public EngineController renderParams;
    public final Map<String, Object> controllers = new HashMap<>(2);
    public ResultSink renderInfo;
    public ItemLists frameStats = new ItemLists();
}
