/*
 * Deferred camera launch: it keeps the fragment, activity and JSON parameters and, when run, calls
 * AccountWebFragment.launchCameraDirect without repeating the storage checks.
 */
package account.web;

import android.app.Activity;

public class CameraLaunchTask implements Runnable {
    public final AccountWebFragment fragment;
    public final String json;
    public final Activity activity;

    public CameraLaunchTask(AccountWebFragment fragment, Activity activity, String json) {
        this.fragment = fragment;
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        AccountWebFragment.launchCameraDirect(fragment, activity, json);
    }
}
