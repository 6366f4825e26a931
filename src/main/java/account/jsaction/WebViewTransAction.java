/*
 * Acts only when the host is a MeltaZaWebViewTransActivity. On the main thread it makes the
 * activity's fragment view visible; otherwise it queues an ActivityFinishTask on the UI thread. It
 * then posts an EmptyParams event. Other hosts are ignored but the URI is still reported as
 * handled.
 */
package account.jsaction;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.renvozo.library.account.activity.MeltaZaWebViewTransActivity;
import com.renvozo.webview.core.CommonWebView;

import app.account.flow.ActivityFinishTask;
import app.account.params.EmptyParams;

import org.greenrobot.eventbus.EventBus;

public class WebViewTransAction extends UriAction {
    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity webActivity, CommonWebView webView) {
        if (webActivity instanceof MeltaZaWebViewTransActivity) {
            MeltaZaWebViewTransActivity activity = (MeltaZaWebViewTransActivity) webActivity;
            // View changes must happen on the main thread, so the off-thread path hands its work
            // to runOnUiThread. A missing fragment or view is skipped.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                if (activity.fragment != null && activity.fragment.getView() != null) {
                    activity.fragment.getView().setVisibility(View.VISIBLE);
                }
            } else {
                activity.runOnUiThread(new ActivityFinishTask(activity));
            }
            EventBus.getDefault().post(new EmptyParams());
        }
        return true;
    }

    @Override
    public void onRelease(Uri uri) {
    }
}
