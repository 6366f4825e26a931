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
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.renvozo.library.account.camera.activity.AccountCameraConfirmActivity;
import com.renvozo.library.account.camera.activity.MeltaZaCameraActivity;
import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.application.BaseApplication;

import account.sdk.res.AccountIdRes;
import account.web.AccountWebFragment2;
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

    /** The camera hands back a 1280x720 JPEG (the picture size the settings ask for). */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            Bitmap picture = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF3366CC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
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
        BaseApplication.setApplication(app);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        PreviewBitmap.instance.bitmap = null;
    }

    /** The camera thread reports on the main looper: idle it until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void shutterCropsThePictureAndOpensTheConfirmScreen() throws Exception {
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // An account web page asks for a photo of the ID card's front.
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new AccountWebFragment2().launchCamera(web, "{\"type\":\"idcard-front\"}");
        ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(368, request.requestCode);
        MeltaZaCameraActivity activity = Robolectric.buildActivity(MeltaZaCameraActivity.class, request.intent).setup().get();
        CardCameraFragment fragment = activity.cameraFragment;
        CameraPreviewPresenter presenter = (CameraPreviewPresenter) fragment.camera;
        waitFor(() -> presenter.stateCamera.state.get() == StateCamera.State.OPENED);

        MTCameraLayout layout = activity.findViewById(AccountIdRes.account_camera_layout);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract((SurfaceView) layout.previewView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        waitFor(() -> presenter.stateCamera.state.get() == StateCamera.State.PREVIEWING);

        activity.findViewById(AccountIdRes.account_camera_take_iv).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AccountCameraConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ACCOUNT_CARD_ACTION", 0));
        assertNotNull(PreviewBitmap.instance.bitmap);
    }

    @Test
    public void deniedCameraShowsThePermissionDialog() {
        ActivityController<MeltaZaCameraActivity> screen = Robolectric.buildActivity(MeltaZaCameraActivity.class).setup();
        MeltaZaCameraActivity activity = screen.get();
        // MeltaZaBaseCameraActivity keeps the screen on while the camera shows
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        activity.cameraFragment.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(AccountIdRes.account_dialog_confirm_btn));
        // and closes the dialog with the screen
        screen.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
