/*
 * Runs the account card camera screen end to end. A shadowed Camera supplies a torch and a fixed
 * JPEG, and the helpers wait on the main looper for the StateCamera to reach each state. Each test
 * builds the screen, starts the preview by firing the surface callbacks by hand, acts through the
 * screen's views and closes it. The tests cover the torch, tap-to-focus, the front camera for face
 * cards, a device with no camera, the path from shutter to confirm screen and a denied permission.
 */
package app.camera.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.renvozo.library.account.camera.activity.AccountCameraConfirmActivity;
import com.renvozo.library.account.camera.activity.MeltaZaCameraActivity;
import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.application.BaseApplication;

import account.sdk.res.AccountIdRes;
import account.web.MeltaZaWebFragment;
import app.camera.device.Camera1Device;
import camera.listener.CameraPreviewPresenter;
import camera.settings.PreviewBitmap;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The card camera that account web pages open: open, preview, shutter, crop to the card, confirm
 * screen; and a denied camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardCameraFragmentTest.JpegCamera.class)
public class CardCameraFragmentTest {

    /**
     * The camera hands back a 1280x720 JPEG (the picture size the settings ask for) and has a
     * torch.
     */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected Camera.Parameters getParameters() {
            // Only the flash modes are added to the shadow's parameters, so the torch button finds
            // a torch mode to switch to.
            Camera.Parameters parameters = super.getParameters();
            parameters.set("flash-mode-values", "off,torch");
            return parameters;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            // A 1280x720 bitmap in one solid colour, compressed at quality 90, gives real JPEG
            // bytes for the crop step.
            Bitmap picture = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF3366CC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The shutter callback runs before the JPEG callback, and a null shutter callback is
            // skipped.
            if (shutter != null) {
                shutter.onShutter();
            }
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before any screen is built, so code that reaches the application through
        // BaseApplication gets this test's one.
        BaseApplication.setApplication(app);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Orientation 90 is the sensor turn the tap-to-focus test relies on when screen points are
        // mapped to driver coordinates.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // PreviewBitmap is a shared singleton; clearing it lets the shutter test's non-null check
        // show that this run stored a picture.
        PreviewBitmap.instance.bitmap = null;
    }

    /** The camera thread reports on the main looper: idle it until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep plus a main-looper idle, about 3 seconds, since the
        // camera thread runs for real and posts its reports to the main looper.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** The camera opens on the screen's start; its preview starts once the surface exists. */
    public static CameraPreviewPresenter startPreview(MeltaZaCameraActivity activity) throws InterruptedException {
        // The fragment's camera is cast to the presenter to reach its StateCamera.
        CameraPreviewPresenter presenter = (CameraPreviewPresenter) activity.cameraFragment.camera;
        // Building the screen with setup has already started it, so the camera opens on its own;
        // this waits for that.
        waitFor(() -> presenter.stateCamera.state.get() == StateCamera.State.OPENED);
        MTCameraLayout layout = activity.findViewById(AccountIdRes.account_camera_layout);
        // Robolectric's SurfaceView creates no surface, so the preview view's fake holder is taken
        // to fire surfaceCreated on each registered callback by hand.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract((SurfaceView) layout.previewView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The preview starts only after the surface exists, which the callbacks have just
        // reported.
        waitFor(() -> presenter.stateCamera.state.get() == StateCamera.State.PREVIEWING);
        return presenter;
    }

    /** Closing the screen releases the camera (later camera tests open it again). */
    public static void close(ActivityController<MeltaZaCameraActivity> screen) throws InterruptedException {
        // The presenter is taken before destroy so its state can still be watched afterwards.
        CameraPreviewPresenter presenter = (CameraPreviewPresenter) screen.get().cameraFragment.camera;
        screen.pause().stop().destroy();
        // Waiting for IDLE makes sure the camera is released before the next test opens it.
        waitFor(() -> presenter.stateCamera.state.get() == StateCamera.State.IDLE);
    }

    private static Camera device(CameraPreviewPresenter presenter) {
        // Reaches the underlying Camera1 object so tests can read the parameters the screen set on
        // it.
        return ((Camera1Device) presenter.stateCamera.baseCamera).camera;
    }

    @Test
    public void torchButtonTurnsTheTorchOnAndOff() throws Exception {
        // The permission is granted before the screen is built, so the screen opens the camera at
        // start.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        ActivityController<MeltaZaCameraActivity> screen = Robolectric.buildActivity(MeltaZaCameraActivity.class).setup();
        MeltaZaCameraActivity activity = screen.get();
        CameraPreviewPresenter presenter = startPreview(activity);
        View torch = activity.findViewById(AccountIdRes.account_camera_torch_btn);

        // Clicking the button selects torch mode and marks the button selected; the text label
        // beside it switches the same state back to off.
        torch.performClick();
        assertEquals("torch", device(presenter).getParameters().getFlashMode());
        assertTrue(torch.isSelected());
        activity.findViewById(AccountIdRes.account_camera_torch_tv).performClick();
        assertEquals("off", device(presenter).getParameters().getFlashMode());
        assertFalse(torch.isSelected());
        close(screen);
    }

