/*
 * Makes the QQ client appear installed and runs four shares through PlatformTencent: three to QQ
 * and one to Qzone. Each share starts the QQ client for a result, and the helper checks the
 * request code, the package and the target URL it sends. The helper then passes the chosen answer
 * to SnsUtils.dispatchActivityResult, as a screen's onActivityResult would. One shared listener
 * records every answer, in order.
 */
package com.renvozo.libmtsns.Tencent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.net.SnsUtils;
import com.renvozo.libmtsns.ShareHost;
import share.platform.SnsPlatformListener;

/**
 * A page shared to QQ and to Qzone: the QQ client's share page, opened for result, answers done,
 * cancelled or an error; the answer, as a screen's onActivityResult hands it to the platforms,
 * reaches the share's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class QQPageShareTest {

    @Test
    public void pageSharedToQQAndQzoneReportsDoneCancelledAndError() {
        Activity host = ShareHost.withClient("com.tencent.mobileqq");
        PlatformTencent platform = (PlatformTencent) SnsUtils.getPlatformInstance(host, PlatformTencent.class);
        final List<String> heard = new ArrayList<>();
        SnsPlatformListener listener = ShareHost.noting(heard);

        // QQ shares use request code 10103 and report event 1009; a RESULT_OK with no error code
        // reports 0.
        share(host, platform, new PlatformTencent.QQShareParams(), listener, 10103, Activity.RESULT_OK, new Intent());
        // A cancelled result reports a cancel, not a result.
        share(host, platform, new PlatformTencent.QQShareParams(), listener, 10103, Activity.RESULT_CANCELED, null);
        // The error code in the answer is what the result reports: -6 here.
        share(host, platform, new PlatformTencent.QQShareParams(), listener, 10103, Activity.RESULT_OK,
                new Intent().putExtra("key_error_code", -6).putExtra("key_error_msg", "no network"));
        // Qzone shares use request code 10104 and report event 1010.
        share(host, platform, new PlatformTencent.QzoneShareParams(), listener, 10104, Activity.RESULT_OK, new Intent());
        assertEquals("[result 1009 0, cancel 1009, result 1009 -6, result 1010 0]", heard.toString());
    }

    /**
     * Runs one share, from filling the page to dispatching the client's answer, and leaves the
     * listener's report in place.
     */
    private static void share(Activity host, PlatformTencent platform, PlatformTencent.QQShareParams page,
                              SnsPlatformListener listener, int requestCode, int resultCode, Intent answer) {
        page.title = "My skin";
        page.content = "A week of care";
        page.targetUrl = "http://127.0.0.1/h5/skin-diary.html";
        // The listener rides on the share parameters, so each share carries its own.
        page.listener = listener;
        platform.execute(page);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest started-for-result activity that has not been read yet, so each call
        // checks the one its own share started.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        assertEquals("com.tencent.mobileqq", asked.intent.getComponent().getPackageName());
        // The page's URL reaches the client inside the "key_params" bundle.
        assertEquals("http://127.0.0.1/h5/skin-diary.html", asked.intent.getBundleExtra("key_params").getString("targetUrl"));
        // the hosting screen's onActivityResult hands the answer to the platforms (as the account screens do)
        SnsUtils.dispatchActivityResult(asked.requestCode, resultCode, answer);
        // Runs anything the dispatch posted, so the listener has heard the answer before the next
        // share starts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
