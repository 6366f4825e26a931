/*
 * Renders a single item, an array of SimpleTabEntity, as a FlowLayout of single-line text chips.
 * The constructor resolves the shared styling once: backgrounds, colors, pixel text size and
 * padding. onBindViewHolder rebuilds the chips from the array, styles each from its select flag
 * and records them in cachedTabViews in array order. TabClickListener relies on that order,
 * restyling chips and flipping select flags by index before it calls onTabSelected.
 */
package app.item.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.tab.SimpleTabEntity;
import com.renvozo.rensarix.core.widget.view.FlowLayout;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.common.util2.CommonUtils;
import app.ids.drawable.DimenRes;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class TabAdapter extends BaseItemAdapter {
  public final int normalBgRes = DrawableIds.ymyy_bg_f7f7f8_radius12;
  
  public final int selectedBgRes;
  
  public final int normalTextColor;
  
  public final int selectedTextColor;
  
  public final float textSize;
  
  public final int paddingVertical;
  
  public final int paddingHorizontal;
  
  /**
   * May be null; TabClickListener reads it on each click.
   */
  public Function1<? super SimpleTabEntity, Unit> onTabSelected;
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater
            .inflate(LayoutIds.ymyy_item_quality_class,
                    parent, false);
    return new TabHolder(view);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    TabAdapter.TabHolder tabHolder = (TabAdapter.TabHolder) holder;
    SimpleTabEntity[] list = (SimpleTabEntity[]) item;
    tabHolder.tab = list;
    // With an empty array, the layout and the cache are left exactly as they were.
    boolean isEmpty = list.length == 0;
    
    if (!isEmpty) {
      // Clearing the cache together with the layout keeps cache positions equal to array indices,
      // which the click listener depends on.
      tabHolder.cachedTabViews.clear();
      tabHolder.flowLayout.removeAllViews();
      int count = list.length;
      
      for (int index = 0; index < count; ++index) {
        SimpleTabEntity entity = list[index];
        View itemView = tabHolder.itemView;
        Context context = itemView.getContext();
        TextView tabView = new TextView(context);
        TabAdapter owner = tabHolder.owner;
        int horizontal = owner.paddingHorizontal;
        int vertical = owner.paddingVertical;
        tabView.setPadding(horizontal, vertical, horizontal, vertical);
        if (entity.isSelect()) {
          tabView.setBackgroundResource(tabHolder.owner.selectedBgRes);
          tabView.setTextColor(tabHolder.owner.selectedTextColor);
        } else {
          tabView.setBackgroundResource(tabHolder.owner.normalBgRes);
          tabView.setTextColor(tabHolder.owner.normalTextColor);
        }
        
        tabView.setMaxLines(1);
        tabView.setEllipsize(TextUtils.TruncateAt.END);
        // textSize is applied as pixels, not as sp.
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                tabHolder.owner.textSize);
        tabView.setText(entity.getTab_name());
        tabHolder.flowLayout.addView(tabView);
        tabHolder.cachedTabViews.add(tabView);
        // The loop index is captured so a tap maps back to the same entry in tabHolder.tab and the
        // same cached view.
        tabView.setOnClickListener(new TabClickListener(tabHolder,
                index, entity));
      }
    }
  }
  
  /**
   * Inner rather than static, so the holder and its click listeners reach the styling fields
   * through owner.
   */
  public final class TabHolder extends RecyclerView.ViewHolder {
    public SimpleTabEntity[] tab;
    
    public final FlowLayout flowLayout;
    
    public final List<TextView> cachedTabViews = new ArrayList<>();
    
    // Adapter that created this holder, read by the tab click listener.
    final TabAdapter owner = TabAdapter.this;
    
    public TabHolder(View v) {
      super(v);
      // The inflated root itself must be the FlowLayout, since the whole item view is cast to it.
      this.flowLayout = (FlowLayout) v;
      // Marked not recyclable, so RecyclerView does not put this holder in its pool for reuse by
      // another item.
      this.setIsRecyclable(false);
    }
  }
  
  public TabAdapter() {
    super();
    this.selectedBgRes = DrawableIds.ymyy_bg_fff3df_radius12;
    this.normalTextColor = Color
            .parseColor("#767686");
    this.selectedTextColor = Color
            .parseColor("#2c2e47");
    this.textSize = CommonUtils
            .getDimensionRes(DimenRes.dp_12);
    // dp values are converted to pixels for setPadding; at density 3, 2 dp becomes 6 px and 8 dp
    // becomes 24 px.
    this.paddingVertical = com.blankj.utilcode.util.SizeUtils.dp2px(2.0F);
    this.paddingHorizontal = com.blankj.utilcode.util.SizeUtils.dp2px(8.0F);
  }
}
