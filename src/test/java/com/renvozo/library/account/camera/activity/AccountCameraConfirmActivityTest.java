package com.renvozo.library.account.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the card camera's crop task left the photo here and opened this screen for action 1
        Bitmap photo = Bitmap.createBitmap(1080, 680, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        PreviewBitmap.instance.bitmap = photo;
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        AccountCameraConfirmActivity.start(camera, 0, 1, 0f, 0f, 0f, 0f, 1);
        Intent intent = shadowOf(camera).getNextStartedActivityForResult().intent;
        AccountCameraConfirmActivity screen = Robolectric.buildActivity(AccountCameraConfirmActivity.class, intent).setup().get();
        File saved = new File(SdkHelper.getCameraCropPath());
        saved.delete();
        // the user looks at the photo a moment (taps within 500 ms of the last are dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        screen.findViewById(AccountIdRes.meltaza_camera_confirm_complete).performClick();
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertTrue(jpeg.getWidth() > 0 && jpeg.getWidth() <= 720);
        // the photo itself, not an empty frame (JPEG shifts the colour a little)
        int pixel = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 0x33) < 8 && Math.abs(Color.blue(pixel) - 0xCC) < 8);
    }
}
