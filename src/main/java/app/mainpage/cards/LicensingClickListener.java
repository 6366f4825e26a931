/*
 * Reports a tap on a licensing card to the adapter's listener as event code 1000, with the
 * holder's current position and 0 in place of an item. Nothing is sent when the position is
 * negative or the listener is null.
 */
package app.mainpage.cards;

import android.view.View;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

public final class LicensingClickListener implements View.OnClickListener {
   public final LicensingAdapter adapter;
   public final LicensingAdapter.LicensingHolder holder;

   public LicensingClickListener(LicensingAdapter adapter, LicensingAdapter.LicensingHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      if (this.holder.getAdapterPosition() >= 0) {
         // The listener is read at tap time, so one set after binding still receives the event.
         BaseItemMultiClickListener listener = this.adapter.listener;
         if (listener != null) {
            listener.onBaseItemMultiClick(1000, this.holder.getAdapterPosition(), 0);
         }
      }

   }
}
