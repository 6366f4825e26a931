/*
 * Runs each frame through a fixed pipeline and manages the list of output receivers.
 * dispatchTexture passes the frame to each pipeline step in order: first a NodeTextureUpdater,
 * then the inner step. The inner step drops frames from other streams, feeds effect listeners and
 * render nodes, runs the enabled renderer nodes by swapping between two framebuffers, and notifies
 * output listeners. addReceiver and removeReceiver keep the list free of duplicates and prepare or
 * free receiver GL state only while the host is prepared and hasEglListener is set. Removing the
 * last receiver stops the host. CameraConsumer's EGL callbacks set and clear mEffectFrameData.
 */
package app.nodes.core;

import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import app.camera.nodes.CallbackSink;
import media.library.camera.engine.base.nodes.RenderNode;
import media.library.camera.engine.base.nodes.effect.EffectFrameListener;
import app.render.callback.ElementBase;
import i.a.c.g.a.camera.util.BusyLogger;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.BaseProducer;
import app.camera.media.kit.render.core.DetectResult;
import app.camera.producer.Detector.ResultExtras;
import camera.engine.host.CaptureEngineHost;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.RenderRequest;
import i.a.c.g.b.a.frame.state.ViewState;
import app.render.monitor.BuglyLogHelper;
import app.nodes.texture.NodeTextureUpdater;
import media.library.camera.engine.render.arch.output.RenderOutputReceiver;
import app.fbo.cache.FboPool;

import java.util.ArrayList;
import java.util.List;

public class TextureDispatcher implements TextureStep {
    public static final String TAG = "ConsumerDispatcher";

    /**
     * Filled by CameraConsumer.addOutputReceiver; each listener gets onTextureOutput once per
     * rendered frame.
     */
    public final List<OutputListener> outputListeners = new ArrayList<>();

    /**
     * Reused for every frame; it is null between EGL release and the next EGL ready, and during
     * that time effect listeners receive nothing.
     */
    public ViewState mEffectFrameData;

    public List<TextureStep> pipeline;
    public final List<RenderOutputReceiver> outputReceivers;
    public CallbackSink effectEngine;
    /**
     * -1 means no stream; only a positive id matching the frame's timestamp (its stream id, as DrawFrameTask compares it) is rendered.
     */
    public int streamId = -1;
    public final CaptureEngineHost engineHost;
    /**
     * Must be true for addReceiver and removeReceiver to prepare or free a receiver's GL
     * resources.
     */
    public volatile boolean hasEglListener;
    public final Object lock = new Object();

    public NodeRegistry rendererConfig;

