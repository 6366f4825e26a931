/*
 * Builds the ad login sheet from a session made the way a host would make it and checks which page
 * the sheet shows and that its switch button leads to SMS login. A session is made by writing a
 * picture path and a button text into a Parcel and reading it back through the session's CREATOR.
 * setUp marks the account SDK initialised and tearDown restores the earlier flag and the SSO list.
 * The sheet's page is looked up in the body container only after the main looper has run its
 * pending fragment work.
 */
package com.renvozo.library.account.activity.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvozo.library.account.bean.MeltaZaLoginSsoCheckBean;
import com.renvozo.library.account.open.AdLoginSession;
import com.renvozo.library.account.open.LoginArguments;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import account.login.util.LoginRouter;
import account.login.util.LoginSsoUtil;
import app.account.core.MeltaZaManager;
import meltaza.ui.halfscreen.AdLoginFragment;
import meltaza.ui.halfscreen.AdQuickLoginFragment;
import meltaza.ui.halfscreen.AdSsoLoginFragment;
import server.MainLooperWaitKt;

/**
 * The ad login sheet (an ad picture above a login method). An ad host opens it through
 * LoginRouter.startAdLogin with its session (the ad picture's address and the login button's
 * text); nothing in the tree makes such a session, so the test makes one as the host would.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoginScreenTest {

    /**
     * Holds the static initialised flag as it was before the test, so tearDown can put it back.
     */
    private boolean wasInitialized;

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        // the app's start (privacy terms accepted) has initialised the account SDK
        wasInitialized = MeltaZaManager.initialized;
        // Marked initialised because the sheet expects the start-up initialisation to have
        // happened.
        MeltaZaManager.initialized = true;
    }

    @After
    public void tearDown() {
        LoginSsoUtil.updateSsoAccounts(null);
        MeltaZaManager.initialized = wasInitialized;
    }

    /** The host's session: the ad picture (a file here) and the login button's text. */
    private static AdLoginSession adSession() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 60x20 bitmap saved as PNG gives the sheet a real file to load as its ad picture.
            Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Parcel parcel = Parcel.obtain();
        // The path and the button text are written in the order the CREATOR reads them; swapping
        // them would swap the picture and the label.
        parcel.writeString(picture.getAbsolutePath());
        parcel.writeString("Sign in for the gift");
        // Rewinds the parcel to its start so reading begins at the first string written.
        parcel.setDataPosition(0);
        AdLoginSession session = AdLoginSession.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return session;
    }

    private static Fragment shown(MeltaZaAdLoginScreenActivity sheet) {
        // Fragment transactions are committed on the main looper, so it is run idle before the
        // body container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.getSupportFragmentManager().findFragmentById(R.id.body);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ssoAccountSheetSwitchesToSmsLogin() throws Exception {
        MeltaZaLoginSsoCheckBean.DataBean account = new MeltaZaLoginSsoCheckBean.DataBean();
        account.uid = "100";
        account.screen_name = "Lily";
        LoginSsoUtil.updateSsoAccounts(Collections.singletonList(account));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With one device account stored, the router is expected to start the ad sheet on its SSO
        // page.
        LoginRouter.startAdLogin(host, adSession(), new LoginArguments(-1), false, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MeltaZaAdLoginScreenActivity.class.getName(), intent.getComponent().getClassName());

        MeltaZaAdLoginScreenActivity sheet = Robolectric.buildActivity(MeltaZaAdLoginScreenActivity.class, intent).setup().get();
        assertTrue(shown(sheet) instanceof AdSsoLoginFragment);
        assertEquals("Lily", text(sheet, R.id.tv_login_history_name));
        // The login button carries the session's text instead of its default label.
        assertEquals("Sign in for the gift", text(sheet, R.id.btn_login));

        // The switch button replaces the SSO page with the SMS login page.
        sheet.findViewById(R.id.btn_switch).performClick();
        assertTrue(shown(sheet) instanceof AdLoginFragment);
        assertTrue(sheet.findViewById(R.id.et_login_phone) != null);
        // The ad picture loads asynchronously, so the test polls until the image view holds a
        // drawable.
        MainLooperWaitKt.waitFor(() -> ((ImageView) sheet.findViewById(R.id.ad_image)).getDrawable() != null);
        // The sheet must stay open after switching, not close.
        assertFalse(sheet.isFinishing());
    }

    /** The quick (operator) page needs the operator's number, which the stand-ins never give: opened by its page. */
    @Test
    public void quickLoginSheetSwitchesToSmsLogin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeltaZaAdLoginScreenActivity.class)
                .putExtra("ad_login_session", adSession());
        new LoginArguments(3).serialize(intent);
        MeltaZaAdLoginScreenActivity sheet = Robolectric.buildActivity(MeltaZaAdLoginScreenActivity.class, intent).setup().get();
        // Opened this way, the sheet shows the quick login page, with the session's button text.
        assertTrue(shown(sheet) instanceof AdQuickLoginFragment);
        assertEquals("Sign in for the gift", text(sheet, R.id.btn_login));

        sheet.findViewById(R.id.btn_switch).performClick();
        assertTrue(shown(sheet) instanceof AdLoginFragment);
    }
}
