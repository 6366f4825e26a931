/*
 * Shows PartAndEffectEntity items as selectable name chips. Each PartHolder loads a normal and a
 * selected background once, and onBindViewHolder picks one of them from the entity's select flag.
 * Each bind attaches a PartItemClickListener that hands the entity to the listener callback. The
 * adapter never changes the select flag itself, so a tap changes the background only after the
 * caller updates the entity and the item is rebound.
 */
package app.item.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.PartAndEffectEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.callback.ResultCallback;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

public final class PartAdapter extends BaseItemAdapter {
  /**
   * Inner rather than static, so each holder can reach the adapter that created it through owner.
   */
  public final class PartHolder extends RecyclerView.ViewHolder {
    public final Drawable normalBackground;
    
    public final Drawable selectedBackground;
    
    public final TextView nameView;
    
    // Adapter that created this holder, read by the item click listener.
    final PartAdapter owner = PartAdapter.this;
    
    /**
     * Both backgrounds are fetched when the holder is created, so binding only swaps between the
     * two stored drawables.
     */
    public PartHolder(View v) {
      super(v);
      View view = v.findViewById(ViewIds.nameView);
      this.nameView = (TextView) view;
      Context context = v.getContext();
      Resources resources = context.getResources();
      this.normalBackground = resources.getDrawable(DrawableIds.ymyy_bg_f7f7f8_12dp);
      context = v.getContext();
      resources = context.getResources();
      this.selectedBackground = resources.getDrawable(DrawableIds.ymyy_bg_fff1f6_12dp);
    }
    
  }
  
  /**
   * May be null; PartItemClickListener reads it at click time, not at bind time.
   */
  public ResultCallback<PartAndEffectEntity> listener;
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    PartAdapter.PartHolder partHolder = (PartAdapter.PartHolder) holder;
    PartAndEffectEntity entity = (PartAndEffectEntity) item;
    partHolder.nameView.setText(entity.getName());
    partHolder.nameView.setBackground(entity.isSelect()
            ? partHolder.selectedBackground : partHolder.normalBackground);
    // Rebuilt on each bind so the listener carries the entity currently shown by this holder.
    partHolder.itemView.setOnClickListener(new PartItemClickListener(partHolder,
            entity));
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater
            .inflate(LayoutIds.ymyy_item_rank_select, parent, false);
    return new PartAdapter.PartHolder(view);
  }
  
}
