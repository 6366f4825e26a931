/*
 * Runs all enabled render nodes for one frame against a shared RenderContext and gathers their
 * output into one DetectResult taken from a static pool. detect resets each AI provider's frame
 * countdown, then runNodes chooses the node list: the nodes field if set, otherwise nodeSource's
 * providers minus AI providers with a positive frameInterval. It keeps the enabled nodes. With one
 * such node it runs inline. With more, one task per node goes to TaskExecutor and the caller
 * blocks on a CyclicBarrier until every task arrives. In that case all nodes write into the same
 * result object from different threads.
 */
package app.camera.producer;

import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import app.camera.thread.NamedTask;
import app.camera.thread.TaskExecutor;

import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.ObjectPool;
import app.camera.feature.AiProviderBase;
import app.camera.nodes.CallbackSink;
import app.camera.feature.RenderNode;
import app.camera.media.kit.render.core.DetectResult;
import i.a.c.g.b.a.frame.state.RenderContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;

/**
 *  检测控制器: 生产结果者
 */
public class Detector implements DetectorMarker {
    /**
     * One pool serves every Detector instance; obtainResult draws from it and builds a new result
     * when it is empty.
     */
    public static ObjectPool<DetectResult> resultPool;
    /**
     * When non-null this list is used as is, skipping the frameInterval filtering of nodeSource's
     * providers.
     */
    public List<RenderNode> nodes;
    public CallbackSink nodeSource;
    /**
     * Has one party per enabled node plus one for the calling thread.
     */
    public CyclicBarrier barrier; // sync
    /**
     * Node count the current barrier was built for, compared each frame to decide whether to
     * rebuild it.
     */
    public int barrierSize;
    /**
     * Volatile so a pause set on another thread is seen by the next detect call.
     */
    public volatile boolean paused;
    /**
     * Scratch list reused every frame; runNodes clears it before refilling.
     */
    public final List pendingNodes;
    public ArrayList<RenderNode> activeNodes = new ArrayList<>();

    static {
        resultPool = new ObjectPool<>(4);
    }

    public Detector() {
        this.paused = false;
        this.pendingNodes = new ArrayList();
    }

    public DetectResult detect(RenderContext context) {
        if (this.paused) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("Detector", "Stop Detection after onPause() is called.");
            }

