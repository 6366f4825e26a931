/*
 * Binds a project row: title, subtitle, up to two top tags as text and up to four bottom tags as
 * PlasticLevelView value and name pairs, then makes the row open the entity's URL through
 * ProjectMeasuresClickListener. Each optional view is hidden before it is filled because holders
 * are reused, so a row with fewer tags than the row that used the holder before it shows none of
 * the old ones. The holder looks up all eight child views once, when it is created.
 */
package i.a.a.a.a.plastic.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter;

import com.renvozo.rensarix.common.data.PlasticBottomTagsEntity;
import com.renvozo.rensarix.common.data.PlasticProjectMeasuresEntity;
import com.renvozo.rensarix.mainpage.widget.PlasticLevelView;

import java.util.ArrayList;

/**
 * 项目描述.
 */
public final class ProjectDescAdapter extends BaseLayoutAdapter {

    /**
     * Kept so ProjectMeasuresClickListener can route to pages with it.
     */
    public final Context context;

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_item_plastic_report_project_desc;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new ProjectDescHolder(view);
    }

    public Boolean isFullSpan() {
        return true;
    }

    public ProjectDescAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, Object itemBean) {
        ProjectDescHolder holdel = (ProjectDescHolder) holder;
        PlasticProjectMeasuresEntity entity = (PlasticProjectMeasuresEntity) itemBean;

        super.bindData(holder, itemBean);

        holdel.titleView.setText(entity.getTitle());
        holdel.descView.setText(entity.getSub_title());

        // Both top tags start out hidden. GONE removes their space, so a row with one tag lays out
        // as if the second tag were absent.
        holdel.tag1View.setVisibility(View.GONE);
        holdel.tag2View.setVisibility(View.GONE);

        ArrayList<String> tags = entity.getTop_tags();

        // A null or empty list leaves both tags hidden.
        if (!(tags == null || tags.isEmpty())) {
            // Only the first two entries are shown, because the loop breaks after filling the
            // second. Example: ["a", "b", "c"] shows "a" and "b", and "c" is never read.
            for (int index = 0, size = tags.size(); index < size; index++) {
                if (index == 0) {
                    holdel.tag1View.setVisibility(View.VISIBLE);
                    holdel.tag1View.setText(tags.get(index));
                } else if (index == 1) {
                    holdel.tag2View.setVisibility(View.VISIBLE);
                    holdel.tag2View.setText(tags.get(index));
                    break;
                }
            }
        }

        // Level views use INVISIBLE rather than GONE, so unused slots keep their space and the
        // filled ones stay in fixed positions.
        holdel.levelView1.setVisibility(View.INVISIBLE);
        holdel.levelView2.setVisibility(View.INVISIBLE);
        holdel.levelView3.setVisibility(View.INVISIBLE);
        holdel.levelView4.setVisibility(View.INVISIBLE);

        // Entry i fills level view i+1 with its value and name, and entries past the fourth fall
        // to default and are ignored. With two entries, levelView3 and levelView4 stay invisible.
        for (int index = 0, size = entity.getBottom_tags().size(); index < size; index++) {
            PlasticBottomTagsEntity bottomTagsEntity = entity.getBottom_tags().get(index);

            switch (index) {
                case 0:

                    holdel.levelView1.setVisibility(View.VISIBLE);
                    holdel.levelView1.setLevel(bottomTagsEntity.getValue(), bottomTagsEntity.getName());

                    break;
                case 1:
                    holdel.levelView2.setVisibility(View.VISIBLE);
                    holdel.levelView2.setLevel(bottomTagsEntity.getValue(), bottomTagsEntity.getName());

                    break;
                case 2:
                    holdel.levelView3.setVisibility(View.VISIBLE);
                    holdel.levelView3.setLevel(bottomTagsEntity.getValue(), bottomTagsEntity.getName());
                    break;
                case 3:
                    holdel.levelView4.setVisibility(View.VISIBLE);
                    holdel.levelView4.setLevel(bottomTagsEntity.getValue(), bottomTagsEntity.getName());
                    break;
                default:
                    break;
            }

        }



        // A new listener is attached on each bind and replaces the one from the holder's previous
        // item, so a tap always uses the entity bound last.
        holdel.itemView.setOnClickListener(new ProjectMeasuresClickListener(this, entity));

    }

    /**
     * 项目描述.
     */
    public final class ProjectDescHolder extends RecyclerView.ViewHolder {

        public final TextView tag1View;
        public final TextView tag2View;
        public final TextView descView;
        public final PlasticLevelView levelView1;
        public final PlasticLevelView levelView2;
        public final PlasticLevelView levelView3;
        public final PlasticLevelView levelView4;
        public final TextView titleView;

        /**
         * Each lookup is cast to an exact type, so the layout must give these ids a TextView or a
         * PlasticLevelView; a mismatch throws ClassCastException here.
         */
        public ProjectDescHolder(View itemView) {
            super(itemView);

            View title = itemView.findViewById(ViewIds.tv_title);
            this.titleView = (TextView) title;

            View tag1 = itemView.findViewById(ViewIds.tv_tag1);
            this.tag1View = (TextView) tag1;

            View tag2 = itemView.findViewById(ViewIds.tv_tag2);
            this.tag2View = (TextView) tag2;

            View desc = itemView.findViewById(ViewIds.tv_desc);
            this.descView = (TextView) desc;

            View level1 = itemView.findViewById(ViewIds.level_view1);
            this.levelView1 = (PlasticLevelView) level1;

            View level2 = itemView.findViewById(ViewIds.level_view2);
            this.levelView2 = (PlasticLevelView) level2;

            View level3 = itemView.findViewById(ViewIds.level_view3);
            this.levelView3 = (PlasticLevelView) level3;

            View level4 = itemView.findViewById(ViewIds.level_view4);
            this.levelView4 = (PlasticLevelView) level4;
        }


    }
}
