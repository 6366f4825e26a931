/*
 * Manages one camera hub's preview engine and its hand-over with other hubs that share a
 * HubConfig. The constructor either reuses a HubConfig and its engine, handed over through
 * SharedStore under "common_resource", or builds new ones. It then creates the CameraPreviewEngine
 * and registers a SessionListener on the layout group. isReady activates this hub: it deactivates
 * the other hub reported active, turns the shared pending-session list into a state code of -1, 0
 * or 1, and passes that code to both doInactive and doActive. flushPendingHandlers pushes the
 * combined node list into the preview dispatcher's renderer registry.
 */
package app.camera.render;

import android.os.Bundle;

import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import app.render.hub.control.HubControl;
import app.camera.library.effect.core.render.common.result.ResultSink;
import i.a.c.g.a.v.cache.ItemLists;
import i.a.c.g.a.v.cache.SessionListener;
import i.a.c.g.a.v.cache.SharedStore;
import i.a.c.g.a.v.i.holder.CameraHolder;
import i.a.c.g.a.camera.util.CameraLogger;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import app.camera.nodes.CallbackSink;
import camera.sdk.device.PictureUtils;
import app.egl.engine.EglEngineQueue;
import app.egl.engine.EngineController;
import app.camera.input.engine.CameraPreviewEngine;
import app.camera.input.engine.FpsManager;
import app.nodes.core.NodeRegistry;
import camera.input.source.SourceCallback;
import lib.media.kit.camera.engine.device.ImageReaderSupport;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * BuilderType is the hub's own builder type, but the constructor further requires the param to be
 * a CameraHub.Builder.
 */
public abstract class AbstractCameraHub<BuilderType extends CameraHubCore.Params<BuilderType>> implements CameraHubCore {

    public String logTag;

    /**
     * Maps a component interface class to its callback, the shape that
     * ExposureComponent.registerComponent writes into.
     */
    public final Map<Class<?>, SourceCallback> hooks = new HashMap<>(4);

    /**
     * Shared by every hub built from the same common resource; its frameStats lists (sessions and
     * pendingSessions) coordinate activation across those hubs.
     */
    public HubConfig hubContext;
    public final CameraPreviewEngine cameraLoop;
    public final CallbackSink config;

    /**
     * Taken from the common resource's renderParams, else the engine passed to the constructor,
     * else a new EglEngineQueue, in that order.
     */
    public EngineController engine;
    public final List<NodeRegistry.NodeItem> pendingHandlers = new LinkedList<>();

