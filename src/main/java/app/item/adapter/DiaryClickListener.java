/*
 * Forwards a tap on a diary card to the adapter's multi-click listener with event code 1101, the
 * holder's current adapter position and the bound entity. The tap is dropped when the listener is
 * null or when the position is negative, as it is once the holder no longer maps to an item.
 */
package app.item.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.AllDiaryListEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

public final class DiaryClickListener implements View.OnClickListener {
  public final DiaryAdapter adapter;
  public final DiaryAdapter.DiaryHolder holder;
  public final AllDiaryListEntity entity;
  
  @Override
  public final void onClick(View view) {
    if (adapter.listener != null &&
            holder.getAdapterPosition() >= 0) {
      BaseItemMultiClickListener listener = adapter.listener;
      listener.onBaseItemMultiClick(1101, holder.getAdapterPosition(),
              this.entity);
    }
  }
  
  public DiaryClickListener(DiaryAdapter adapter, DiaryAdapter.DiaryHolder holder,
                            AllDiaryListEntity entity) {
    this.adapter = adapter;
    this.holder = holder;
    this.entity = entity;
  }
}
