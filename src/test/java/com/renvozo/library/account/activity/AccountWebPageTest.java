package com.renvozo.library.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import account.web.MeltaZaWebFragment;
import app.account.core.MeltaZaManager;
import app.account.widget.BindPhoneNewDialog;
import app.net.SnsUtils;
import app.sdk.helper.SdkHelper;
import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import server.LocalServer;
import server.MainLooperWaitKt;
import server.SignedInAppKt;

/** The account page that the settings' account row opens, and what its page asks of the app. */
@RunWith(RobolectricTestRunner.class)
public class AccountWebPageTest {

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    /** The account page as the settings' account row opens it. */
    public static MeltaZaWebViewActivity accountPage() {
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
        ShadowWebView web = shadowOf(((MeltaZaWebFragment) page.fragment).webView);
        send(page, "mtcommand://openAlbum?handler=13", "{\"width\":120,\"height\":120}");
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

        CommonWebView webView = ((MeltaZaWebFragment) page.fragment).webView;
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mtcommand://webviewtrans"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.fragment.getView().getVisibility());
    }

    /** The page's command (answering the page's parameter request with params); returns the bind screen it started for its result. */
    private static ShadowActivity.IntentForResult command(MeltaZaWebViewActivity page, String url, String params) {
        send(page, url, params);
        return bindScreen(page);
    }

    /** The page's web content sends a command, and the page's request for its parameters is answered (null: none asked). */
    public static void send(MeltaZaWebViewActivity page, String url, String params) {
        CommonWebView webView = ((MeltaZaWebFragment) page.fragment).webView;
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
        if (params != null) {
            shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(params);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next bind screen that the page started for its result (other screens before it are passed over). */
    private static ShadowActivity.IntentForResult bindScreen(MeltaZaWebViewActivity page) {
        for (ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult(); next != null;
                next = shadowOf(page).getNextStartedActivityForResult()) {
            if (MeltaZaBindActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("no bind screen started");
    }

    /** The SMS code step of a bind screen: the number typed, its code sent and entered. */
    private static void enterCode(MeltaZaBindActivity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_login_phone)).setText(phone);
        screen.findViewById(R.id.btn_login_get_sms).performClick();
        // the code step's field may stand before the server has sent the code (a loaded host answers slowly)
        MainLooperWaitKt.waitFor(() -> screen.findViewById(R.id.et_input_code) != null
                && LocalServer.get().store.lastSmsCode("86", phone) != null);
        ((EditText) screen.findViewById(R.id.et_input_code)).setText(LocalServer.get().store.lastSmsCode("86", phone));
    }

    /** The SMS code step, until the bind screen finishes. */
    private static void verifyByCode(MeltaZaBindActivity screen, String phone) {
        enterCode(screen, phone);
        MainLooperWaitKt.waitFor(screen::isFinishing);
    }

    /** The security page unbinds the phone: the bound number's code, the server's unbinding, the page told. */
    @Test
    public void unbindPhoneThroughTheBoundNumbersCode() {
        SignedInAppKt.signInAccount("13900000081");
        MeltaZaWebViewActivity page = accountPage();
        ShadowActivity.IntentForResult bind = command(page, "mtcommand://unbind?handler=21", null);
        MeltaZaBindActivity screen = Robolectric.buildActivity(MeltaZaBindActivity.class, bind.intent).setup().get();
        verifyByCode(screen, "13900000081");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        shadowOf(page).receiveResult(bind.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        CommonWebView webView = ((MeltaZaWebFragment) page.fragment).webView;
        MainLooperWaitKt.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("is_unbind"));
        assertEquals("javascript:WebviewJsBridge.postMessage({handler: 21, data:{\"is_unbind\":true}});",
                shadowOf(webView).getLastLoadedUrl());
        assertEquals(null, LocalServer.get().store.lastSmsCode("86", "13900000081"));
    }

    /** The change-phone command's second screen, once the bound number's code is entered on the first. */
    private static ShadowActivity.IntentForResult newNumberScreen(MeltaZaWebViewActivity page, String boundPhone) {
        ShadowActivity.IntentForResult verify = command(page, "mtcommand://changephone?handler=22", "{}");
        MeltaZaBindActivity verifyScreen = Robolectric.buildActivity(MeltaZaBindActivity.class, verify.intent).setup().get();
        verifyByCode(verifyScreen, boundPhone);
        shadowOf(page).receiveResult(verify.intent, Activity.RESULT_OK, shadowOf(verifyScreen).getResultIntent());
        return bindScreen(page);
    }

    /** The security page changes the phone: the bound number's code, then the new number's code binds it, the page told. */
    @Test
    public void changePhoneToANewNumber() {
        SignedInAppKt.signInAccount("13900000082");
        MeltaZaWebViewActivity page = accountPage();
        ShadowActivity.IntentForResult change = newNumberScreen(page, "13900000082");
        MeltaZaBindActivity changeScreen = Robolectric.buildActivity(MeltaZaBindActivity.class, change.intent).setup().get();
        verifyByCode(changeScreen, "13900000083");
        shadowOf(page).receiveResult(change.intent, shadowOf(changeScreen).getResultCode(), shadowOf(changeScreen).getResultIntent());
        CommonWebView webView = ((MeltaZaWebFragment) page.fragment).webView;
        MainLooperWaitKt.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("is_changed"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"phone\":'13900000083'"));
    }

    /** A new number that has its own account is not bound: the dialog shows that account beside the signed-in one. */
    @Test
    public void changePhoneToARegisteredNumberShowsItsAccount() {
        SignedInAppKt.signInAccount("13900000085");
        SignedInAppKt.signInAccount("13900000084");
        MeltaZaWebViewActivity page = accountPage();
        MeltaZaBindActivity changeScreen = Robolectric.buildActivity(MeltaZaBindActivity.class,
                newNumberScreen(page, "13900000084").intent).setup().get();
        enterCode(changeScreen, "13900000085");
        MainLooperWaitKt.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindPhoneNewDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("phone", ((TextView) dialog.findViewById(R.id.tv_login_history)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_history_nick_name)).getText().toString().startsWith("User"));
    }
}
