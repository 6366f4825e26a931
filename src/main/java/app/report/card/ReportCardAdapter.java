/*
 * Binds one skin-report card into a RecyclerView item. Subclasses supply the values for one entity
 * type through the abstract getters, and bindData pulls them into the views of a ContentViewHolder
 * made by createViewHolder. bindData first builds the ReportPoint and stores it on the item view.
 * It then fills the title, the level strip with its progress bar and change tip, the status and
 * proposal texts, the cause and solution click handlers, and finally the horizontal scheme list.
 * Both click listeners get the same ReportPoint and call back into the card for logging and
 * getUri.
 */
package app.report.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animres.R;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;
import com.renvozo.youyanvirtualmirror.data.report.SkinSolutionIMBean;
import com.renvozo.youyanvirtualmirror.ui.report.weight.ReportLevelView;
import lordazo.decoration.LeftEdgeDecoration;

import java.util.ArrayList;

public abstract class ReportCardAdapter<T> extends ReportCardBase<T> {

    /**
     * Created once with the card, not per holder; every holder this card binds with schemes shares
     * it, and each such bind replaces its items.
     */
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * The holder must come from createViewHolder because it is cast to ContentViewHolder, and data
     * must be of the card's entity type or the first getter call throws ClassCastException.
     */
    public void bindData(RecyclerView.ViewHolder viewHolder, Object data) {
        Object entity = data;
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        ReportPoint reportPoint = getReportPoint((T) entity);
        // The click listeners created further down receive this same ReportPoint instance, so tag
        // and logged clicks describe the same point.
        holder.itemView.setTag(app.animres.ViewIds.ymyy_id_exposure_data_binder, reportPoint);

        Context context = holder.itemView.getContext();
        String title = getTabName(context);
        int level = getLevel((T) entity);
        String status = getStatusQuo((T) entity);
        String cause = getCause((T) entity);
        String advise = getProposal((T) entity);

        holder.titleView.setText(title);
        // View type 13 hides the whole level strip, and getChange and getChangeAdvise are not
        // called for it.
        if (holder.getItemViewType() == 13) {
            holder.levelView.setVisibility(View.GONE);
        } else {
            holder.levelView.setVisibility(View.VISIBLE);
            ReportLevelView levelView = holder.levelView;
            int change = getChange((T) entity);
            String changeAdvise = getChangeAdvise((T) entity);
            // the level is clamped into 0..3
            int shownLevel = level > 3 ? 3 : level;
            // Example: level 7 becomes 3 on the line above, while level -2 passes that line
            // unchanged and is raised to 0 here; after both steps shownLevel is always within
            // 0..3.
            if (level < 0) {
                shownLevel = 0;
            }

            // reset all level labels before highlighting the current one
            levelView.noneText.setBackgroundResource(0);
            // Holders are recycled, so a label highlighted by an earlier bind would otherwise stay
            // white and bold; the grey color and normal typeface below finish the reset.
            levelView.lightText.setBackgroundResource(0);
            levelView.middleText.setBackgroundResource(0);
            levelView.repeatText.setBackgroundResource(0);
            levelView.noneText.setTextColor(ContextCompat.getColor(levelView.getContext(), R.color.ymyy_color_AEAFB7));
            levelView.lightText.setTextColor(ContextCompat.getColor(levelView.getContext(), R.color.ymyy_color_AEAFB7));
            levelView.middleText.setTextColor(ContextCompat.getColor(levelView.getContext(), R.color.ymyy_color_AEAFB7));
            levelView.repeatText.setTextColor(ContextCompat.getColor(levelView.getContext(), R.color.ymyy_color_AEAFB7));
            levelView.noneText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            levelView.lightText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            levelView.middleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            levelView.repeatText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            TextView selectedView;
            // With shownLevel in 0..3, one of the four cases always runs and selectedView is
            // non-null afterwards. Each case whitens and bolds its label, swaps in its own
            // progress drawable and sets a fixed progress: level 0 gives 5, 1 gives 35, 2 gives 65
            // and 3 gives 100.
            switch (shownLevel) {
                case 0:
                    levelView.noneText.setTextColor(CommonUtils.getColor(R.color.ymyy_white));
                    levelView.noneText.setBackgroundResource(R.drawable.ymyy_icon_item_skin_report_level_none);
                    levelView.noneText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    levelView.progressBar.setProgressDrawable(levelView.getContext()
                            .getDrawable(R.drawable.ymyy_report_progress_level_none_style));
                    levelView.progressBar.setProgress(5);
                    selectedView = levelView.noneText;
                    break;
                case 1:
                    levelView.lightText.setTextColor(CommonUtils.getColor(R.color.ymyy_white));
                    levelView.lightText.setBackgroundResource(R.drawable.ymyy_icon_item_skin_report_level_light);
                    levelView.lightText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    levelView.progressBar.setProgressDrawable(levelView.getContext()
                            .getDrawable(R.drawable.ymyy_report_progress_level_light_style));
                    levelView.progressBar.setProgress(35);
                    selectedView = levelView.lightText;
                    break;
                case 2:
                    levelView.middleText.setTextColor(CommonUtils.getColor(R.color.ymyy_white));
                    levelView.middleText.setBackgroundResource(R.drawable.ymyy_icon_item_skin_report_level_middle);
                    levelView.middleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    levelView.progressBar.setProgressDrawable(levelView.getContext()
                            .getDrawable(R.drawable.ymyy_report_progress_level_middle_style));
                    levelView.progressBar.setProgress(65);
                    selectedView = levelView.middleText;
                    break;
                case 3:
                    levelView.repeatText.setTextColor(CommonUtils.getColor(R.color.ymyy_white));
                    levelView.repeatText.setBackgroundResource(R.drawable.ymyy_icon_item_skin_report_level_repeat);
                    levelView.repeatText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    levelView.progressBar.setProgressDrawable(levelView.getContext()
                            .getDrawable(R.drawable.ymyy_report_progress_level_repeat_style));
                    levelView.progressBar.setProgress(100);
                    selectedView = levelView.repeatText;
                    break;
                default:
                    selectedView = null;
                    break;
            }

            // without an advice text no change hint is shown
            if (changeAdvise == null || changeAdvise.length() == 0) {
                // Example: change 2 with a null or empty advice becomes 0 here, so the tip is
                // hidden exactly as for change 0.
                change = 0;
            }
            // Change 1 uses the worse styling, 2 uses the better styling, and 0 hides both views.
            // Any other value hides both views as well.
            switch (change) {
                case 0:
                    levelView.tipIcon.setVisibility(View.GONE);
                    levelView.tipLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    levelView.tipIcon.setVisibility(View.VISIBLE);
                    levelView.tipLayout.setVisibility(View.VISIBLE);
                    levelView.tipIcon.setImageResource(R.drawable.ymyy_icon_item_skin_report_worse_tip);
                    levelView.tipLayout.setBackgroundResource(R.drawable.ymyy_shape_item_skin_report_worse);
                    // The hiding cases never touch bgImage or descText, so those keep what the
                    // last bind that showed a tip put there.
                    levelView.bgImage.setImageResource(R.drawable.ymyy_icon_item_skin_report_worse);
                    levelView.descText.setText(changeAdvise);
                    break;
                case 2:
                    levelView.tipIcon.setVisibility(View.VISIBLE);
                    levelView.tipLayout.setVisibility(View.VISIBLE);
                    levelView.tipIcon.setImageResource(R.drawable.ymyy_icon_item_skin_report_better_tip);
                    levelView.tipLayout.setBackgroundResource(R.drawable.ymyy_shape_item_skin_report_better);
                    levelView.bgImage.setImageResource(R.drawable.ymyy_icon_item_skin_report_better);
                    levelView.descText.setText(changeAdvise);
                    break;
                default:
                    levelView.tipIcon.setVisibility(View.GONE);
                    levelView.tipLayout.setVisibility(View.GONE);
                    break;
            }

            // This block runs after the change switch because the tip branch reads the visibility
            // that switch set.
            if (selectedView != null) {
                // progress bar sits below the highlighted level label, spanning the parent
                int progressHeight = levelView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
                // A fresh LayoutParams replaces whatever constraints the bar had from XML or an
                // earlier bind, so moving to another level re-anchors it under the new label.
                ConstraintLayout.LayoutParams progressParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, progressHeight);
                progressParams.topToBottom = selectedView.getId();
                progressParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                progressParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                progressParams.topMargin = levelView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
                levelView.progressBar.setLayoutParams(progressParams);
                // A hidden tip icon is not repositioned and keeps the layout params from its last
                // placement.
                if (levelView.tipIcon.getVisibility() == View.VISIBLE) {
                    // tip icon is centered under the highlighted label, below the progress bar
                    ConstraintLayout.LayoutParams tipParams = new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tipParams.startToStart = selectedView.getId();
                    tipParams.endToEnd = selectedView.getId();
                    tipParams.topToBottom = levelView.progressBar.getId();
                    tipParams.topMargin = levelView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
                    levelView.tipIcon.setLayoutParams(tipParams);
                }
            }
        }

