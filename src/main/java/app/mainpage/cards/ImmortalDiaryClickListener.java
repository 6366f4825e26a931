/*
 * Forwards a tap on a diary card to the adapter's listener as event code 1101, with the holder's
 * current position and the bound diary item. The tap is dropped when the listener is null or the
 * holder has no adapter position.
 */
package app.mainpage.cards;

import android.view.View;

import com.renvozo.rensarix.common.data.ImmortalDiaryListEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class ImmortalDiaryClickListener implements View.OnClickListener {
   public final ImmortalDiaryAdapter adapter;
   public final ImmortalDiaryAdapter.ImmortalDiaryHolder holder;
   public final ImmortalDiaryListEntity item;

   public ImmortalDiaryClickListener(ImmortalDiaryAdapter adapter, ImmortalDiaryAdapter.ImmortalDiaryHolder holder, ImmortalDiaryListEntity item) {
      this.adapter = adapter;
      this.holder = holder;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      // The position is read at tap time and is negative while the holder is detached or its
      // position is pending, so stale taps are skipped.
      if (this.adapter.listener != null && this.holder.getAdapterPosition() >= 0) {
         BaseItemMultiClickListener listener = this.adapter.listener;
         if (listener != null) {
            listener.onBaseItemMultiClick(1101, this.holder.getAdapterPosition(), this.item);
         } else {
            Intrinsics.throwNpe();
         }
      }

   }
}
