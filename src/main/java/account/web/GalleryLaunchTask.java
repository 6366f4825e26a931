/*
 * Deferred gallery launch: it keeps the fragment, activity and JSON parameters and, when run,
 * calls AccountWebFragment.launchGalleryDirect without repeating the storage checks.
 */
package account.web;

import android.app.Activity;

public class GalleryLaunchTask implements Runnable {
    public final AccountWebFragment fragment;
    public final String json;
    public final Activity activity;

    public GalleryLaunchTask(AccountWebFragment fragment, Activity activity, String params) {
        this.fragment = fragment;
        this.activity = activity;
        this.json = params;
    }

    @Override
    public void run() {
        AccountWebFragment.launchGalleryDirect(fragment, activity, json);
    }

}
