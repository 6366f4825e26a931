/*
 * Base class for actions that a web page triggers through a URI. Subclasses implement handle plus
 * the onPrepare and onRelease hooks, may override onActivityResult, and reach their host through a
 * weakly held ActionListener.
 */
package account.jsaction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

import java.lang.ref.WeakReference;

public abstract class UriAction {
    /**
     * Held weakly so that an action never keeps its listener alive. It stays null until it is
     * assigned from outside.
     */
    public WeakReference<ActionListener> listenerRef;

    public abstract boolean handle(Uri uri, Activity activity, CommonWebView commonWebView);

    public abstract void onPrepare(Uri uri);

    public abstract void onRelease(Uri uri);

    /**
     * Returns null both when no reference was set and when the listener has been
     * garbage-collected, so callers must check the result.
     */
    public ActionListener getListener() {
        WeakReference<ActionListener> weakReference = this.listenerRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    /**
     * A null URI yields null, and so does a missing query parameter.
     */
    public String getQueryParam(Uri uri, String queryName) {
        if (uri == null) {
            return null;
        }
        return uri.getQueryParameter(queryName);
    }

    public interface ActionListener {
        void onAction(int action);

        void onBack();

        void onCancel();

        void onCount(int count);

        void onDismiss();

        void onExit();

        void onFinish();

        void onMessage(String message);

        void onNotice(String notice);

        void onPhoneBound(String first, String second, String third);

        void onPhoneChanged(String first, String second, String third);

        void onRefresh();

        void onRequestCode(int requestCode);

        void onResultCode(int resultCode);

        void onStartIntent(Intent intent);

        void onState(int state);

        void onStatusCode(int statusCode);

        void onStep(int step);

        void onToast(String text);
    }

    public void onActivityResult(Uri uri, Activity activity, CommonWebView commonWebView, int requestCode, Intent intent) {
    }
}
