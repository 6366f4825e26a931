/*
 * Shows an in-app push notification popup for an IM message over the current top activity, unless
 * that screen is already an IM chat or the conversation list. The top activity comes from
 * AppManager.bridge, is re-read for each check, and must be non-null, not destroyed and not
 * finishing. The new popup is stored in PopupHolder.currentTask before show() is called.
 */
package app.popup;

import android.app.Activity;

import com.renvozo.rensarix.mainpage.ui.im.view.ConversationListActivity;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;

import app.core.AppManager;
import app.mainpage.division.PushNotification;
import ui.im.model.ImPushInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ShowPopupRunnable implements Runnable {
    public final ImPushInfo params;

    @Override
    public final void run() {
        String messageIntro = this.params.messageIntro;
        AppManager.MainBridge bridge = AppManager.bridge;
        // With no bridge the network check passes, but the top activity is then null, so the popup
        // is still not shown.
        boolean available = bridge == null || bridge.isNetworkAvailable();
        Activity activity = null;
        if (available
                && (AppManager.bridge != null ? AppManager.bridge.getTopActivity() : null) != null
                && !((AppManager.bridge != null ? AppManager.bridge.getTopActivity() : null) instanceof IMActivity)
                && !((AppManager.bridge != null ? AppManager.bridge.getTopActivity() : null) instanceof ConversationListActivity)) {
            Activity topActivity = AppManager.bridge != null ? AppManager.bridge.getTopActivity() : null;
            if (topActivity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (!topActivity.isDestroyed()) {
                topActivity = AppManager.bridge != null ? AppManager.bridge.getTopActivity() : null;
                if (topActivity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (!topActivity.isFinishing()) {
                    AppManager.MainBridge mainBridge = AppManager.bridge;
                    if (mainBridge != null) {
                        activity = mainBridge.getTopActivity();
                    }
                    // The popup takes its text from messageIntro and its avatar, name, org id and
                    // chat id from the push info.
                    PushNotification currentTask = new PushNotification(activity, this.params.headImage, this.params.name, messageIntro, this.params.orgId, this.params.chatId);
                    PopupHolder.currentTask = currentTask;
                    currentTask.show();
                }
            }
        }
    }

    public ShowPopupRunnable(ImPushInfo pushInfo) {
        this.params = pushInfo;
    }
}