    @Override
    public boolean isReady() {
        long start = PictureUtils.nanoTime();
        if (CameraLogger.enabled) {
            CameraLogger.debug(logTag, "[ActiveLifecycle]active,mActiveCount:" + activeCount);
        }
        // activeCount only holds 0 or 1: it is raised here only from 0, lowered in doInactive only
        // from 1 or more, and set to 0 or 1 by setActiveState, so a second call while active is
        // refused.
        if (activeCount > 0) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(logTag, "[ActiveLifecycle]doActive too many times,mActiveCount:" + activeCount);
            }
            return false;
        }
        ++activeCount;
        // manage hubList
        ItemLists manager = hubContext.frameStats;
        int activeHubIndex = -1;
        // The scan skips this hub. The hub reported active is remembered for deactivation, and
        // hubs that are only resumed are forced back to inactive with a count of 0.
        for (int i = 0; i < manager.sessions.size(); i++) {
            if (this != manager.sessions.get(i)) {
                if (manager.sessions.get(i).isActive2()) {
                    if(activeHubIndex >= 0 && CameraLogger.enabled){
                        //activeHubIndex大于等于0时表示在list里面有已经被激活的hub了
                        //而list里本来就应该只有至多一个为active的hub
                        CameraLogger.error("HubListManager", "there are more than 1 active hubs in the hubList,last active hub "
                                + "index:" + activeHubIndex + ",current index:" + i);
                    }
                    // If several hubs report active, the last one found wins and only it is
                    // deactivated below.
                    activeHubIndex = i;
                } else if(manager.sessions.get(i).isResumed()){
                    manager.sessions.get(i).setActiveState(false);
                }
            }
        }

        // The code is 0 right after a doInactive(0) on this hub, -1 when this hub was already
        // pending (the active hub is then dropped from the list), and 1 when this hub is newly
        // added. Example: with pendingSessions holding only A, a call on A while B is active gives
        // -1 and removes B; a call on C gives 1 and adds C.
        int futureMActiveHubIndexState = 0;
        if (skipActivate) {
            skipActivate = false;
        } else {
            if (manager.pendingSessions.contains(this)) {
                futureMActiveHubIndexState = -1;
                if (activeHubIndex >= 0 && manager.sessions.size() > activeHubIndex) {
                    manager.pendingSessions.remove(manager.sessions.get(activeHubIndex));
                }
            } else {
                manager.pendingSessions.add(this);
                futureMActiveHubIndexState = 1;
            }
        }
        // The old hub is torn down before this one is activated, and both receive the same code.
        if (activeHubIndex >= 0) {
            manager.sessions.get(activeHubIndex).doInactive(futureMActiveHubIndexState);
        }
        // 然后再自己激活
        doActive(futureMActiveHubIndexState);
        long end = PictureUtils.nanoTime();
        if (CameraLogger.enabled) {
            CameraLogger.debug(logTag, "active time duration:" + PictureUtils.toMillis(end - start));
        }
        return true;
    }

    /**
     * Sets the default-active flag and the matching count directly, with no pipeline call; isReady
     * uses it to clear hubs that are resumed but not active.
     */
    public void setActiveState(boolean active) {
        cameraLoop.engineHelper.status.defaultActive = active;
        activeCount = active?1:0;
    }

    /**
     * Set by doInactive(0) and consumed by the next isReady, which then leaves pendingSessions
     * untouched and activates with code 0.
     */
    public boolean skipActivate;

    public int activeCount;

    public void doActive(int futureMActiveHubIndexState) {
        long start = PictureUtils.nanoTime();
        if (CameraLogger.enabled) {
            CameraLogger.debug(logTag, "[ActiveLifecycle]doActive");
        }
        cameraLoop.engineHelper.activePipeline(false, futureMActiveHubIndexState);
        long end = PictureUtils.nanoTime();
        if(CameraLogger.enabled) {
            CameraLogger.debug(logTag, "[ActiveLifecycle]active cost time:" + PictureUtils.toMillis(end - start));
        }
    }

    public boolean doInactive(final int futureMActiveHubIndexState) {
        long start = PictureUtils.nanoTime();
        // skipActivate is set even when the count check below refuses the call.
        if (futureMActiveHubIndexState == 0) {
            skipActivate = true;
        }
        if (CameraLogger.enabled) {
            CameraLogger.debug(logTag, "[ActiveLifecycle]inactive,mActiveCount:" + activeCount + "，" + Thread.currentThread().getName());
        }
        // An already inactive hub returns false without touching the pipeline.
        if (activeCount < 1) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(logTag, "[ActiveLifecycle]doInactive too many times,mActiveCount:" + activeCount);
            }
            return false;
        }
        --activeCount;
        long mstart = PictureUtils.nanoTime();
        if (CameraLogger.enabled) {
            CameraLogger.debug(logTag, "[SharedResourceInMultiHub]doInactive");
        }
        cameraLoop.engineHelper.inactivePipeline(false,futureMActiveHubIndexState, true);
        long mend = PictureUtils.nanoTime();
        if (CameraLogger.enabled) {
            CameraLogger.debug(logTag, "[lifecycle]inactive cost time:" + PictureUtils.toMillis(mend - mstart));
        }
        long end = PictureUtils.nanoTime();
        if (CameraLogger.enabled) {
            CameraLogger.debug(logTag, "[ActiveLifecycle]inactive cost time:" + PictureUtils.toMillis(end - start));
        }
        return true;
    }

    public boolean isActive2() {
        return cameraLoop.engineHelper.status.isActive;
    }

    /**
     * defaultActive is a nullable Boolean; null counts as not resumed.
     */
    public boolean isResumed() {
        Boolean anyResumed = cameraLoop.engineHelper.status.defaultActive;
        return anyResumed != null && anyResumed;
    }

    public AbstractCameraHub(BuilderType param, EngineController paramEngine, Bundle arguments) {
        this.logTag = param.hub.tag;
        this.config = param.hub;
        HubConfig res;
        // The shared HubConfig is read only when the arguments carry the key. The store entry is
        // removed afterward in every case, so it is handed to at most one hub.
        if (arguments != null && arguments.containsKey("common_resource")) {
            SharedStore rest = SharedStore.getInstance();
            res = (HubConfig) (arguments.containsKey("common_resource") ? rest.values.get("common_resource") : null);
        } else {
            res = null;
        }
        SharedStore.getInstance().values.remove("common_resource");
        if (res != null) {
            param.hubInfo = res;
        }

        // A shared HubConfig brings its own engine, so paramEngine is ignored in that case.
        if (param.hubInfo != null) {
            hubContext = param.hubInfo;
            engine = param.hubInfo.renderParams;
            if (CameraLogger.enabled) {
                CameraLogger.debug(logTag,"use common resource engine");
            }
        } else {
            hubContext = new HubConfig();
            if (paramEngine != null) {
                engine = paramEngine;
                if (CameraLogger.enabled) {
                    CameraLogger.debug(logTag,"use set engine");
                }
            } else {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(logTag,"use create engine");
                }
                // The fallback engine is built with its builder's enabled flag turned off.
                EngineController.Builder engineBuilder = new EngineController.Builder();
                engineBuilder.enabled = false;
                engine = new EglEngineQueue(engineBuilder);
            }

            // Storing the engine in renderParams lets a hub that later receives this HubConfig as
            // common resource reuse the same engine.
            hubContext.renderInfo = new ResultSink();
            hubContext.renderParams = engine;
        }

        if (CameraLogger.enabled) {
            CameraLogger.debug(logTag, "engine is single t:" + (engine == null?"null":engine.isReady()));
        }
        engine = engine;

        // The cast is unchecked: a param that is not a CameraHub.Builder makes construction throw
        // ClassCastException.
        CameraHub.Builder hubBuilder = (CameraHub.Builder) param;
        CameraHolder handler = hubBuilder.cameraConfig!=null?hubBuilder.cameraConfig:new CameraHolder();

        FpsManager.FpsOptions option = new FpsManager.FpsOptions();
        option.enabled = true;
        // This is a static switch, so it turns time collection on process-wide, not only for this
        // hub.
        TimeConsumingCollector.enabled = true;
        // Default FPS listeners are used only when both the log and debug switches are on.
        option.useDefaultListeners = AppContextHolder.instance.debugSwitchBuilder.logEnabled && AppContextHolder.instance.debugSwitchBuilder.debugEnabled;
        option.outputListener = handler.callback;

        CameraPreviewEngine.PreviewConfig previewConfig = new CameraPreviewEngine.PreviewConfig();
        previewConfig.fpsManager = new FpsManager(option);
        previewConfig.syncMode = true;
        previewConfig.outputConfig = handler.session;
        previewConfig.skipFirstFrameDetect = ImageReaderSupport.isSupported();
        previewConfig.cameraTag = this.logTag;
        previewConfig.enableCropOutput = hubBuilder.frameParams.enabled;
        previewConfig.engineController = engine;
        this.cameraLoop = new CameraPreviewEngine("CameraHub-", previewConfig);
        // The listener ties this hub and the shared frameStats lists to the layout group's
        // lifecycle.
        this.config.getLayoutGroup().lifecycleListeners.add(new SessionListener(hubContext.frameStats,this,hubContext));
    }

    public HubControl commonResource;

    /**
     * Registry order is pendingHandlers, then the common resource's render config if present, then
     * handlers. Neither list is cleared, so repeated calls rebuild the sequence from their current
     * contents.
     */
    public void flushPendingHandlers() {
        LinkedList<NodeRegistry.NodeItem> list = new LinkedList<>();
        list.addAll(pendingHandlers);
        if (commonResource!=null) {
            NodeRegistry.NodeItem renderConfig = commonResource.getRenderConfig();
            if (renderConfig!=null) {
                list.add(renderConfig);
            }
        }
        list.addAll(handlers);
        if (!list.isEmpty()) {
            // The list is non-empty here, so toArray returns an array of exactly list.size()
            // elements in list order.
            NodeRegistry.NodeItem[] nodes = list.toArray(new NodeRegistry.NodeItem[1]);
            NodeRegistry registry = cameraLoop.dispatcher.consumerDispatcher.rendererConfig;
            if (nodes != null && nodes.length != 0) {
                NodeRegistry.NodeItem[] current = registry.nodes;
                // mark the registry changed unless it already holds the same nodes in the same order
                sameNodes:
                {
                    // Nodes are compared by identity. Example: the registry holds [a, b] and the
                    // new array is [a, b], so the loop reaches i == 2 and leaves the block,
                    // skipping ready. With [a, c], or any other length, the code falls through and
                    // sets ready.
                    if (current != null && current.length == nodes.length) {
                        int i = 0;
                        while (true) {
                            if (i >= registry.nodes.length) {
                                break sameNodes;
                            }
                            if (registry.nodes[i] != nodes[i]) {
                                break;
                            }
                            i++;
                        }
                    }
                    registry.ready = true;
                }
                // The nodes are replaced even when unchanged, and ready is never reset here.
                registry.nodes = nodes;
            }
        }
    }

    /**
     * These nodes come after pendingHandlers and the common render config in the registry.
     */
    public final List<NodeRegistry.NodeItem> handlers = new LinkedList<>();
}
