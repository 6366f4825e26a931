/*
 * Finds and keeps the icon font view, the description, the icon image and the circular download
 * progress of a secondary row, all when the holder is created. A missing id fails at once, with
 * its lookup named in the message.
 */
package beauty.sublist.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.yyym.R.id;

import com.renvozo.library.medical.common.widget.CircleRingProgress;
import com.renvozo.library.medical.common.widget.IconFontView;


public final class SecondaryItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView descView;
    public final ImageView iconImage;
    public final IconFontView iconView;
    public final CircleRingProgress progressView;

    public SecondaryItemViewHolder(View view) {
        super(view);
        View icon = view.findViewById(id.ifv_second_item);
        Objects.requireNonNull(icon, "itemView.findViewById(R.id.ifv_second_item)");
        this.iconView = (IconFontView) icon;
        View desc = view.findViewById(id.tv_desc);
        Objects.requireNonNull(desc, "itemView.findViewById(R.id.tv_desc)");
        this.descView = (TextView) desc;
        // fl_second_backgroud is only checked for presence: it is neither cast nor kept, so any
        // view type passes.
        Objects.requireNonNull(view.findViewById(id.fl_second_backgroud), "itemView.findViewById(R.id.fl_second_backgroud)");
        View iconImageView = view.findViewById(id.iv_second_icon);
        Objects.requireNonNull(iconImageView, "itemView.findViewById(R.id.iv_second_icon)");
        this.iconImage = (ImageView) iconImageView;
        View progress = view.findViewById(id.pb_download_progress);
        Objects.requireNonNull(progress, "itemView.findViewById(R.id.pb_download_progress)");
        // Must be a CircleRingProgress, or the cast fails when the holder is created.
        this.progressView = (CircleRingProgress) progress;
    }
}
