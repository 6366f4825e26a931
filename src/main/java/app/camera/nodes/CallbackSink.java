package app.camera.nodes;

import app.camera.feature.RenderNode;
import app.feature.CameraFeature;
import app.feature.RenderBinderBase;
import app.media.camera.render.base.feature.CameraEventCallback;
import app.media.capture.sdk.camera.node.listener.LayoutListener;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;
import app.provider.AiProviderBase;
import app.render.callback.ElementBase;
import app.render.callback.ElementListCallback;
import app.render.callback.MarkerCallback;
import i.a.c.g.a.camera.util.ListenerRegistry;

import java.util.ArrayList;

/**
 * The camera hub's node list: every part that takes part in the camera's events (detector
 * components, AI providers, render and state components) is bound here once, in binding order,
 * and the hub and its parts walk the list to reach the ones of a given kind.
 */
public class CallbackSink {
    public final String tag;
    private final ArrayList<ElementBase> elements = new ArrayList<>();
    private final ArrayList<MarkerCallback> markerCallbacks = new ArrayList<>();
    private final ArrayList<RenderNode> nodeProviders = new ArrayList<>();
    private final LayoutGroup layoutGroup = new LayoutGroup();
    private final ArrayList<media.library.camera.engine.base.nodes.RenderNode> renderNodes = new ArrayList<>();
    /** Set by the hub's builder once the hub is built; a texture pass before that is logged. */
    public boolean built;
    /** The bound texture providers, in binding order. */
    public final ArrayList<CameraEventCallback> callbacks = new ArrayList<>();

    public CallbackSink(String tag) {
        this.tag = tag;
    }

    /**
     * Binds an element; one bound twice stays once in the list. A binder keeps this list.
     */
    public void onSourceBound(ElementBase element) {
        if (!elements.contains(element)) {
            elements.add(element);
            if (element instanceof RenderBinderBase) {
                ((RenderBinderBase) element).setCallbackSink(this);
            }
            // A camera node is handed the list it is bound to (the hub's nodes).
            if (element instanceof app.media.capture.sdk.camera.node.listener.LifecycleListener) {
                ((app.media.capture.sdk.camera.node.listener.LifecycleListener) element).onPreviewParamsChanged(this);
            } else if (element instanceof app.media.capture.sdk.camera.node.listener.CameraLifecycle) {
                ((app.media.capture.sdk.camera.node.listener.CameraLifecycle) element).onPreviewParamsChanged(this);
            } else if (element instanceof LayoutListener) {
                ((LayoutListener) element).onPreviewParamsChanged(this);
            }
            if (element instanceof MarkerCallback) {
                markerCallbacks.add((MarkerCallback) element);
            }
            if (element instanceof RenderNode) {
                nodeProviders.add((RenderNode) element);
            }
            if (element instanceof LayoutListener) {
                layoutGroup.listeners.add((LayoutListener) element);
            }
            if (element instanceof AiProviderBase) {
                ((AiProviderBase) element).setListener(this);
            }
            if (element instanceof media.library.camera.engine.base.nodes.RenderNode) {
                renderNodes.add((media.library.camera.engine.base.nodes.RenderNode) element);
            }
            if (element instanceof CameraEventCallback) {
                callbacks.add((CameraEventCallback) element);
            }
            // An element that lists further features (its modules, lifecycle relays, focus parts)
            // has them bound right after itself.
            if (element instanceof ElementListCallback) {
                ArrayList<CameraFeature> listed = new ArrayList<>();
                ((ElementListCallback) element).onElementsChanged(listed);
                for (int i = 0; i < listed.size(); i++) {
                    onSourceBound(listed.get(i));
                }
            }
        }
    }

    /** Binds a listed feature; only elements take part in the hub's events. */
    public void onSourceBound(CameraFeature feature) {
        if (feature instanceof ElementBase) {
            onSourceBound((ElementBase) feature);
        }
    }

    public ArrayList<ElementBase> getElements() {
        return elements;
    }

    /**
     * The bound elements that are MarkerCallbacks (open state, frame, capture and detect filter
     * nodes), in binding order.
     */
    public ArrayList<MarkerCallback> getMarkerCallbacks() {
        return markerCallbacks;
    }

    /**
     * The bound detection nodes, in binding order; the Detector runs the enabled ones on each frame.
     */
    public ArrayList<RenderNode> getNodeProviders() {
        return nodeProviders;
    }

    /** The bound nodes that draw detection results, in binding order. */
    public ArrayList<media.library.camera.engine.base.nodes.RenderNode> getRenderNodes() {
        return renderNodes;
    }

    /**
     * The bound elements that are camera layout listeners, in binding order, and the lifecycle
     * listeners registered with the hub beside its nodes.
     */
    public LayoutGroup getLayoutGroup() {
        return layoutGroup;
    }

    public static final class LayoutGroup {
        public final ArrayList<LayoutListener> listeners = new ArrayList<>();
        public final ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<>();
    }

    /**
     * Hands every bound element that is a type to callback, in binding order.
     */
    @SuppressWarnings("unchecked")
    public void dispatch(Class<?> type, ListenerRegistry.Callback2 callback) {
        for (int i = 0; i < elements.size(); i++) {
            ElementBase element = elements.get(i);
            if (type.isInstance(element)) {
                callback.accept(element);
            }
        }
    }
}
