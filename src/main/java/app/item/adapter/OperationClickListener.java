/*
 * Reports a tap on an operation child row by passing its OperationEntity to the selection callback
 * of the OperationExpandAdapter that owns the holder. The callback is read at click time, and the
 * tap is ignored while it is null.
 */
package app.item.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.OperationEntity;

import app.callback.ResultCallback;

public final class OperationClickListener implements View.OnClickListener {
  public final OperationExpandAdapter.OperationChildViewHolder holder;
  public final OperationEntity entity;
  
  @Override
  public final void onClick(View view) {
    ResultCallback<OperationEntity> callback = holder.owner.selectionListener;
    if (callback != null) {
      callback.onResult(this.entity);
    }
  }
  
  public OperationClickListener(OperationExpandAdapter.OperationChildViewHolder holder,
                                OperationEntity entity) {
    this.holder = holder;
    this.entity = entity;
  }
}
