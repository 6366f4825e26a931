/*
 * Passes the tapped PartAndEffectEntity to the selection callback of the
 * PartAndEffectExpandAdapter that owns the child holder. The callback is looked up when the click
 * happens, so one set after binding is used, and a null callback drops the click.
 */
package app.item.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.PartAndEffectEntity;

import app.callback.ResultCallback;

public final class PartEffectClickListener implements View.OnClickListener {
  public final PartAndEffectExpandAdapter.PartAndEffectChildViewHolder holder;
  public final PartAndEffectEntity entity;
  
  @Override
  public final void onClick(View view) {
    ResultCallback<PartAndEffectEntity> callback = holder.owner.selectionListener;
    if (callback != null) {
      callback.onResult(this.entity);
    }
  }
  
  public PartEffectClickListener(PartAndEffectExpandAdapter.PartAndEffectChildViewHolder holder,
                                 PartAndEffectEntity entity) {
    this.holder = holder;
    this.entity = entity;
  }
}
