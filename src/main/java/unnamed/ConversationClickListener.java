/*
 * Handles clicks on the conversation list screen. Mode 0 closes the activity, and mode 1 records a
 * tracking event and then opens the history chat list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.util2.CommonUtils;

import com.renvozo.rensarix.mainpage.ui.im.view.ConversationListActivity;
import com.renvozo.rensarix.mainpage.ui.im.view.HistoryChatListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationClickListener implements View.OnClickListener {
   public final int mode;
   public final Object activity;

   public ConversationClickListener(int mode, Object activity) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The held activity must be a ConversationListActivity; any other mode throws a
      // NullPointerException.
      switch(this.mode) {
      case 0:
         ((ConversationListActivity)this.activity).finish();
         break;
      case 1:
         CommonUtils.trackEvent("yy_im_list_p_more_click");
         Activity context = (ConversationListActivity)this.activity;
         Intrinsics.checkNotNullParameter(context, "context");
         // The intent carries no extras, so the history list starts with no state from this
         // screen.
         Intent intent = new Intent(context, HistoryChatListActivity.class);
         context.startActivity(intent);
         break;
      default:
         throw null;
      }

   }
}
