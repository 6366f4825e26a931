/*
 * Hands the tapped PartAndEffectEntity to the listener of the PartAdapter that created the holder,
 * read through holder.owner at click time. Nothing happens while that listener is null, and the
 * select flag is left for the callback to change.
 */
package app.item.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.PartAndEffectEntity;

import app.callback.ResultCallback;

public final class PartItemClickListener implements View.OnClickListener {
  public final PartAdapter.PartHolder holder;
  public final PartAndEffectEntity entity;
  
  @Override
  public final void onClick(View view) {
    ResultCallback<PartAndEffectEntity> callback = holder.owner.listener;
    if (callback != null) {
      callback.onResult(this.entity);
    }
  }
  
  public PartItemClickListener(PartAdapter.PartHolder holder,
                               PartAndEffectEntity entity) {
    this.holder = holder;
    this.entity = entity;
  }
}