        // TextUtils.isEmpty treats null and an empty string alike, so an entity without a status
        // text hides both the title and the text view.
        if (!TextUtils.isEmpty(status)) {
            holder.situationTitleView.setVisibility(View.VISIBLE);
            holder.situationView.setVisibility(View.VISIBLE);
            holder.situationView.setText(status);
        } else {
            holder.situationTitleView.setVisibility(View.GONE);
            holder.situationView.setVisibility(View.GONE);
        }

        // The reason section shows the getProposal text, not getCause; the cause text only reaches
        // the popup opened from causeView.
        if (!TextUtils.isEmpty(advise)) {
            holder.reasonTitleView.setVisibility(View.VISIBLE);
            holder.reasonView.setVisibility(View.VISIBLE);
            holder.reasonView.setText(advise);
        } else {
            holder.reasonTitleView.setVisibility(View.GONE);
            holder.reasonView.setVisibility(View.GONE);
        }

        // The cause button is shown on every card, whatever the cause text, and a new listener is
        // set on each bind so a recycled holder opens the current card's cause.
        holder.causeView.setVisibility(View.VISIBLE);
        holder.causeView.setOnClickListener(new CauseClickListener(context, reportPoint, cause, this, data, holder, viewHolder));

        // The solution button appears only when the entity has a button title; its listener later
        // asks this card for getUri with the bound data.
        if (!TextUtils.isEmpty(getButtonTitle((T) entity))) {
            holder.solutionButton.setVisibility(View.VISIBLE);
            holder.solutionButton.setText(getButtonTitle((T) entity));
            holder.solutionButton.setOnClickListener(new SolutionClickListener(reportPoint, this, data, holder, viewHolder));
        } else {
            holder.solutionButton.setVisibility(View.GONE);
        }

