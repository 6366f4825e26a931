package app.render.material.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Environment;

import com.renvozo.library.media.camera.render.ee.MTEERenderFactory;
import com.renvozo.library.media.camera.render.ee.init.MTEEInitJob;
import com.renvozo.remote.provider.RemoteInitProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.camera.library.effect.core.render.common.result.ResultSink;
import app.camera.nodes.CallbackSink;
import app.egl.engine.BaseEglThread;
import app.feature.CameraFeature;
import app.remote.RemoteApp;
import app.remote.common.concurrent.DefaultExecutors;
import camera.config.strategy.CameraConfigManager;
import app.egl.engine.EglEngineQueue;
import app.egl.engine.EngineListener;
import app.egl.engine.EngineController;
import i.a.c.g.a.camera.util.StoragePaths;
import i.a.c.g.a.init.GlobalDebugSwitchBuilder;
import i.a.c.g.a.v.policy.CameraSupportChecker;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import server.MainLooperWaitKt;

/**
 * The camera hub's effect render (MteeRender, built as CameraHubImpl builds it): hubs that share one
 * render state share one engine interface, created by the first hub whose GL comes up and released
 * by the last one to go.
 */
@RunWith(RobolectricTestRunner.class)
public class MteeRenderTest {

    static MteeRender hub(CameraSupportChecker checker, ResultSink shared, String tag) {
        MTEERenderFactory factory = new MTEERenderFactory();
        factory.setContext(RuntimeEnvironment.getApplication());
        factory.setRenderEglContext(checker);
        factory.setHubTag(tag);
        factory.setSharedEERenderInfo(shared);
        factory.setControllerMap(new HashMap<>());
        factory.setLoadMaterialMode(0);
        factory.setFrameResolutionRatioType(0);
        factory.setControllerQueueOptType(false);
        factory.setIsSupportGyroscopeSensor(true);
        factory.setIsSupportArCore(false);
        MteeRender render = (MteeRender) factory.create();
        // bound to the hub's node list with the features it brings (its effect renderer)
        CallbackSink nodes = new CallbackSink(tag);
        nodes.onSourceBound(render);
        ArrayList<CameraFeature> features = new ArrayList<>();
        render.setElements(features);
        for (CameraFeature feature : features) {
            nodes.onSourceBound(feature);
        }
        return render;
    }

    @Test
    public void hubsOnOneRenderStateShareTheEngineInterface() {
        // what the start sets up before any hub is built: the remote components (the manifest's
        // provider; the camera's strategy config reads them) and CameraInitializer's context holder,
        // on a device whose storage is mounted (the engine's init makes its cache folder there)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(RemoteInitProvider.class, "com.renvozo.yyym.remoteinitprovider");
        AppContextHolder.instance.context = RuntimeEnvironment.getApplication();
        AppContextHolder.instance.debugSwitchBuilder = new GlobalDebugSwitchBuilder();
        try {
            shareOneInterface();
        } finally {
            // the strategy config's remote fetch answers on the main thread: let it end in this test,
            // not in a later test's app, where it would find no config manager and no debug switches
            ThreadPoolExecutor remote = (ThreadPoolExecutor) DefaultExecutors.DEFAULT;
            MainLooperWaitKt.waitFor(() -> remote.getActiveCount() == 0);
            MainLooperWaitKt.waitFor(() -> true);
            AppContextHolder.instance.context = null;
            AppContextHolder.instance.debugSwitchBuilder = null;
            CameraConfigManager.instance = null;
            RemoteApp.instance = null;
            StoragePaths.directory = null;
            MTEEInitJob.sIsInit = false;
        }
    }

    static void shareOneInterface() {
        EglEngineQueue queue = new EglEngineQueue(new EngineController.Builder());
        CameraSupportChecker checker = new CameraSupportChecker(queue);
        ResultSink shared = new ResultSink();
        MteeRender first = hub(checker, shared, "hub1");
        MteeRender second = hub(checker, shared, "hub2");

        // the hubs' creation registers their GL listeners on the engine queue, which tells them GL is up
        first.effectRenderer.onCreate(null, null);
        second.effectRenderer.onCreate(null, null);
        List<EngineListener> gl = ((BaseEglThread) queue.getEngineQueue()).listeners;
        assertEquals(2, gl.size());
        for (EngineListener listener : gl) {
            listener.onEglReady(null);
        }
        assertNotNull(first.mteeInterface);
        assertSame(first.mteeInterface, second.mteeInterface);
        assertSame(first.mteeInterface, shared.mteeInterface);
        assertSame(first.mteeInterface, first.touchLayer.engine);
        assertEquals(2, shared.activeCount);

        // a frame through the first hub's render node reaches the engine with its size
        first.effectRenderer.renderCallback.computeLayout(1, 2, 3, 4, 720, 1280);
        assertEquals("[720, 1280]", Arrays.toString((int[]) first.frameData.values.get("setFrameSize")));

        gl.get(0).onEglRelease();
        assertSame(second.mteeInterface, shared.mteeInterface);
        gl.get(1).onEglRelease();
        assertEquals(0, shared.activeCount);
        assertNull(shared.mteeInterface);
        assertNull(second.mteeInterface);
    }
}