    /**
     * Inner per-frame stage, run after NodeTextureUpdater. Example: with streamId 5, a timestamp
     * of 5 is rendered and 6 is skipped; with streamId -1 or 0, every frame is skipped.
     */
    public TextureStep step = new TextureStep() {
        @Override
        public void dispatchTexture(RenderRequest data, FboPool pool) {

            long frameStreamId = data.timestamp;
            boolean frameStreamIsVaild = false;
            if (streamId > 0 && frameStreamId == streamId) {
                frameStreamIsVaild = true;
            }

            if (!frameStreamIsVaild) {
                CameraLogger.debug(TAG, "outputTexture stream data is invalid stream");
                return;
            }

            if (BusyLogger.isEnabled()) {
                BusyLogger.log(TAG, "drawTexture start");
            }

            // Missing effect state only skips the effect listeners; detection, rendering and
            // output still run.
            if (effectEngine != null) {
                if (mEffectFrameData == null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(TAG, "onDispatchTexture mEffectFrameData is " +
                                "null.");
                    }
                } else {
                    mEffectFrameData.changed = data.changed;
                    mEffectFrameData.orientation = data.orientation;
                    mEffectFrameData.deviceOrientation = data.deviceOrientation;
                    mEffectFrameData.textureHeight = data.frameBuffer.getHeight();
                    mEffectFrameData.textureWidth = data.frameBuffer.getWidth();
                    mEffectFrameData.validRect.set(data.validRect);
                    mEffectFrameData.textureMatrix.setValues(data.textureMatrix);
                    mEffectFrameData.viewport.set(data.viewport);

                    data.timeCollector.startProcess("render_texture_callback");
                    ArrayList<ElementBase> features = effectEngine.getElements();
                    for (int i = 0; i < features.size(); i++) {
                        if (features.get(i) instanceof EffectFrameListener) {
                            ((EffectFrameListener) features.get(i)).onFrameData(
                                    mEffectFrameData);
                        }
                    }
                    data.timeCollector.endProcess("render_texture_callback");
                }
            }

            if (BusyLogger.isEnabled()) {
                BusyLogger.log(TAG, "drawTexture onDispatchDetectedData");
            }

            // 实际输出的检测绘制
            DetectResult result = data.detectResult;
            // Only nodes that report needing detect data receive it, looked up by node key in the
            // detector's extras. Each hand-off is timed when time collection is enabled.
            ResultExtras extras;
            if (result != null) {
                extras = (ResultExtras) result.extras;
                if (extras != null) {
                    if (effectEngine != null) {
                        ArrayList<RenderNode> renderNodes = effectEngine.getRenderNodes();
                        int size = renderNodes.size();
                        for (int i = 0; i < size; i++) {
                            RenderNode node = renderNodes.get(i);
                            if (node.isDetectDataRequired()) {
                                Object object = extras.extras.get(renderNodes.get(i).getNodeKey());
                                if (TimeConsumingCollector.enabled) {
                                    data.timeCollector
                                            .startProcess(TimeConsumingCollector.getSendKey(node
                                                    .getNodeKey()));
                                }
                                node.onDetectData(object, data);
                                if (TimeConsumingCollector.enabled) {
                                    Long timeCost =
                                            data.timeCollector.endProcess(TimeConsumingCollector.getSendKey(node.getNodeKey()));
                                    if (timeCost != null) {
                                        BuglyLogHelper.logPauseEnd(TimeConsumingCollector.getSendKey
                                                (node.getNodeKey()), timeCost);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (BusyLogger.isEnabled()) {
                BusyLogger.log(TAG, "drawTexture rendererExecute");
            }

            /// 滤镜渲染
            TextureDispatcher.this.engineHost.setCameraId("renderer");
            FrameBuffer src = data.frameBuffer;

            NodeRegistry rendererConfig = TextureDispatcher.this.rendererConfig;
            // The enabled-node list is rebuilt only while ready is set, and then the flag is
            // cleared. A node enabled or disabled afterwards takes effect only on the first frame
            // after ready is set again.
            if (rendererConfig.ready) {
                rendererConfig.nodeList
                        .clear();
                if (rendererConfig.nodes != null) {
                    for (int i = 0; i < rendererConfig.nodes.length; i++) {
                        if (rendererConfig.nodes[i].isEnabled()) {
                            rendererConfig.nodeList
                                    .add(rendererConfig.nodes[i]);
                        }
                    }
                }
                rendererConfig.ready = false;
            }

            // Second buffer for ping-ponging, obtained from the pool using the source's height and
            // width.
            FrameBuffer dst = pool.obtain(src.getHeight(),
                    src.getWidth());

            data.timeCollector.startProcess("renderer_texture_total");
            for (int index = 0, size = rendererConfig.nodeList
                    .size(); index < size; index++) {
                NodeRegistry.NodeItem proxyItem
                        = rendererConfig.nodeList
                        .get(index);
                int srcTarget = src.texture.getId();
                int srcHeight = src.getHeight();
                int srcWidth = src.getWidth();

                // 判断监听器是否更新
                if (rendererConfig.complete) {
                    // When complete is set, the listener list is copied under the registry lock
                    // and the flag is cleared. The loop below then reads the copy without taking
                    // that lock.
                    synchronized (rendererConfig
                            .lock) {
                        rendererConfig.pendingListeners.clear();
                        rendererConfig.pendingListeners.addAll(rendererConfig
                                .listeners);
                        rendererConfig.complete = false;
                    }
                }

                // Every listener hears about each node before that node runs, with the renderer,
                // the node's index, and the source texture and size.
                int listenerSize = rendererConfig.pendingListeners.size();
                for (int j = 0; j < listenerSize; j++) {
                    rendererConfig.pendingListeners.get(j)
                            .onNodeChanged(rendererConfig.renderer, index,
                                    proxyItem, srcTarget, srcHeight, srcWidth);
                }

                data.timeCollector.startProcess(proxyItem.getName());
                // computeLayout returns the id of the texture that holds its output. Example: src
                // A, dst B; node one returns B, so they swap to src B, dst A. Node two then
                // returns B, the current source, so it drew in place and nothing swaps.
                int returnValue = proxyItem.computeLayout(src.fboId, dst.fboId,
                        src.texture.getId(),
                        dst.texture.getId(),
                        src.getHeight(), src.getWidth());

                // the node wrote into dst: dst becomes the source of the next node
                if (returnValue == dst.texture.getId()) {
                    FrameBuffer temp = src;
                    src = dst;
                    dst = temp;
                } else if (returnValue != src.texture.getId()) {
                    // Any other id is logged and ignored, leaving src as the input for the next
                    // node.
                    CameraLogger.error("RendererManager",
                            "invalid result texture");
                }
                Long timeCost = data.timeCollector.endProcess(proxyItem.getName());
                if (timeCost != null) {
                    BuglyLogHelper.logPauseEnd(proxyItem.getName(), timeCost);
                }
            }

            data.timeCollector.endProcess("renderer_texture_total");

            // The spare buffer goes back to the pool and the last output becomes the frame's
            // buffer. With no enabled nodes, dst is returned unused and the frame keeps its
            // original buffer.
            pool.recycle(dst);
            data.frameBuffer = src;

            /// 分发处理
            TextureDispatcher.this.engineHost.setCameraId("sendTexture");
            // Every render node, not only those needing detect data, gets its extras through
            // onSendData, and only for frames whose changed flag is clear.
            DetectResult detectResult = data.detectResult;
            if (detectResult != null) {
                Object rawObject = detectResult.extras;
                if (rawObject != null) {
                    if (effectEngine != null) {
                        ResultExtras resultExtras = (ResultExtras) rawObject;
                        ArrayList<RenderNode> renderNodes = effectEngine.getRenderNodes();
                        int size = renderNodes.size();
                        for (int i = 0; i < size; i++) {
                            RenderNode node = renderNodes.get(i);
                            Object object = resultExtras.extras.get(renderNodes.get(i).getNodeKey());
                            if (!data.changed) {
                                String tag = node.getNodeKey();
                                BuglyLogHelper.logPauseStart(TimeConsumingCollector.getSendKey
                                        (tag));
                                node.onSendData(object);

                                BuglyLogHelper.logPauseEndByKey(TimeConsumingCollector.getSendKey(tag));
                            }
                        }
                    }
                }
            }

            // Output listeners are told on every rendered frame, changed ones included, with the
            // detect result, which may be null.
            int outputSize = outputListeners.size();
            for (int i = 0; i < outputSize; i++) {
                outputListeners.get(i).onTextureOutput(data.detectResult, data.changed);
            }

            if (BusyLogger.isEnabled()) {
                BusyLogger.log(TAG, "drawTexture complete");
            }
        }
    };

    /**
     * Pipeline order matters: NodeTextureUpdater runs first and reaches this dispatcher through
     * DispatcherRef, then the inner step renders and dispatches. The registry has no renderer
     * until CameraConsumer.prepare assigns one.
     */
    public TextureDispatcher(CaptureEngineHost host) {
        List<TextureStep> pipeline = new ArrayList<>();
        NodeTextureUpdater proxy = new NodeTextureUpdater();
        pipeline.add(proxy);
        proxy.host = new DispatcherRef(this);

        pipeline.add(step);
        this.pipeline = pipeline;
        this.outputReceivers = new ArrayList<>();
        /**
         * 默认的渲染管线
         */
        NodeRegistry rendererConfig = new NodeRegistry();
        this.rendererConfig = rendererConfig;
        this.engineHost = host;
    }

    /**
     * A receiver already in the list is ignored. Otherwise it is added even when the host isn't
     * prepared. GL preparation happens here only when the host is prepared and hasEglListener is
     * set, using the host's output context or, when that is null, its input.
     */
    public final void addReceiver(RenderOutputReceiver receiver) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "handleAddOutputReceiver:" + receiver);
        }
        boolean hasOutputBuffer = outputReceivers.contains(receiver);
        if (hasOutputBuffer) {
            CameraLogger.debug(TAG, "handleAddOutputReceiver failed, it was added!");
            return;
        }

        outputReceivers.add(receiver);
        if (!engineHost.isPrepared()) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(TAG, "the curr state is " + engineHost.getMode()
                        + ",it isn't required to release the output gl resource");
            }
            return;
        }

        if (hasEglListener) {
            receiver.prepareGl((engineHost.getOutput() == null ? engineHost.getInput() :
                    engineHost.getOutput()));
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.warn(TAG, "add a receiver success,but eglEngineListener is not" +
                        " exists,do not notify outputReceiver to prepare gl resource");
            }
        }
    }

