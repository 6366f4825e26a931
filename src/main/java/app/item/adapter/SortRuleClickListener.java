/*
 * Sends the tapped SortRuleEntity to the rule callback of the SortRuleViewBinder that owns the
 * holder. The callback comes from holder.owner at click time, so a null callback drops the tap and
 * one set later receives it.
 */
package app.item.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.SortRuleEntity;

import app.callback.ResultCallback;

public final class SortRuleClickListener implements View.OnClickListener {
  public final SortRuleViewBinder.SortRuleViewHolder holder;
  public final SortRuleEntity entity;
  
  @Override
  public final void onClick(View view) {
    ResultCallback<SortRuleEntity> ruleClick = holder.owner.ruleCallback;
    if (ruleClick != null) {
      ruleClick.onResult(this.entity);
    }
  }
  
  public SortRuleClickListener(SortRuleViewBinder.SortRuleViewHolder holder,
                               SortRuleEntity entity) {
    this.holder = holder;
    this.entity = entity;
  }
}
