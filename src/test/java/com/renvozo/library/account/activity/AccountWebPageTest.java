package com.renvozo.library.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.renvozo.library.account.photocrop.MeltaZaPhotoCropActivity;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.yyym.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import account.web.AccountWebFragment2;
import app.account.core.MeltaZaManager;
import app.net.SnsUtils;
import app.sdk.helper.SdkHelper;
import server.MainLooperWaitKt;

/** The account page that the settings' account row opens, and what its page asks of the app. */
@RunWith(RobolectricTestRunner.class)
public class AccountWebPageTest {

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    /** The account page as the settings' account row opens it. */
    private static MeltaZaWebViewActivity accountPage() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        MeltaZaWebViewActivity.startWithParams(settings, MeltaZaManager.config.getClientId(), "index.html#/account", null);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(MeltaZaWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MeltaZaWebViewActivity.class, intent).setup().get();
    }

    /** The page's avatar picture: picked from the album, cropped, and handed back to the page. */
    @Test
    public void albumPictureIsCroppedForThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 5000, 5000);
        MeltaZaWebViewActivity page = accountPage();
        CommonWebView webView = ((AccountWebFragment2) page.fragment).webView;
        ShadowWebView web = shadowOf(webView);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "mtcommand://openAlbum?handler=13"));
        shadowOf(Looper.getMainLooper()).idle();
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"width\":120,\"height\":120}");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(681, chooser.requestCode);

        // the album hands back a picture of the device
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.renvozo.yyym.album" + picture.getAbsolutePath())));
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MeltaZaPhotoCropActivity.class.getName(), crop.intent.getComponent().getClassName());

        MeltaZaPhotoCropActivity cropScreen = Robolectric.buildActivity(MeltaZaPhotoCropActivity.class, crop.intent).setup().get();
        MainLooperWaitKt.waitFor(() -> cropScreen.oriBitmap != null);
        cropScreen.findViewById(R.id.account_crop_sure).performClick();
        MainLooperWaitKt.waitFor(cropScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        assertTrue(new File(SdkHelper.getCropPath()).length() > 0);

        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, null);
        MainLooperWaitKt.waitFor(() -> String.valueOf(web.getLastLoadedUrl()).contains("13"));
        assertTrue(web.getLastLoadedUrl().contains("13"));
    }

    /**
     * A page opened transparent (nothing in the tree sets MeltaZaExtra.transparent) shows once it
     * sends webviewtrans ({@link account.jsaction.WebViewTransAction}).
     */
    @Test
    public void transparentPageShowsOnItsWebviewTransCommand() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeltaZaExtra extra = new MeltaZaExtra(MeltaZaManager.getClientId());
        SnsUtils.fillWebExtra(extra, "index.html#/account", null);
        extra.transparent = true;
        MeltaZaWebViewActivity.launchWithExtra(from, extra, -1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MeltaZaWebViewTransActivity.class.getName(), intent.getComponent().getClassName());
        MeltaZaWebViewTransActivity page = Robolectric.buildActivity(MeltaZaWebViewTransActivity.class, intent).setup().get();
        assertEquals(View.INVISIBLE, page.fragment.getView().getVisibility());

        CommonWebView webView = ((AccountWebFragment2) page.fragment).webView;
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mtcommand://webviewtrans"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.fragment.getView().getVisibility());
    }
}