    @Test
    public void tapOnThePreviewFocusesThere() throws Exception {
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        ActivityController<MeltaZaCameraActivity> screen = Robolectric.buildActivity(MeltaZaCameraActivity.class).setup();
        MeltaZaCameraActivity activity = screen.get();
        CameraPreviewPresenter presenter = startPreview(activity);
        MTCameraLayout layout = activity.findViewById(AccountIdRes.account_camera_layout);
        // a tap in the display area's upper left quarter
        int x = layout.displayRect.left + layout.displayRect.width() / 4;
        int y = layout.displayRect.top + layout.displayRect.height() / 4;
        // A down and an up at the same point 50 ms apart make a tap; they go through the decor
        // view so the layout's own touch handling sees them.
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        ShadowCamera camera = Shadow.extract(device(presenter));
        // The tap requests an autofocus and sets one focus area and one matching metering area
        // around the point.
        assertTrue(camera.hasRequestedAutoFocus());
        Camera.Parameters parameters = device(presenter).getParameters();
        Rect focus = parameters.getFocusAreas().get(0).rect;
        Rect metering = parameters.getMeteringAreas().get(0).rect;
        assertEquals(focus, metering);
        // Camera1 areas use driver coordinates from -1000 to 1000 with 0 at the centre, so the
        // sign of the area's centre tells which quarter it lies in.
        assertTrue(focus.toString(), focus.width() > 0 && focus.height() > 0);
        // the back camera's sensor is turned 90 degrees: the tap's upper left lies at the
        // driver's lower left (x < 0 is up on the screen, y > 0 is left)
        assertTrue(focus.toString(), focus.centerX() < 0 && focus.centerY() > 0);
        View focusView = activity.findViewById(AccountIdRes.account_camera_focus_view);
        assertEquals(View.VISIBLE, focusView.getVisibility());
        close(screen);
    }

    @Test
    public void faceCardOpensTheFrontCamera() throws Exception {
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // A front camera at id 1, turned 270 degrees, is added beside setUp's back camera so a
        // face request has one to choose.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // The web fragment turns the face request into an activity-for-result intent, which then
        // builds the camera screen as a real start would.
        new MeltaZaWebFragment().launchCamera(web, "{\"type\":\"face\"}");
        Intent request = shadowOf(web).getNextStartedActivityForResult().intent;
        ActivityController<MeltaZaCameraActivity> screen = Robolectric.buildActivity(MeltaZaCameraActivity.class, request).setup();
        CameraPreviewPresenter presenter = startPreview(screen.get());

        assertEquals(MTCamera.Facing.FRONT, presenter.cameraInfo.facing);
        // Id 1 is the front camera registered above, so the screen opened it rather than the back
        // camera at 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        close(screen);
    }

    @Test
    public void deviceWithoutCameraOpensNoneAndTheShutterShowsTheDialog() throws Exception {
        // Removing the back camera that setUp registered leaves the device with none, even with
        // the permission granted.
        ShadowCamera.clearCameraInfo();
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        ActivityController<MeltaZaCameraActivity> screen = Robolectric.buildActivity(MeltaZaCameraActivity.class).setup();
        MeltaZaCameraActivity activity = screen.get();
        // A single idle of the main looper lets start-up work settle, since there is no state
        // change to wait for.
        shadowOf(Looper.getMainLooper()).idle();
        CameraPreviewPresenter presenter = (CameraPreviewPresenter) activity.cameraFragment.camera;
        assertEquals(StateCamera.State.IDLE, presenter.stateCamera.state.get());
        // The screen keeps its camera-ready flag false, and the shutter then shows a dialog
        // instead of starting the confirm screen.
        assertFalse(activity.cameraReady);

        activity.findViewById(AccountIdRes.account_camera_take_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult());
        screen.pause().stop().destroy();
    }

    @Test
    public void shutterCropsThePictureAndOpensTheConfirmScreen() throws Exception {
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // An account web page asks for a photo of the ID card's front.
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // An idcard-front request starts the camera screen for a result with request code 368.
        new MeltaZaWebFragment().launchCamera(web, "{\"type\":\"idcard-front\"}");
        ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(368, request.requestCode);
        ActivityController<MeltaZaCameraActivity> screen = Robolectric.buildActivity(MeltaZaCameraActivity.class, request.intent).setup();
        MeltaZaCameraActivity activity = screen.get();
        startPreview(activity);

        activity.findViewById(AccountIdRes.account_camera_take_iv).performClick();
        // The capture runs on the camera thread, so the start of the confirm screen is awaited
        // rather than checked at once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AccountCameraConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ACCOUNT_CARD_ACTION", 0));
        // The shutter path stores a picture in PreviewBitmap, which setUp emptied.
        assertNotNull(PreviewBitmap.instance.bitmap);
        close(screen);
    }

    @Test
    public void deniedCameraShowsThePermissionDialog() {
        // No permission is granted here, so the screen cannot open the camera; the denied answer
        // is fed to the fragment by hand below.
        ActivityController<MeltaZaCameraActivity> screen = Robolectric.buildActivity(MeltaZaCameraActivity.class).setup();
        MeltaZaCameraActivity activity = screen.get();
        // MeltaZaBaseCameraActivity keeps the screen on while the camera shows
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Request code 1 with grant result -1, the platform's denied value, makes the fragment
        // show its permission dialog once the main looper runs.
        activity.cameraFragment.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is recognised as the screen's own by its confirm button.
        assertNotNull(dialog.findViewById(AccountIdRes.account_dialog_confirm_btn));
        // and closes the dialog with the screen
        screen.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