        ArrayList<SkinSolutionIMBean> schemes = getSchemes((T) entity);
        if (schemes != null && schemes.size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            Context context2 = holder.itemView.getContext();
            // A new horizontal LinearLayoutManager is set on every bind that has schemes.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context2, RecyclerView.HORIZONTAL, false));
            holder.recyclerView.setAdapter(adapter);
            // The count check keeps a recycled holder from stacking another spacing decoration on
            // each rebind.
            if (holder.recyclerView.getItemDecorationCount() == 0) {
                Resources resources = context2.getResources();
                LeftEdgeDecoration decoration = new LeftEdgeDecoration(
                        resources.getDimensionPixelSize(R.dimen.dp_8),
                        resources.getDimensionPixelSize(R.dimen.dp_6),
                        resources.getDimensionPixelSize(R.dimen.dp_6)
                );
                holder.recyclerView.addItemDecoration(decoration);
            }
            // Each such bind registers a new SolutionImAdapter built with this item's context,
            // then swaps in the scheme list and refreshes the shared adapter.
            adapter.register(SkinSolutionIMBean.class, new SolutionImAdapter(context2));
            adapter.items = schemes;
            adapter.notifyDataSetChanged();
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates common_report_item_card without attaching it, since RecyclerView adds item views
     * itself, and ties the holder to this card.
     */
    public ReportCardViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.common_report_item_card, parent, false);
        return new ContentViewHolder(view, this);
    }

    /**
     * An inner class, so each holder is created through a card instance; views are looked up once
     * here and reused by every bindData on the holder.
     */
    public final class ContentViewHolder extends ReportCardViewHolder<T> {
        public final TextView titleView;
        public final TextView causeView;
        public final ReportLevelView levelView;
        public final TextView situationTitleView;
        public final TextView situationView;
        public final TextView reasonTitleView;
        public final TextView reasonView;
        public final TextView solutionButton;
        public final YmyyExploreRecyclerView recyclerView;

        public ContentViewHolder(View view, ReportCardBase<T> reportCard) {
            super(view, reportCard);
            titleView = view.findViewById(R.id.tv_title);
            causeView = view.findViewById(R.id.tv_question_cause);
            levelView = view.findViewById(R.id.skin_level_progress_layout);
            situationTitleView = view.findViewById(R.id.tv_title_situation);
            situationView = view.findViewById(R.id.tv_detect_situation);
            reasonTitleView = view.findViewById(R.id.tv_title_reason);
            reasonView = view.findViewById(R.id.tv_detect_reason);
            solutionButton = view.findViewById(R.id.bt_solution);
            recyclerView = view.findViewById(R.id.recycler_report_item);
        }
    }

    /**
     * Raw level; bindData clamps it to 0..3 before choosing the highlighted label.
     */
    public abstract int getLevel(T data);

    /**
     * Only read outside view type 13, and it has no effect when getChangeAdvise is empty.
     */
    public abstract int getChange(T data);

    public abstract String getChangeAdvise(T data);

    public abstract String getStatusQuo(T data);

    /**
     * Shown only in the popup opened by CauseClickListener.
     */
    public abstract String getCause(T data);

    /**
     * Filled into the card's reason section.
     */
    public abstract String getProposal(T data);

    public abstract String getButtonTitle(T data);

    /**
     * Used only by SolutionClickListener, as the value it passes to clickListener.
     */
    public abstract String getUri(T data);

    /**
     * Used as the card title and as the first part of the cause popup title.
     */
    public abstract String getTabName(Context context);

    /**
     * A null or empty result hides the scheme list.
     */
    public abstract ArrayList<SkinSolutionIMBean> getSchemes(T data);
}
