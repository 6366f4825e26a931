/*
 * Binds skin solution items into rows that all share one layout. Each row shows a title cut to ten
 * characters plus an ellipsis, up to two top tags, up to three bottom tags with separators between
 * them, and two click targets. The class supplies the layout, the holder and the binding for
 * BaseLayoutAdapter and only fills views. Each optional view is shown or hidden on every bind, so
 * a reused holder never keeps text or visibility from an earlier item. The context argument is
 * null-checked but not stored.
 */
package app.report.card;

import unnamed.SkinSolutionClickListener;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter;
import app.animres.LayoutRes;
import app.animres.ViewIds;

import com.renvozo.youyanvirtualmirror.data.report.SkinSolutionIMBean;

import kotlin.jvm.internal.Intrinsics;

/**
 * 皮肤方案 适配器
 */
public final class SolutionImAdapter extends BaseLayoutAdapter {

    public SolutionImAdapter(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "mContext");
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; it caches nine
     * views by id and throws if any of them is missing.
     */
    public final class SolutionViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final TextView imClickView;

        public final TextView effectView1;

        public final TextView effectView2;

        public final TextView descView1;

        public final TextView descView2;

        public final TextView descView3;

        public final View separatorView1;

        public final View separatorView2;

        public SolutionViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(ViewIds.tv_report_solution_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…tv_report_solution_title)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(ViewIds.tv_report_solution_im);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_report_solution_im)");
            this.imClickView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(ViewIds.tv_report_solution_effect_1);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.…report_solution_effect_1)");
            this.effectView1 = (TextView) findViewById3;
            View findViewById4 = view.findViewById(ViewIds.tv_report_solution_effect_2);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.…report_solution_effect_2)");
            this.effectView2 = (TextView) findViewById4;
            View findViewById5 = view.findViewById(ViewIds.tv_report_solution_desc_1);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.…v_report_solution_desc_1)");
            this.descView1 = (TextView) findViewById5;
            View findViewById6 = view.findViewById(ViewIds.tv_report_solution_desc_2);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.…v_report_solution_desc_2)");
            this.descView2 = (TextView) findViewById6;
            View findViewById7 = view.findViewById(ViewIds.tv_report_solution_desc_3);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.…v_report_solution_desc_3)");
            this.descView3 = (TextView) findViewById7;
            View findViewById8 = view.findViewById(ViewIds.view_report_solution_separator_1);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "itemView.findViewById(R.…ort_solution_separator_1)");
            this.separatorView1 = findViewById8;
            View findViewById9 = view.findViewById(ViewIds.view_report_solution_separator_2);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "itemView.findViewById(R.…ort_solution_separator_2)");
            this.separatorView2 = findViewById9;
        }

    }


    @Override
    public void bindData(RecyclerView.ViewHolder holder, Object item) {
        // The casts run before the null checks, so a wrong item or holder type fails with
        // ClassCastException, while a null passes the cast and then fails the Intrinsics check.
        SkinSolutionIMBean skinSolutionIMBean = (SkinSolutionIMBean) item;
        SolutionViewHolder solutionViewHolder = (SolutionViewHolder) holder;
        Intrinsics.checkNotNullParameter(solutionViewHolder, "holder");
        Intrinsics.checkNotNullParameter(skinSolutionIMBean, "entity");
        super.bindData(solutionViewHolder, skinSolutionIMBean);
        String title = skinSolutionIMBean.getTitle();
        // getTitle must not be null, since length() is called on it. A title longer than ten
        // characters keeps its first ten and gains "...", so a 12-character title becomes 13
        // characters; a title of exactly ten is left unchanged.
        if (title.length() > 10) {
            Intrinsics.checkNotNullExpressionValue(title, "titleStr");
            String substring = title.substring(0, 10);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            title = substring + "...";
        }
        solutionViewHolder.titleView.setText(title);
        // Top tags fill the slots by index. With one tag, only effectView1 shows; with two or
        // more, both show, and any tags after the second are not displayed.
        if (skinSolutionIMBean.getTags() == null || skinSolutionIMBean.getTags().size() <= 0) {
            solutionViewHolder.effectView1.setVisibility(View.GONE);
        } else {
            solutionViewHolder.effectView1.setText(skinSolutionIMBean.getTags().get(0));
            solutionViewHolder.effectView1.setVisibility(View.VISIBLE);
        }
        if (skinSolutionIMBean.getTags() == null || skinSolutionIMBean.getTags().size() <= 1) {
            solutionViewHolder.effectView2.setVisibility(View.GONE);
        } else {
            solutionViewHolder.effectView2.setText(skinSolutionIMBean.getTags().get(1));
            solutionViewHolder.effectView2.setVisibility(View.VISIBLE);
        }
        // Bottom tags follow the same rule across three slots. Each separator shows together with
        // the slot after it: separatorView1 with descView2 and separatorView2 with descView3, so a
        // single description has no separator.
        if (skinSolutionIMBean.getBottomTags() == null || skinSolutionIMBean.getBottomTags().size() <= 0) {
            solutionViewHolder.descView1.setVisibility(View.GONE);
        } else {
            solutionViewHolder.descView1.setText(skinSolutionIMBean.getBottomTags().get(0));
            solutionViewHolder.descView1.setVisibility(View.VISIBLE);
        }
        if (skinSolutionIMBean.getBottomTags() == null || skinSolutionIMBean.getBottomTags().size() <= 1) {
            solutionViewHolder.descView2.setVisibility(View.GONE);
            solutionViewHolder.separatorView1.setVisibility(View.GONE);
        } else {
            solutionViewHolder.descView2.setText(skinSolutionIMBean.getBottomTags().get(1));
            solutionViewHolder.descView2.setVisibility(View.VISIBLE);
            solutionViewHolder.separatorView1.setVisibility(View.VISIBLE);
        }
        if (skinSolutionIMBean.getBottomTags() == null || skinSolutionIMBean.getBottomTags().size() <= 2) {
            solutionViewHolder.descView3.setVisibility(View.GONE);
            solutionViewHolder.separatorView2.setVisibility(View.GONE);
        } else {
            solutionViewHolder.descView3.setText(skinSolutionIMBean.getBottomTags().get(2));
            solutionViewHolder.descView3.setVisibility(View.VISIBLE);
            solutionViewHolder.separatorView2.setVisibility(View.VISIBLE);
        }
        TextView textView = solutionViewHolder.imClickView;
        // Both click targets use one listener class, told apart by the first argument: 0 for the
        // im text and 1 for the whole row, each carrying the same bean.
        textView.setOnClickListener(new SkinSolutionClickListener(0, skinSolutionIMBean));
        View view = solutionViewHolder.itemView;
        view.setOnClickListener(new SkinSolutionClickListener(1, skinSolutionIMBean));
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.ymyy_item_report_solution_im;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new SolutionViewHolder(view);
    }

    /**
     * Returns TRUE on every call.
     */
    public Boolean isSelectable() {
        return Boolean.TRUE;
    }

}
