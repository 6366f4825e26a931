package com.renvozo.library.medical.medical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.beauty.facepart.model.FacePartModel;
import app.camera.CameraRig;
import app.camera.LensPicture;
import app.camera.ScreenSurface;
import app.camera.impl.CameraImpl;
import app.camera.input.engine.PipelineActiveManager;
import app.camera.render.CameraController;
import app.camera.render.CameraHubImpl;
import app.medical.resource.DialogIds;
import app.media.camera.core.render.producer.input.CameraInputEngine;
import app.remote.RemoteApp;
import app.render.material.controller.BaseController;
import app.render.material.controller.ControllerContract;
import app.startup.BeautySdkInitializer;
import app.startup.EngineInitializer;

import com.blankj.utilcode.util.SPUtils;
import com.renvozo.library.medical.common.widget.BaseSeekBar;
import com.renvozo.library.medical.medical.fragment.MedicalBeautyMenuFragment;
import com.renvozo.library.medical.medical.fragment.MedicalBeautyPreviewFragment;
import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportActivity;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportActivityViewModel;
import com.renvozo.yyym.R;

import camera.sdk.device.PictureUtils;

import i.a.a.c.router.PageRouter;
import i.a.a.a.a.plastic.PlasticCache;
import i.a.c.g.a.init.CameraInitializer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppEnv;
import server.MainLooperWaitKt;

