/*
 * Runs each enabled camera event callback on a render request and times each one when the request
 * carries a collector. dispatchTexture reaches the callbacks through the host, which it casts to
 * DispatcherRef. It does nothing when there is no host or no byte buffer data.
 */
package app.nodes.texture;

import app.camera.nodes.CallbackSink;
import app.media.camera.render.base.feature.CameraEventCallback;
import i.a.c.g.a.camera.util.CameraLogger;
import app.fbo.cache.FboPool;
import app.nodes.core.DispatcherRef;
import app.nodes.core.TextureStep;
import i.a.c.g.b.a.frame.state.RenderRequest;
import app.render.monitor.BuglyLogHelper;
import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import java.util.ArrayList;

public class NodeTextureUpdater implements TextureStep {

    public interface Owner {
    }

    public Owner host;

    @Override
    public void dispatchTexture(RenderRequest request, FboPool pool) {
        Owner owner = this.host;
        if (owner == null) {
            return;
        }
        if (request.byteBuffer.data == null) {
            return;
        }
        // host must also implement DispatcherRef or this cast throws ClassCastException; a null
        // effectEngine skips all callbacks.
        CallbackSink callbackSink = ((DispatcherRef) owner).dispatcher.effectEngine;
        if (callbackSink != null) {
            // An unbuilt sink is only logged, and only when logging is on, while the callbacks
            // below still run.
            if (!callbackSink.built && CameraLogger.enabled) {
                CameraLogger.error("NodesServer", "nodesTextureProviderList, the build is not complete");
            }
            ArrayList<CameraEventCallback> callbacks = callbackSink.callbacks;
            int size = callbacks.size();
            // Runs each enabled provider and reports its time cost when a collector is attached.
            for (int i = 0; i < size; i++) {
                CameraEventCallback callback = callbacks.get(i);
                if (callback.isEnabled()) {
                    String key = callback.getName();
                    TimeConsumingCollector collector = request.timeCollector;
                    if (collector != null) {
                        collector.startProcess(key);
                    }
                    callback.dispatch(request);
                    // timeCollector is read again after dispatch, so endProcess goes to whatever
                    // collector is attached at that point, and a null cost skips the log.
                    TimeConsumingCollector collector2 = request.timeCollector;
                    if (collector2 != null) {
                        Long cost = collector2.endProcess(key);
                        if (cost != null) {
                            BuglyLogHelper.logPauseEnd(key, cost);
                        }
                    }
                }
            }
        }
    }
}
