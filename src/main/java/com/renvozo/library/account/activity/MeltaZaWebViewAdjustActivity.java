/*
 * A subclass of MeltaZaWebViewActivity with its own launcher. The launcher builds a MeltaZaExtra
 * from the access token and redirect url. It starts this class, or MeltaZaWebViewTransActivity
 * when the extra is transparent. The extra is packed with the same class-loader retry the parent's
 * launchers use.
 */
package com.renvozo.library.account.activity;

import android.app.Activity;
import android.content.Intent;

import app.net.SnsUtils;

public class MeltaZaWebViewAdjustActivity extends MeltaZaWebViewActivity {

    public static void launchAdjust(Activity activity, String accessToken, String url, String redirectUrl) {
        MeltaZaExtra meltaZaExtra = new MeltaZaExtra(accessToken);
        SnsUtils.fillWebExtra(meltaZaExtra, null, redirectUrl);

        Intent intent = new Intent(activity, meltaZaExtra.transparent ? MeltaZaWebViewTransActivity.class : MeltaZaWebViewAdjustActivity.class);
        try {
            intent.putExtra(MeltaZaExtra.class.getSimpleName(), meltaZaExtra);
        } catch (Exception e) {
            intent.setExtrasClassLoader(MeltaZaExtra.class.getClassLoader());
            intent.putExtra(MeltaZaExtra.class.getSimpleName(), meltaZaExtra);
        }
        // Always a plain start with no request code. FLAG_ACTIVITY_NEW_TASK is not needed because
        // the caller is an Activity.
        activity.startActivity(intent);
    }
}