            // Paused frames still get a result object, but no node runs.
            return obtainResult();
        } else {
            DetectResult result = obtainResult();
            TimeConsumingCollector collector = context.timeCollector;

            if (collector != null) {
                collector.startProcess("primary_all_required_detections");
            }
            ArrayList<RenderNode> nodeProviders = this.nodeSource.getNodeProviders();
            if (nodeProviders == null) {
                CameraLogger.error("Detector", "run detect but nodesProviders is null");
            } else {
                // Copies frameInterval into frameCountdown for each AI provider.
                for(int i=0; i< nodeProviders.size(); i++){
                    if(nodeProviders.get(i) instanceof AiProviderBase){
                        ((AiProviderBase) nodeProviders.get(i)).frameCountdown = ((AiProviderBase) nodeProviders.get(i)).frameInterval;
                    }
                }

                this.runNodes(context, result);
                if (collector != null) {
                    collector.endProcess("primary_all_required_detections");
                }
            }
            return result;
        }
    }

    public void runNodes(RenderContext context, DetectResult result) {
        List openNodeProviders = this.nodes;
        if (openNodeProviders == null) {
            ArrayList nodeProviders = this.nodeSource.getNodeProviders();
            this.pendingNodes.clear();
            openNodeProviders = this.pendingNodes;

            for(int i =0; i< nodeProviders.size(); i++){
                boolean open = true;
                // Interval-driven AI providers are left out of this frame's list: a frameInterval
                // of 0 keeps a provider, 3 drops it.
                if (nodeProviders.get(i) instanceof AiProviderBase && ((AiProviderBase) nodeProviders.get(i)).frameInterval > 0) {
                    open = false;
                }
                if (open) {
                    openNodeProviders.add(nodeProviders.get(i));
                }
            }

        }

        int nodeCount = openNodeProviders.size();
        this.activeNodes.clear();
        int openNodeCount = 0;

        int i;
        for(i=0; i<nodeCount; i++){
            if(((RenderNode) openNodeProviders.get(i)).isEnabled()){
                ++openNodeCount;
                this.activeNodes.add((RenderNode) openNodeProviders.get(i));
            }
        }

        boolean isSingle = true;
        if (openNodeCount > 1) {
            // Example: 3 enabled nodes build a barrier of 4 parties. If the next frame also has 3,
            // it is reused. If it has 2, a new 3-party barrier replaces it.
            if (this.barrier == null || openNodeCount != barrierSize) {
                this.barrier = new CyclicBarrier(openNodeCount + 1);
                this.barrierSize = openNodeCount;
            }
            isSingle = false;
        }

        if (!isSingle) { // 多
            int size = this.activeNodes.size();

            for (i = 0; i < size; ++i) {

                RenderNode renderNode = this.activeNodes.get(i);
                TaskExecutor.submit(new NamedTask(renderNode.getName() + "_Count_"+ size) {
                    @Override
                    public void execute() {
                        // Enabled state is checked again on the worker, but the task still reaches
                        // await when disabled; skipping await would leave the caller waiting for a
                        // party that never arrives.
                        if (renderNode.isEnabled()) { //  子节点 Async
                            Detector.this.detectAsyncAndWait(context, result, renderNode);
                        }
                        if (barrier != null) {
                            try {
                                barrier.await();
                            } catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            } catch (BrokenBarrierException brokenBarrierException) {
                                brokenBarrierException.printStackTrace();
                            }
                        }
                    }
                });
            }
            if (barrier != null) {
                try {
                    // Caller is the extra party, so this returns only after every submitted node
                    // task has finished its detect.
                    barrier.await();
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                } catch (BrokenBarrierException brokenBarrierException) {
                    brokenBarrierException.printStackTrace();
                }
            }
            // Puts the barrier back in its initial state before it is reused on the next frame.
            barrier.reset();

        } else { // 仅一个
            // At most one node is enabled here, so this loop runs zero or one detect on the
            // calling thread.
            int size = openNodeProviders.size();
            for (i = 0; i < size; ++i) {
                RenderNode renderNode = (RenderNode) openNodeProviders.get(i);
                if (renderNode.isEnabled()) {//  子节点 Sync

                    String name = renderNode.getName();
                    TimeConsumingCollector collector = context.timeCollector;
                    if (collector != null) {
                        collector.startProcess(name);
                    }
                    renderNode.detect(context, result);

                    if (collector != null) {
                        collector.endProcess(name);
                    }
                }
            }
        }
    }

    /**
     * Runs on a worker thread and times one node's detect under the node's name in the shared
     * collector.
     */
    private void detectAsyncAndWait(RenderContext context, DetectResult result, RenderNode node) {
        String name = node.getName();
        TimeConsumingCollector collector = context.timeCollector;
        if (collector != null) {
            collector.startProcess(name);
        }
        node.detect(context, result);
        if (collector != null) {
            collector.endProcess(name);
        }
    }

    /**
     * New results get a fresh ResultExtras. Pooled ones come back with whatever state they held.
     */
    public final DetectResult obtainResult() {
        DetectResult result = resultPool.acquire();
        if (result == null) {
            result = new DetectResult();
            result.extras = new ResultExtras();
        }

        return result;
    }

    /** Properties. key/value map. */
    public static class ResultExtras {
        public final Map<String, Object> extras;

        public ResultExtras() {
            // A ConcurrentHashMap lets several threads put entries without outside locking; 8 is
            // its initial capacity.
            this.extras = new ConcurrentHashMap(8);
        }
    }
}
