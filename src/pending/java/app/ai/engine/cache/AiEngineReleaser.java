/*
 * A named task that releases every GL texture pooled in a camera component's texture cache and
 * then empties that cache's entry map. component and tag must be set before execute runs; tag is
 * only used in the debug log line.
 */
package app.ai.engine.cache;

import i.a.c.g.b.a.frame.state.GlTexture;
import app.fbo.cache.FboSizeIndex;
import ai.detector.handlers.TextureCache;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public final class AiEngineReleaser extends NamedTask {
    public AiEngineCameraComponent component;
    public String tag;

    // Releases every pooled texture and clears the texture cache.
    @Override
    public void execute() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(this.component.tag, this.tag);
        }
        TextureCache cacheManager = this.component.cacheUpdateManager.textureCache;
        FboSizeIndex textureCache = cacheManager.texturePool;
        // Buckets stay in the map; only their textures are released and removed, so the pool ends
        // up holding empty lists.
        for (Map.Entry<String, LinkedList<GlTexture>> entry : textureCache.buckets.entrySet()) {
            LinkedList<GlTexture> value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value.isEmpty()) {
                continue;
            }
            Iterator<GlTexture> iterator = value.iterator();
            while (iterator.hasNext()) {
                GlTexture next = iterator.next();
                // Each texture is released before it is removed through the iterator, so the list
                // can be changed while it is walked.
                next.release();
                iterator.remove();
            }
        }
        // The entry map is cleared last, after the pool buckets are emptied.
        cacheManager.textureCache.clear();
    }

    protected AiEngineReleaser() {
        // The task name passed to NamedTask is null.
        super(null);
    }
}
