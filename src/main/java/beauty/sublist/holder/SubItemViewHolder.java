/*
 * Finds and keeps the tick image, the icon font view and the description of a face part row,
 * failing at creation if any of them is missing. SubItemAdapter reads the icon as a TextView to
 * set its text and color.
 */
package beauty.sublist.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.yyym.R.id;

import com.renvozo.library.medical.common.widget.IconFontView;


public final class SubItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView descView;
    public final IconFontView iconView;
    public final ImageView selectedView;

    public SubItemViewHolder(View view) {
        super(view);
        View selected = view.findViewById(id.iv_seleced);
        Objects.requireNonNull(selected, "itemView.findViewById(R.id.iv_seleced)");
        // Its visibility is switched between VISIBLE and GONE by the adapter for each bound item.
        this.selectedView = (ImageView) selected;
        View icon = view.findViewById(id.ifv_subitem);
        Objects.requireNonNull(icon, "itemView.findViewById(R.id.ifv_subitem)");
        this.iconView = (IconFontView) icon;
        View desc = view.findViewById(id.tv_desc);
        Objects.requireNonNull(desc, "itemView.findViewById(R.id.tv_desc)");
        this.descView = (TextView) desc;
    }
}
