/*
 * Renders CutOffLineEntity items as a divider row whose single text view shows the entity's
 * lineTips. onCreateViewHolder inflates the cut-off line layout, and DividerHolder looks up the
 * tips view once, so onBindViewHolder only has to set text. No click handling is attached.
 */
package app.item.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import common.tab.entity.CutOffLineEntity;

public final class DividerAdapter extends BaseItemAdapter {
  public static final class DividerHolder extends RecyclerView.ViewHolder {
    public TextView tipsView;
    
    public DividerHolder(View itemView) {
      super(itemView);
      View view = itemView
              .findViewById(ViewIds.ymyy_tv_cut_line_tips_view);
      this.tipsView = (TextView) view;
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater
            .inflate(LayoutIds.ymyy_item_cut_off_line_layout,
                    parent, false);
    return new DividerAdapter.DividerHolder(view);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    DividerAdapter.DividerHolder dividerHolder = (DividerAdapter.DividerHolder) holder;
    // Items routed to this adapter must be CutOffLineEntity; any other type makes this cast throw
    // ClassCastException.
    CutOffLineEntity line = (CutOffLineEntity) item;
    dividerHolder.tipsView.setText(line.lineTips);
  }
}