/**
 * The medical-beauty camera's effect on its preview: a project (a part of the linked panel) and a
 * level (its seek bar) go to the render engine (the engine's stand-in keeps its params) with the
 * next camera frame; the reset returns the engine to the defaults; the back button leaves. Its
 * report button takes a picture with a face to the plastic report.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalBeautyEffectTest {

    private CameraImpl camera;

    @After
    public void forgetStart() {
        LensPicture.picture = null;
        CameraRig.forgetCameraSdk(camera);
        FacePartModel.currentTab = null;
        FacePartModel.userDefaultType = null;
        FacePartModel.selectedType = null;
    }

    /** The app's start on a device with a front camera, then the nose link, as the app opens it. */
    private ActivityController<MedicalBeautyCameraActivity> openNosePanel() {
        return openLink("beautyclinic://facial?featureId=csp_nose&effectId=rhinoplasty");
    }

    /** The app's start (its option list answered) on a device with a front camera, then the link, as the app opens it. */
    private ActivityController<MedicalBeautyCameraActivity> openLink(String link) {
        Application app = AppEnv.appEnv();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RemoteApp.initialize(app);
        CameraInitializer.initialized = false;
        new EngineInitializer().init(app);
        new BeautySdkInitializer().init(app);
        MainLooperWaitKt.waitFor(() -> PictureUtils.getBooleanPref("MEICAL_BEAUTY", "KEY_IS_SHOW_REPORT", false));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.INSTANCE.routeToPage(caller, link);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<MedicalBeautyCameraActivity> screen = Robolectric.buildActivity(MedicalBeautyCameraActivity.class, started).setup();
        MedicalBeautyMenuFragment menu = menu(screen.get());
        CameraHubImpl hub = hub(screen.get());
        camera = (CameraImpl) ((CameraController) hub.runtime.inputSourceHelper.currentSource).camera;
        PipelineActiveManager pipeline = hub.cameraLoop.engineHelper;
        MainLooperWaitKt.waitFor(() -> menu.getSubMenuFragment() != null && menu.getSubMenuFragment().isVisible()
                && pipeline.activeActionFinish && camera.controller.isPreviewing());
        assertTrue(pipeline.activeActionFinish && camera.controller.isPreviewing());
        return screen;
    }

    private static MedicalBeautyMenuFragment menu(MedicalBeautyCameraActivity activity) {
        return (MedicalBeautyMenuFragment) activity.getSupportFragmentManager().findFragmentByTag("MedicalBeautyMenuFragment");
    }

    private static CameraHubImpl hub(MedicalBeautyCameraActivity activity) {
        MedicalBeautyPreviewFragment preview = (MedicalBeautyPreviewFragment)
                activity.getSupportFragmentManager().findFragmentByTag("MedicalBeautyPreviewFragment");
        return (CameraHubImpl) preview.getMedicalBeautyPreviewViewModel().getCameraControlPanel().cameraHub.cameraSelector;
    }

    /** Picks the panel's first project and drags its level bar to four fifths; answers the level. */
    private static int chooseProjectAndLevel(MedicalBeautyCameraActivity activity) {
        View panel = menu(activity).getSubMenuFragment().requireView();
        RecyclerView projects = panel.findViewById(R.id.rv_sub_item);
        projects.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseSeekBar bar = panel.findViewById(R.id.tsb_progress);
        float thumb = bar.trackWidth / bar.range * (bar.progressValue - bar.minValue) + bar.trackStartX;
        float to = bar.trackStartX + bar.trackWidth * 0.8f;
        float y = bar.getBaseYline();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, thumb, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return bar.getProgress();
    }

    /**
     * The camera streams frames to the preview's texture (as its driver posts them), each one
     * rendered by the hub, until done holds or three seconds have passed.
     */
    private static void cameraFrames(CameraHubImpl hub, BooleanSupplier done) throws Exception {
        SurfaceTexture texture = ((CameraInputEngine) hub.cameraLoop.engine.inputEngine).surfaceTexture;
        Method post = SurfaceTexture.class.getDeclaredMethod("postEventFromNative", WeakReference.class);
        post.setAccessible(true);
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) { // up to the host's usual bound: a loaded host renders slowly
            post.invoke(null, new WeakReference<>(texture));
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The nose filler value that the render engine holds. */
    private static float engineNoseFill(CameraHubImpl hub) {
        BaseController effect = (BaseController) hub.getController(ControllerContract.class);
        return effect.hub.mteeInterface.getEffectParams().facelift3DParams.noseFill.currentValue;
    }

    /**
     * One visit: the chosen project and level reach the engine with the next frame, the reset
     * (confirmed in its dialog) returns it to the defaults, which the app keeps for the next visit,
     * and back leaves the screen: its pause stops the pipeline, its destroy closes the camera.
     */
    @Test
    public void levelGoesToThePreviewAndResetUndoesIt() throws Exception {
        ActivityController<MedicalBeautyCameraActivity> screen = openNosePanel();
        CameraHubImpl hub = hub(screen.get());
        int level = chooseProjectAndLevel(screen.get());
        assertTrue(level > 0);
        cameraFrames(hub, () -> engineNoseFill(hub) > 0f);
        assertEquals(level / 100f, engineNoseFill(hub), 0.001f);

        screen.get().findViewById(R.id.iv_light_reset_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(DialogIds.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cameraFrames(hub, () -> engineNoseFill(hub) == 0f);
        assertEquals(0f, engineNoseFill(hub), 0.001f);

        screen.get().findViewById(R.id.iv_back).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        MainLooperWaitKt.waitFor(() -> !camera.controller.isOpened());
        assertFalse(camera.controller.isOpened());
    }

    /** A frame capture on the previewing camera reports the capture that it started. */
    @Test
    @Config(shadows = {ScreenSurface.class, LensPicture.class, LensPicture.Frame.class})
    public void captureFrameReportsTheCaptureItStarted() throws Exception {
        CameraHubImpl hub = hub(openNosePanel().get());
        ScreenSurface.show(hub.runtime.inputSourceHelper.cameraSource.surfaceView);
        ShadowCamera device = shadowOf(((app.camera.base.CameraImpl) camera.controller.baseCamera).camera);
        cameraFrames(hub, () -> {
            device.invokePreviewCallback(device.getAddedCallbackBuffers().get(0));
            return camera.isReadyToCapture();
        });
        assertTrue(hub.captureFrame(false, true));
    }

    /**
     * The face link's camera with its preview on the host's screen and a picture held before it
     * (LensPicture): the camera hands frames on until the report button shows the screen's answer
     * to what it sees (its enabled or disabled background), then a finger taps the button's centre
     * through the window, laid out at the screen's size (its callers measure text as it is drawn).
     */
    private MedicalBeautyCameraActivity tapReportBefore(Bitmap picture, int answer) throws Exception {
        MedicalBeautyCameraActivity screen = openLink("beautyclinic://facial?featureId=csp_face&effectId=face_thin").get();
        CameraHubImpl hub = hub(screen);
        ScreenSurface.show(hub.runtime.inputSourceHelper.cameraSource.surfaceView);
        View report = screen.findViewById(R.id.tv_take_picture);
        assertEquals(View.VISIBLE, report.getVisibility());
        LensPicture.picture = picture;
        ShadowCamera device = shadowOf(((app.camera.base.CameraImpl) camera.controller.baseCamera).camera);
        BooleanSupplier answered = () -> report.getBackground() != null && shadowOf(report.getBackground()).getCreatedFromResId() == answer;
        cameraFrames(hub, () -> {
            device.invokePreviewCallback(device.getAddedCallbackBuffers().get(0));
            return answered.getAsBoolean();
        });
        assertTrue(answered.getAsBoolean());
        View window = screen.getWindow().getDecorView();
        DisplayMetrics size = screen.getResources().getDisplayMetrics();
        window.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, size.widthPixels, size.heightPixels);
        int[] at = new int[2];
        report.getLocationInWindow(at);
        float x = at[0] + report.getWidth() / 2f, y = at[1] + report.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return screen;
    }

    /** A face before the camera: the report button takes the picture, whose report the stand-in makes. */
    @Test
    @Config(shadows = {ScreenSurface.class, LensPicture.class, LensPicture.Frame.class})
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void faceBeforeTheCameraEndsOnThePlasticReport() throws Exception {
        MedicalBeautyCameraActivity screen = tapReportBefore(LensPicture.face(Color.rgb(224, 172, 140), false), R.drawable.medical_shape_bottom_radius_bg);
        cameraFrames(hub(screen), () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlasticReportActivity.class.getName(), started.getComponent().getClassName());
        PlasticReportActivity report = Robolectric.buildActivity(PlasticReportActivity.class, started).setup().get();
        PlasticReportActivityViewModel model = (PlasticReportActivityViewModel) report.getViewModel();
        MainLooperWaitKt.waitFor(() -> model.getTabListLiveData().getValue() != null);
        assertEquals("Report " + PlasticCache.currentUrl, model.getTabListLiveData().getValue().getIm().getTopTitle());
    }

    /** No face in the picture: the tap answers with the screen's no-face tip and takes no picture. */
    @Test
    @Config(shadows = {ScreenSurface.class, LensPicture.class, LensPicture.Frame.class})
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureWithoutAFaceStartsNoCapture() throws Exception {
        MedicalBeautyCameraActivity screen = tapReportBefore(LensPicture.face(null, false), R.drawable.medical_shape_bottom_radius_bg_disable);
        int[] frames = {0};
        cameraFrames(hub(screen), () -> frames[0]++ == 10);
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("No face found", tip.getText().toString());
        assertNull(((MedicalBeautyPreviewFragment) screen.getSupportFragmentManager().findFragmentByTag("MedicalBeautyPreviewFragment"))
                .getMedicalBeautyPreviewViewModel().getPreviewBitmap());
    }
}
