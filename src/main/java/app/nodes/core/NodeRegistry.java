/*
 * Holds shared node state in public fields and has no methods: a render frame, ready and complete
 * flags that start true, a node list, a node array, two listener lists and a lock object.
 */
package app.nodes.core;

import app.media.camera.render.engine.nodes.RenderFrame;

import java.util.ArrayList;
import java.util.List;

public class NodeRegistry {

    public RenderFrame renderer;
    public boolean ready = true;
    public final List<NodeItem> nodeList = new ArrayList<>();
    /**
     * Starts null, unlike nodeList, which is created empty along with the registry.
     */
    public NodeItem[] nodes;
    public boolean complete = true;
    public final List<NodeChangeListener> listeners = new ArrayList<>();
    public final List<NodeChangeListener> pendingListeners = new ArrayList<>();
    public final Object lock = new Object();

    public interface NodeItem {
        int computeLayout(int srcFramebuffer, int dstFramebuffer, int srcTexture, int dstTexture, int width, int height);

        String getName();

        boolean isEnabled();
    }

    public interface NodeChangeListener {
        void onNodeChanged(RenderFrame renderFrame, int nodeId, NodeItem registeredNode, int textureId, int width, int height);
    }
}
