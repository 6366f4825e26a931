/*
 * On each IM session update, hands the session to the main header, hides the header's recommend
 * title and may count the update in the activity's resumeCount. Exceptions, including the one
 * thrown when recommendTitle is unset, are logged instead of thrown.
 */
package app.mainpage.callback;

import android.view.View;
import android.widget.TextView;

import com.renvozo.rensarix.im.api.entity.IMSession;
import com.renvozo.rensarix.mainpage.ui.main.view.MainActivity;
import com.renvozo.rensarix.mainpage.ui.main.widget.MainHeaderView;

import app.ids.drawable.ViewIds;
import app.log.Logger;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ImSessionObserver<T> implements Observer {
    public final MainActivity activity;

    public ImSessionObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        IMSession it = (IMSession) obj;
        try {
            ((MainHeaderView) this.activity.findViewCached(ViewIds.headerView)).setMsg(it);
            TextView textView = ((MainHeaderView) this.activity.findViewCached(ViewIds.headerView)).recommendTitle;
            if (textView != null) {
                textView.setVisibility(View.GONE);
                MainActivity mainActivity = this.activity;
                // The counter grows only while it is zero or below, or while hasNewConversation is
                // set; with resumeCount 1 and no new conversation it stays 1.
                if (mainActivity.resumeCount <= 0 || mainActivity.hasNewConversation) {
                    mainActivity.resumeCount++;
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("recommendTitle");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
