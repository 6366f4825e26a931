/*
 * The test registers a back camera, grants the camera permission and sets up the remote config and
 * the camera SDK's context before it builds anything. It binds a ParamsListener to a CallbackSink,
 * wraps the sink and options in a CameraRenderComponent and registers it as the "camera" source of
 * an InputSourceManager, whose currentSource is the CameraController under test. Calling the
 * controller's onStart with the component's CameraContext starts the open, and pumping the loopers
 * lets the params reach the listener. tearDown clears the static instances the setup filled in,
 * closes the camera through the controller, and clears the camera table.
 */
package app.camera.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import app.camera.base.StateCamera;
import app.remote.RemoteApp;
import camera.config.strategy.CameraConfigManager;
import server.LocalServer;
import i.a.c.g.a.init.GlobalDebugSwitchBuilder;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import app.camera.impl.CameraContext;
import app.camera.impl.CameraImpl;
import app.camera.nodes.CallbackSink;
import app.render.config.CameraParams;
import app.render.config.EngineOptions;
import camera.input.source.InputSourceManager;
import camera.params.AspectRatio;
import i.a.c.g.a.v.i.listener.CameraListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * The hub's camera input source: the source manager makes the "camera" source current, the
 * host's start opens the back camera, and the status manager hands the opened camera's params to
 * the hub's camera listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {

    /** A hub element that keeps the camera params it is given. */
    static class ParamsListener implements CameraListener {
        /**
         * Written out in full because app.render.config.CameraParams, imported here, has the same
         * simple name.
         */
        i.a.c.g.a.v.i.params.CameraParams params;

        @Override public void onCameraParams(i.a.c.g.a.v.i.params.CameraParams params) { this.params = params; }
        @Override public void afterCameraStartPreview() { }
        @Override public void beforeAspectRatioChanged(AspectRatio oldRatio, AspectRatio newRatio) { }
        @Override public void onAspectRatioSwitched(AspectRatio ratio) { }
        @Override public void onCameraClosed() { }
        @Override public void onCameraInfoError(String error) { }
        @Override public void onCameraOpenSuccess() { }
        @Override public void onCameraPreviewStarted() { }
        @Override public void onCameraReleased() { }
        @Override public void onCameraRestart() { }
        @Override public void onOpenCameraError(String error) { }
        @Override public void onReleaseHook() { }
        @Override public void onSwitchCameraSuccess() { }
    }

    private CameraController controller;

    @After
    public void tearDown() {
        // Nulls the static instances set during the test so later tests in the same process start
        // without them.
        CameraConfigManager.instance = null;
        RemoteApp.instance = null;
        AppContextHolder.instance.debugSwitchBuilder = null;
        AppContextHolder.instance.context = null;
        // The test stored controller, and tearDown reaches the StateCamera and its base camera
        // through it.
        StateCamera device = ((CameraImpl) controller.camera).controller;
        ((app.camera.base.CameraImpl) device.baseCamera).close();
        // Runs the work that close queued on the camera handler before the camera table is
        // cleared.
        shadowOf(device.getCameraHandler().getLooper()).idle();
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void hostStartOpensTheCameraAndTellsTheHubItsParams() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Id 0 is the only camera Robolectric will report, facing back.
        ShadowCamera.addCameraInfo(0, back);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without this grant the camera open would be refused.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        // what the app's start sets up: the remote config (pointed at the server stand-in) and the
        // camera SDK's context and switches
        LocalServer.start();
        RemoteApp.initialize(activity.getApplication());
        AppContextHolder.instance.context = activity.getApplication();
        AppContextHolder.instance.debugSwitchBuilder = new GlobalDebugSwitchBuilder();

        CallbackSink hub = new CallbackSink("hub");
        ParamsListener listener = new ParamsListener();
        // Binds the listener so the hub's camera params are passed on to it.
        hub.onSourceBound(listener);
        EngineOptions options = new EngineOptions();
        options.cameraConfig = new CameraParams();
        // Asks for the back camera, which matches the only registered camera.
        options.cameraConfig.frontFacing = false;
        CameraRenderComponent component = new CameraRenderComponent(hub, options);
        // The same CameraContext is passed to onStart below.
        component.sourceConfig = new CameraContext(activity);
        InputSourceManager.SourceConfig sources = new InputSourceManager.SourceConfig();
        sources.sources.put("camera", component);
        sources.frameSource = new app.egl.engine.EglEngineQueue(new app.egl.engine.EngineController.Builder());
        InputSourceManager manager = new InputSourceManager(sources, null);
        // The cast holds only if the manager built a CameraController from the "camera" entry.
        controller = (CameraController) manager.currentSource;

        controller.cameraEventListener.onStart(component.sourceConfig);
        StateCamera device = ((CameraImpl) controller.camera).controller;
        // The open result moves between the camera handler and the main looper, so each round
        // pumps both and sleeps 10 ms to give other threads time. Five rounds is a fixed
        // allowance, not a wait for a condition.
        for (int i = 0; i < 5; i++) {
            shadowOf(device.getCameraHandler().getLooper()).idle();
            shadowOf(activity.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull("the hub hears of the opened camera", listener.params);
        // Matches the CAMERA_FACING_BACK info registered at the start.
        assertEquals("BACK_FACING", listener.params.getFacing());
    }
}
