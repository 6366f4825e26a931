/*
 * Static entry points that build a MeltaZaExtra and start a web view screen. They choose
 * MeltaZaWebViewTransActivity when the extra is transparent and this class otherwise. The extra is
 * stored under the key "MeltaZaExtra", the class's simple name. While open, the activity keeps an
 * EventSubscriber registered on the default EventBus between onCreate and onDestroy. An
 * AccountUtils event then closes it on the main thread.
 */
package com.renvozo.library.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.core.MeltaZaManager;
import app.account.ui.AccountUiState;
import app.net.SnsUtils;
import app.webh5.modular.WebH5Utils;

import account.util.AccountUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeltaZaWebViewActivity extends BaseMeltaZaWebViewActivity {
    /**
     * One subscriber per activity instance, created with the field, so register and unregister act
     * on the same object.
     */
    public EventSubscriber eventSubscriber = new EventSubscriber(this);

    /**
     * The client id is passed in as the access token, and no result is wanted. Sets
     * AccountUiState.webViewLaunched before launching.
     */
    public static void launch(Activity activity, String title, String uri, int requestCode) {
        MeltaZaExtra meltaZaExtra = new MeltaZaExtra(MeltaZaManager.getClientId());
        meltaZaExtra.title = title;
        meltaZaExtra.needResult = false;
        meltaZaExtra.redirectUrl = uri;
        AccountUiState.webViewLaunched = true;

        launchWithExtra(activity, meltaZaExtra, requestCode);
    }

    public static void launchWithExtra(Activity activity, MeltaZaExtra meltaZaExtra, int requestCode) {
        // A transparent extra opens MeltaZaWebViewTransActivity instead. If putExtra throws, it
        // retries after setting the class loader of MeltaZaExtra.
        Intent intent = new Intent(activity, meltaZaExtra.transparent ? MeltaZaWebViewTransActivity.class : MeltaZaWebViewActivity.class);
        try {
            intent.putExtra(MeltaZaExtra.class.getSimpleName(), meltaZaExtra);
        } catch (Exception e) {
            intent.setExtrasClassLoader(MeltaZaExtra.class.getClassLoader());
            intent.putExtra(MeltaZaExtra.class.getSimpleName(), meltaZaExtra);
        }
        // A requestCode of 0 or more asks for a result; a negative code, as in -1, starts without
        // one.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Passes url and redirectUrl to SnsUtils.fillWebExtra, then starts through launchWithExtra,
     * which decides whether a result is expected.
     */
    public static void launchWithParams(Activity activity, String accessToken, String url, String redirectUrl, int requestCode) {
        MeltaZaExtra meltaZaExtra = new MeltaZaExtra(accessToken);
        SnsUtils.fillWebExtra(meltaZaExtra, url, redirectUrl);
        launchWithExtra(activity, meltaZaExtra, requestCode);
    }

    /**
     * Works like launchWithParams but takes any Context and no request code. It adds
     * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android requires it
     * there.
     */
    public static void startWithParams(Context context, String accessToken, String url, String redirectUrl) {
        MeltaZaExtra meltaZaExtra = new MeltaZaExtra(accessToken);
        SnsUtils.fillWebExtra(meltaZaExtra, url, redirectUrl);
        Intent intent = new Intent(context, meltaZaExtra.transparent ? MeltaZaWebViewTransActivity.class : MeltaZaWebViewActivity.class);
        try {
            intent.putExtra(MeltaZaExtra.class.getSimpleName(), meltaZaExtra);
        } catch (Exception e) {
            intent.setExtrasClassLoader(MeltaZaExtra.class.getClassLoader());
            intent.putExtra(MeltaZaExtra.class.getSimpleName(), meltaZaExtra);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy. Without that pairing, EventBus
        // would keep holding the subscriber and, through it, this activity.
        EventBus.getDefault().register(eventSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(eventSubscriber);
    }

    @Deprecated
    public static String buildFileUrl(String fileName) {
        String uri = null;
        if (TextUtils.isEmpty(uri)) {
            MeltaZaManager.getWebUiName();
            uri = "file://" + WebH5Utils.getModularFilePath("MTAccountWebUI", fileName);
        } else {
            uri += fileName;
        }
        return uri;
    }

    @Deprecated
    public static String getDefaultUrl() {
        // Always returns null.
        return null;
    }

    /**
     * Holds only the activity it may close. Its private constructor leaves creation to the
     * enclosing class.
     */
    public static class EventSubscriber {
        public final Activity activity;

        private EventSubscriber(Activity activity) {
            this.activity = activity;
        }

        /**
         * ThreadMode.MAIN delivers the event on the main thread, so finish is called there for any
         * posted AccountUtils event.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventLoginOther(AccountUtils event) {
            activity.finish();
        }
    }
}
