/*
 * Handles a tap on the message list's More entry. It records a click event and then starts
 * HistoryChatListActivity from the owning fragment.
 */
package app.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.common.util2.CommonUtils;

import com.renvozo.rensarix.mainpage.ui.im.view.HistoryChatListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MoreClickListener implements View.OnClickListener {
    public final MessageListFragment fragment;

    @Override
    public final void onClick(View it) {
        CommonUtils.trackEvent("yy_im_list_p_more_click");
        Fragment host = (Fragment)this.fragment;
        Context context = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The explicit intent is built from the fragment's context, and requireContext throws if
        // the fragment is not attached.
        Intent intent = new Intent(context, HistoryChatListActivity.class);
        host.startActivity(intent);
    }

    public MoreClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }
}