    /**
     * An unknown receiver is ignored. GL resources are freed only while the host is prepared and
     * hasEglListener is set. The host is stopped once the list becomes empty, but only on a
     * prepared host, since the earlier return skips that check otherwise.
     */
    public final void removeReceiver(RenderOutputReceiver outputReceiver) {
        CameraLogger.debug(TAG, "handleRemoveOutputReceiver");
        boolean success = outputReceivers.remove(outputReceiver);
        if (!success) {
            CameraLogger.debug(TAG, "handleRemoveOutputReceiver failed, it is not exist!");
            return;
        }

        if (!engineHost.isPrepared()) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(TAG, "the curr state is " + engineHost.getMode()
                        + ",it isn't required to release the output gl resource");
            }
            return;
        }

        if (hasEglListener) {
            outputReceiver.releaseGl();
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.warn(TAG, "remove a receiver success,but eglEngineListener is" +
                        " not " +
                        "exists,do not notify outputReceiver to release gl resource");
            }
        }

        if (outputReceivers.size() == 0) {
            engineHost.stop();
        }
    }

    /**
     * Every step receives the same request and pool, so changes a step makes to data, such as
     * replacing the frame buffer, are seen by the next step.
     */
    @Override
    public void dispatchTexture(RenderRequest data, FboPool pool) {
        for (int index = 0, size = pipeline.size(); index < size; index++) {
            pipeline.get(index).dispatchTexture(data,
                    pool);
        }
    }

    /**
     * Called once per rendered frame after all nodes have run; changed mirrors the frame flag that
     * also suppresses onSendData.
     */
    public interface OutputListener extends BaseProducer.Listener {
        void onTextureOutput(DetectResult result, boolean changed);
    }
}
