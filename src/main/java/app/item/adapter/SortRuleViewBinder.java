/*
 * Renders sort-rule rows in a RecyclerView. createViewHolder inflates the row layout and resolves
 * its label and two text colours once per holder. bind then fills that label with the rule's name,
 * colours it by the rule's selected flag, and attaches a click listener built from the holder and
 * the entity. ruleCallback is a public field that a caller can set.
 */
package app.item.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.callback.ResultCallback;
import app.ids.drawable.ColorRes;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.common.data.SortRuleEntity;



public final class SortRuleViewBinder extends BaseItemAdapter {
    public ResultCallback<SortRuleEntity> ruleCallback;

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, Object item) {
        SortRuleViewHolder sortRuleViewHolder2 = (SortRuleViewHolder) viewHolder;
        SortRuleEntity sortRuleEntity2 = (SortRuleEntity) item;
        sortRuleViewHolder2.menuName.setText(sortRuleEntity2.getName());
        TextView textView = sortRuleViewHolder2.menuName;
        // The colour is set on every bind because holders are recycled and would otherwise keep
        // the previous row's colour: a selected rule gets selectedColor, any other rule gets
        // normalColor.
        textView.setTextColor(sortRuleEntity2.isSelect() ? sortRuleViewHolder2.selectedColor : sortRuleViewHolder2.normalColor);
        // A fresh listener is created on every bind, so a recycled row's click refers to the
        // entity it shows now rather than the one it showed before.
        sortRuleViewHolder2.itemView.setOnClickListener(new SortRuleClickListener(sortRuleViewHolder2, sortRuleEntity2));
    }

    @Override
    public SortRuleViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false applies the layout's params while leaving the
        // RecyclerView to attach the view itself.
        View inflate = layoutInflater.inflate(LayoutIds.ymyy_item_rank_synthesize, viewGroup, false);
        return new SortRuleViewHolder(inflate);
    }

    public final class SortRuleViewHolder extends RecyclerView.ViewHolder {
        public final SortRuleViewBinder owner = SortRuleViewBinder.this;
        public final TextView menuName;
        public final int normalColor;
        public final int selectedColor;

        public SortRuleViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(ViewIds.menuName);
            this.menuName = (TextView) findViewById;
            Context context = view.getContext();
            // Both colours are read from resources here, once per holder, instead of on every
            // bind.
            this.normalColor = context.getResources().getColor(ColorRes.ymyy_core_color_767686);
            Context context2 = view.getContext();
            this.selectedColor = context2.getResources().getColor(ColorRes.ymyy_core_color_ff5289);
        }
    }
}
