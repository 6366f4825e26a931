/*
 * Forwards a tap on an evaluation row with event code 1108, the holder's adapter position and the
 * bound entity. The listener is fetched from the EvaluateListBinder at click time, so one set
 * after binding still receives the tap, and a null listener drops it. The position is passed on as
 * returned, with no range check.
 */
package app.item.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.EvaluateListEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

public final class EvaluateClickListener implements View.OnClickListener {
  public final EvaluateListBinder adapter;
  public final EvaluateListBinder.EvaluateViewHolder holder;
  public final EvaluateListEntity entity;
  
  @Override
  public final void onClick(View view) {
    BaseItemMultiClickListener listener = adapter.getListener();
    if (listener != null) {
      listener.onBaseItemMultiClick(1108,
              holder.getAdapterPosition(), this.entity);
    }
  }
  
  public EvaluateClickListener(EvaluateListBinder adapter,
                               EvaluateListBinder.EvaluateViewHolder holder,
                               EvaluateListEntity entity) {
    this.adapter = adapter;
    this.holder = holder;
    this.entity = entity;
  }
}
