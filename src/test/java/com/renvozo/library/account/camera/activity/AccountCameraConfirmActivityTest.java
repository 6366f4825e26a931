/*
 * Tests the card camera's confirm screen two ways. The first puts a 1080×680 solid-colour bitmap
 * in the PreviewBitmap holder, starts the screen for a result, presses complete, then decodes the
 * saved JPEG to check its width and colour. The second follows an account web page's openCamera
 * command from start to end: camera started for result, shutter, confirm screen, results handed
 * back by hand to the camera and then the page, which must load a base64 JPEG. Native graphics
 * mode makes the bitmaps really encode and decode.
 */
package com.renvozo.library.account.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import com.renvozo.library.account.activity.AccountWebPageTest;
import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import account.web.MeltaZaWebFragment;
import app.camera.fragment.CardCameraFragmentTest;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import server.MainLooperWaitKt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.renvozo.library.application.BaseApplication;

import account.sdk.res.AccountIdRes;
import app.sdk.helper.SdkHelper;
import camera.settings.PreviewBitmap;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The card camera's confirm screen: the photo that the shutter cropped to the card is saved, at
 * most 720 px wide, where the account web page picks it up, and the screen reports success.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountCameraConfirmActivityTest {

    @Test
    public void completeSavesTheCardPhotoForTheWebPage() throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        // Storage is reported as mounted before the screen tries to save the photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the card camera's crop task left the photo here and opened this screen for action 1
        Bitmap photo = Bitmap.createBitmap(1080, 680, Bitmap.Config.ARGB_8888);
        // One solid colour, so the centre pixel of the JPEG can be checked channel by channel
        // against red 0x33 and blue 0xCC.
        photo.eraseColor(0xFF3366CC);
        PreviewBitmap.instance.bitmap = photo;
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a plain activity only to capture the for-result Intent that the confirm
        // screen is then built from.
        AccountCameraConfirmActivity.start(camera, 0, 1, 0f, 0f, 0f, 0f, 1);
        Intent intent = shadowOf(camera).getNextStartedActivityForResult().intent;
        AccountCameraConfirmActivity screen = Robolectric.buildActivity(AccountCameraConfirmActivity.class, intent).setup().get();
        File saved = new File(SdkHelper.getCameraCropPath());
        // Deleted first, so the bytes read at the end can only come from this run's save.
        saved.delete();
        // the user looks at the photo a moment (taps within 500 ms of the last are dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        screen.findViewById(AccountIdRes.meltaza_camera_confirm_complete).performClick();
        // Polls up to 300 rounds of 10 ms, about 3 seconds of real time, and idles the main looper
        // each round, because the save finishes asynchronously and posts the finish back.
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // decodeByteArray returns null for bytes that are not an image, so a broken save fails on
        // the next line with a NullPointerException.
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The 1080 px source must come out no wider than 720 px, and a real picture has a positive
        // width.
        assertTrue(jpeg.getWidth() > 0 && jpeg.getWidth() <= 720);
        // the photo itself, not an empty frame (JPEG shifts the colour a little)
        int pixel = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        // A tolerance under 8 per channel absorbs JPEG rounding; green is not checked.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 0x33) < 8 && Math.abs(Color.blue(pixel) - 0xCC) < 8);
    }

    /**
     * The account page's camera command as one chain: the card camera's shutter, the confirm
     * screen's complete, and the camera screen's result for the page, with the photo saved.
     */
    @Test
    @Config(shadows = CardCameraFragmentTest.JpegCamera.class)
    public void cardPhotoFromTheAccountPageReachesThePage() throws Exception {
        // The JpegCamera shadow named in the Config above takes the platform camera's place for
        // this test.
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setApplication(app);
        // The camera and storage permissions are granted up front, so no permission request stops
        // the flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Reports the external storage directory as 10000 blocks with 5000 free and 5000
        // available, so a free-space check finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 5000, 5000);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // One back-facing camera at id 0 with 90° orientation, the only camera this test
        // registers.
        ShadowCamera.addCameraInfo(0, back);
        MeltaZaWebViewActivity page = AccountWebPageTest.accountPage();
        ShadowWebView web = shadowOf(((MeltaZaWebFragment) page.fragment).webView);
        // The page's camera command: handler 14 is the id the reply has to carry, and the JSON
        // asks for a 120×80 capture of type idcard-front.
        AccountWebPageTest.send(page, "mtcommand://openCamera?handler=14", "{\"width\":120,\"height\":80,\"data\":{\"type\":\"idcard-front\"}}");
        ShadowActivity.IntentForResult request = startedForResult(page, MeltaZaCameraActivity.class);
        // The page must start the camera screen for a result with request code 368.
        assertEquals(368, request.requestCode);

        ActivityController<MeltaZaCameraActivity> camera = Robolectric.buildActivity(MeltaZaCameraActivity.class, request.intent).setup();
        // Uses the card camera tests' helper to start the preview before the shutter is pressed.
        CardCameraFragmentTest.startPreview(camera.get());
        camera.get().findViewById(AccountIdRes.account_camera_take_iv).performClick();
        ShadowActivity.IntentForResult confirm = startedForResult(camera.get(), AccountCameraConfirmActivity.class);
        AccountCameraConfirmActivity screen = Robolectric.buildActivity(AccountCameraConfirmActivity.class, confirm.intent).setup().get();
        // One second of looper time passes, so the tap on complete is not dropped by the 500 ms
        // tap filter noted in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(AccountIdRes.meltaza_camera_confirm_complete).performClick();
        CardCameraFragmentTest.waitFor(screen::isFinishing);
        // Robolectric does not pass results between activities by itself, so the confirm screen's
        // result code is handed to the camera by hand, with null data.
        shadowOf(camera.get()).receiveResult(confirm.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(camera.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera.get()).getResultCode());
        CardCameraFragmentTest.close(camera);
        // The crop file must hold data before the page is told of the result, since the page picks
        // the photo up from that path.
        assertTrue(new File(SdkHelper.getCameraCropPath()).length() > 0);
        // the page gets the photo: its path and size, then the picture
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The page encodes the photo asynchronously, so the test waits for a loaded URL that holds
        // the base64 JPEG.
        MainLooperWaitKt.waitFor(() -> web.getLastLoadedUrl().contains("data:image/jpeg;base64,"));
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:MTJs.postMessage({handler:"));
        assertTrue(web.getLastLoadedUrl().contains("data:image/jpeg;base64,"));
    }

    /** The next screen of this type that the activity starts for a result (others are passed over). */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> screen) {
        // A one-element array lets the lambda keep the last Intent it polled, since a lambda can
        // only capture effectively final locals.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        // Each poll takes one for-result start off the queue, so starts of other screens are
        // passed over until one of the wanted class turns up.
        MainLooperWaitKt.waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && screen.getName().equals(found[0].intent.getComponent().getClassName()));
        assertTrue(screen.getName(), found[0] != null);
        return found[0];
    }
}
