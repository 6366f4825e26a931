/*
 * Calls onRelease on a PipelineStateListener; inactivePipeline dispatches it last through the
 * callback sink.
 */
package app.camera.input.engine;

import app.camera.feature.PipelineStateListener;
import i.a.c.g.a.camera.util.ListenerRegistry;

public class ReleaseCallback implements ListenerRegistry.Callback2 {
    @Override
    public void accept(Object obj) {
        ((PipelineStateListener) obj).onRelease();
    }
}
