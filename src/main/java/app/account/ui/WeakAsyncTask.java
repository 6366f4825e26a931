/*
 * Base AsyncTask that holds its target only through a weak reference, so a pending task does not
 * keep an Activity or Fragment alive. After execution it checks that the target is still usable.
 * It then casts itself to the web fragment's JS data task, copies that task's data into the
 * fragment and starts the web view request. The URL and the session details depend on whether the
 * fragment's extra asks for a result.
 */
package app.account.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import com.renvozo.library.account.activity.MeltaZaExtra;
import com.renvozo.library.account.util.MeltaZaLog;

import account.web.AccountWebFragment;
import account.web.MeltaZaWebFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 弱引用AsyncTask
 */
public abstract class WeakAsyncTask<T, Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {
    /**
     * Null when the task is constructed with a null target; every callback then returns at once.
     */
    public WeakReference<T> targetRef;

    public WeakAsyncTask(T target) {
        if (target != null) {
            targetRef = new WeakReference<T>(target);
        }
    }

    @Override
    public void onPreExecute() {
        if (targetRef == null) {
            return;
        }
        targetRef.get();
    }

    /**
     * Delivers the load result only while the target is still usable: a collected target, a
     * finishing Activity or a detached Fragment ends the callback.
     */
    @Override
    public void onPostExecute(Result result) {
        WeakReference<T> targetRef = this.targetRef;
        if (targetRef == null) {
            return;
        }
        T target = targetRef.get();
        if (target == null || (target instanceof Activity && ((Activity) target).isFinishing())
                || (target instanceof Fragment && ((Fragment) target).isDetached())) {
            return;
        }
        // This cast runs for any surviving target, so every subclass that reaches this point must
        // be the web fragment's JS data task.
        MeltaZaWebFragment.JsDataTask task = (MeltaZaWebFragment.JsDataTask) this;
        if (target instanceof MeltaZaWebFragment) {
            MeltaZaExtra taskExtra = task.extra;
            if (taskExtra != null) {
                AccountWebFragment fragment = (MeltaZaWebFragment) target;
                fragment.requestParams = task.jsData;
                // The title field of the task's extra is used as the URL to load.
                String url = taskExtra.title;
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("requestURL url=" + url);
                }
                MeltaZaExtra extra = fragment.extra;
                if (extra.needResult) {
                    // Local pages are loaded through a file:// URL
                    String fileUrl = !URLUtil.isFileUrl(url) && !TextUtils.isEmpty(url) && !URLUtil.isContentUrl(url)
                            ? "file://" + url : url;
                    // Request params reach the web view only when showLoading is set; otherwise null is
                    // passed.
                    HashMap params = fragment.extra.showLoading ? fragment.requestParams : null;
                    MeltaZaExtra currentExtra = fragment.extra;
                    fragment.webView.request(fileUrl, currentExtra.sessionId, currentExtra.sessionToken, null, params);
                } else {
                    // Without needResult, the URL is loaded unchanged and no session values are
                    // passed.
                    HashMap params = extra.showLoading ? fragment.requestParams : null;
                    fragment.webView.request(url, null, null, null, params);
                }
            }
        }
    }
}
