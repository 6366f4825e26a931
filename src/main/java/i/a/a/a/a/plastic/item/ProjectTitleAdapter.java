/*
 * Binds the heading row for a report tab, keyed by the entity's tab type. With no title it shows a
 * default label from ReportLabels. With a title it joins before text, title, a count phrase and
 * after text into one line and highlights characters at computed positions. Before and after text
 * come from the entity or, if empty, from ReportLabels, and the row is hidden when either is still
 * missing.
 */
package i.a.a.a.a.plastic.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util2.CommonUtils;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter;

import com.renvozo.rensarix.common.data.PlasticTitleDescEntity;

import plastic.report.labels.ReportLabels;

/**
 * 项目标题显示.
 */
public final class ProjectTitleAdapter extends BaseLayoutAdapter {
    public final Context context;

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_item_plastic_report_project_title;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new ProjectTitleHolder(view);

    }

    public ProjectTitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, Object itemBean) {

        ProjectTitleHolder holdel = (ProjectTitleHolder) holder;
        PlasticTitleDescEntity entity = (PlasticTitleDescEntity) itemBean;

        // Reset to visible first because a reused holder may have been hidden by an earlier bind.
        holdel.itemView.setVisibility(View.VISIBLE);
        String titleStr = entity.getTitle();

        if (titleStr == null || titleStr.length() == 0) {
            // A tab type absent from the map gives null, and then the text view is left unchanged.
            Integer label = ReportLabels.defaultLabels.get(entity.getTabType());
            if (label != null) {
                int labelTxt = label.intValue();
                holdel.titleView.setText(context.getString(labelTxt));

            }
        }

        else {

            // comma-separated positions handed to highlightText
            StringBuffer num = new StringBuffer();

            // Adds one position per title character, each the character's index plus 9: a
            // three-character title gives "9,10,11".
            for (int index = 0, size = titleStr.length(); index < size; index++) {
                titleStr.charAt(index);

                if (index != 0) {
                    num.append("," + (index + 9));
                } else {
                    num.append(index + 9);
                }

            }


            StringBuffer bufferTxt = new StringBuffer();

            String beforeTxt = entity.getBeforeDesc();
            String afterTxt = entity.getAfterDesc();

            if (beforeTxt == null || beforeTxt.length() == 0) {
                Integer label = ReportLabels.beforeLabels.get(entity.getTabType());

                if (label != null) {
                    int strid = label.intValue();
                    beforeTxt = context.getString(strid);
                }
            }

            if (afterTxt == null || afterTxt.length() == 0) {
                Integer label = ReportLabels.afterLabels.get(entity.getTabType());

                if (label != null) {
                    int strid = label.intValue();
                    afterTxt = context.getString(strid);
                }
            }


            // If either part is still empty after the fallback, for example an unknown tab type
            // with no entity text, the whole row is hidden.
            if (beforeTxt == null || beforeTxt.length() == 0 || afterTxt == null || afterTxt.length() == 0) {
                holdel.itemView.setVisibility(View.GONE);
            } else {
                // The count goes between the title and the after text, and the joined string is
                // passed to highlightText with the position list and the color #8894FF.
                bufferTxt.append(beforeTxt).append(entity.getTitle()).append("，共" + entity.getCount() + "项模拟，").append(afterTxt);

                CommonUtils.highlightText(holdel.titleView, bufferTxt.toString(),

                        num.toString(), "#8894FF");
            }
        }
    }

    /**
     * 项目标题显示.
     */
    public final class ProjectTitleHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public ProjectTitleHolder(View itemView) {
            super(itemView);

            View title = itemView.findViewById(ViewIds.tv_title);
            this.titleView = (TextView) title;
        }
    }
}
