/*
 * Finds the views of an effect row once, when the holder is created, and keeps six of them as
 * fields for binding. Each lookup goes through requireNonNull, so a layout missing any of these
 * ids fails at creation with the id named in the message. Views that are not kept are still looked
 * up and cast, so a view of the wrong type also fails at creation with a ClassCastException.
 */
package beauty.sublist.holder;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.yyym.R.id;


public final class EffectViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout effectLayout;
    public final TextView degreeView;
    public final TextView titleView;
    public final TextView infoView;
    public final TextView describeView;
    public final TextView consultView;

    public EffectViewHolder(View view) {
        super(view);
        View title = view.findViewById(id.tv_title);
        Objects.requireNonNull(title, "itemView.findViewById(R.id.tv_title)");
        this.titleView = (TextView) title;
        View arrow = view.findViewById(id.iv_arrow);
        Objects.requireNonNull(arrow, "itemView.findViewById(R.id.iv_arrow)");
        // looked up and cast only; not kept in a field
        ImageView arrowView = (ImageView) arrow;
        View degree = view.findViewById(id.tv_degree);
        Objects.requireNonNull(degree, "itemView.findViewById(R.id.tv_degree)");
        this.degreeView = (TextView) degree;
        View effectScroll = view.findViewById(id.hsv_effect);
        Objects.requireNonNull(effectScroll, "itemView.findViewById(R.id.hsv_effect)");
        // A layout where hsv_effect is not a HorizontalScrollView fails at this cast.
        HorizontalScrollView effectScrollView = (HorizontalScrollView) effectScroll;
        View effect = view.findViewById(id.ll_effect);
        Objects.requireNonNull(effect, "itemView.findViewById(R.id.ll_effect)");
        // ll_effect is kept as a LinearLayout field, while the scroll view around it is not.
        this.effectLayout = (LinearLayout) effect;
        View info = view.findViewById(id.tv_project_info);
        Objects.requireNonNull(info, "itemView.findViewById(R.id.tv_project_info)");
        this.infoView = (TextView) info;
        View describe = view.findViewById(id.tv_project_describe);
        Objects.requireNonNull(describe, "itemView.findViewById(R.id.tv_project_describe)");
        this.describeView = (TextView) describe;
        View consult = view.findViewById(id.tv_consult);
        Objects.requireNonNull(consult, "itemView.findViewById(R.id.tv_consult)");
        this.consultView = (TextView) consult;
        View titleLayout = view.findViewById(id.ll_title);
        Objects.requireNonNull(titleLayout, "itemView.findViewById(R.id.ll_title)");
        // As with the arrow and the scroll view, this check covers only the view's presence and
        // type.
        LinearLayout titleLayoutView = (LinearLayout) titleLayout;
    }
}
