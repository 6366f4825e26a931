/*
 * Drives a skin report list. Each object in items is mapped to a numeric view type by its class.
 * onCreateViewHolder then builds a new card object and a holder for that type, and
 * onBindViewHolder casts the holder, card and item back before filling the views. Before any
 * type-specific work, every card holder receives the adapter's listener. The recommendation card
 * also takes the adapter's banner data at bind time, and the overall card combines the item's
 * scores with the timeline held in DetectStateHolder. Items of any other class fall through to a
 * footer holder, which binding leaves untouched.
 */
package app.report.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.BannerListEntity;
import com.renvozo.rensarix.common.data.card.JsonCardListEntity;
import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.rensarix.common.data.mirror.TimelineListInfo;
import com.renvozo.rensarix.core.widget.banner.BannerView;
import com.renvozo.rensarix.core.widget.progress.BrokenProgressView;
import com.renvozo.youyanvirtualmirror.data.report.QuestionCallbackEntity;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoAcneEntity;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoBlackheadEntity;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoEyeBagEntity;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoPandaEyeEntity;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoSensitiveEntity;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoStainsEntity;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoTotalEntity;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoWrinklesEntity;
import com.renvozo.youyanvirtualmirror.ui.report.view.SkinTimeBearingView;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;
import com.renvozo.youyanvirtualmirror.ui.report.weight.CanUnSelectTabLayout;
import com.renvozo.youyanvirtualmirror.ui.report.weight.SkinQualityView;
import com.renvozo.youyanvirtualmirror.widget.DimensionalMapLayout;

import app.report.card.AcneReportCard;
import app.report.card.BlackheadReportCard;
import app.report.card.EyeBagReportTab;
import app.report.card.OverallSuggestCard;
import app.report.card.PandaEyeReportCard;
import app.report.card.QuestionReportTab;
import app.report.card.ReportCardDelegate;
import app.report.card.ReportCardViewHolder;
import app.report.card.SensitiveReportTab;
import app.report.card.StainsReportTab;
import app.report.card.SuggestClickListener;
import app.report.card.WrinkleReportCard;

import app.animres.LayoutRes;
import app.animres.StringResourceIds;
import app.animres.ViewIds;

import app.common.util2.CommonUtils;
import app.chart.marker.LabeledProgress;
import ai.engine.manager.DetectStateHolder;
import card.factory.CardRegistry;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.FeedbackReportClickListener;

/**
 * The adapter never notifies on its own: whoever fills items must call the RecyclerView notify
 * methods after changing it.
 */
public final class LordaZoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order. Entries may be of any class, and the class alone picks the
     * view type, so an object of an unlisted class shows as a footer.
     */
    public final List<Object> items = new ArrayList<>();

    /**
     * Handed to each card's clickListener on every bind, so a replacement reaches a card only when
     * that card is bound again.
     */
    public ItemListener listener;

    /**
     * Copied into the recommendation card's bannerList on each bind of type 17. A null value there
     * hides the banner view.
     */
    public BannerListEntity bannerListEntity;

    public JsonCardListEntity cardListEntity;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The tests run in order and the first matching class wins. A null item, or one of any
        // other class, returns -1, which onCreateViewHolder turns into a footer holder.
        Object item = items.get(position);
        if (item instanceof LordaZoTotalEntity) return 0;
        if (item instanceof LordaZoStainsEntity) return 9;
        if (item instanceof LordaZoBlackheadEntity) return 10;
        if (item instanceof LordaZoAcneEntity) return 11;
        if (item instanceof LordaZoWrinklesEntity) return 12;
        if (item instanceof LordaZoEyeBagEntity) return 13;
        if (item instanceof LordaZoPandaEyeEntity) return 14;
        if (item instanceof LordaZoSensitiveEntity) return 15;
        if (item instanceof QuestionCallbackEntity) return 16;
        if (item instanceof JsonCardListEntity) return 17;
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders, and any holder not derived from ReportCardViewHolder, get no binding at
        // all.
        if (!(holder instanceof ReportCardViewHolder)) {
            return;
        }

        ReportCardViewHolder cardViewHolder = (ReportCardViewHolder) holder;
        // Set before the switch, so every card type carries the current listener, including
        // branches that later stop early.
        cardViewHolder.reportCard.clickListener = this.listener;

        // The type is read from the holder rather than from items, so each branch checks both the
        // card class and the entity class and does nothing on a mismatch.
        int viewType = holder.getItemViewType();
        Object entity = items.get(position);

        switch (viewType) {
            // Types 9 to 15 delegate to the card's own bindData with the raw holder and entity.
            // Only types 16, 17 and 0 bind views in this method.
            case 9: {
                if (cardViewHolder.reportCard instanceof StainsReportTab && entity instanceof LordaZoStainsEntity) {
                    StainsReportTab reportTab = (StainsReportTab) cardViewHolder.reportCard;
                    reportTab.bindData(holder, entity);
                }
                return;
            }
            case 10: {
                if ((cardViewHolder.reportCard instanceof BlackheadReportCard) && (entity instanceof LordaZoBlackheadEntity)) {
                    BlackheadReportCard reportTab = (BlackheadReportCard) cardViewHolder.reportCard;
                    reportTab.bindData(holder, entity);
                }
                return;
            }
            case 11: {
                if ((cardViewHolder.reportCard instanceof AcneReportCard) && (entity instanceof LordaZoAcneEntity)) {
                    AcneReportCard reportTab = (AcneReportCard) cardViewHolder.reportCard;
                    reportTab.bindData(holder, entity);
                }
                return;
            }
            case 12: {
                if ((cardViewHolder.reportCard instanceof WrinkleReportCard) && (entity instanceof LordaZoWrinklesEntity)) {
                    WrinkleReportCard reportTab = (WrinkleReportCard) cardViewHolder.reportCard;
                    reportTab.bindData(holder, entity);
                }
                return;
            }

            case 13: {
                if ((cardViewHolder.reportCard instanceof EyeBagReportTab) && (entity instanceof LordaZoEyeBagEntity)) {
                    EyeBagReportTab reportTab = (EyeBagReportTab) cardViewHolder.reportCard;
                    reportTab.bindData(holder, entity);
                }
                return;
            }

            case 14: {
                if ((cardViewHolder.reportCard instanceof PandaEyeReportCard) && (entity instanceof LordaZoPandaEyeEntity)) {
                    PandaEyeReportCard reportTab = (PandaEyeReportCard) cardViewHolder.reportCard;
                    reportTab.bindData(holder, entity);
                }
                return;
            }
            case 15: {
                if ((cardViewHolder.reportCard instanceof SensitiveReportTab) && (entity instanceof LordaZoSensitiveEntity)) {
                    SensitiveReportTab reportTab = (SensitiveReportTab) cardViewHolder.reportCard;
                    reportTab.bindData(holder, entity);
                }
                return;
            }
            case 16: {
                if ((cardViewHolder.reportCard instanceof QuestionReportTab) && (entity instanceof QuestionCallbackEntity)) {
                    QuestionReportTab reportTab = (QuestionReportTab) cardViewHolder.reportCard;
                    QuestionCallbackEntity data = (QuestionCallbackEntity) entity;
                    QuestionReportTab.FeedbackViewHolder viewHolder = (QuestionReportTab.FeedbackViewHolder) holder;
                    // The point is built from the static report id and picture id of
                    // DetectReportViewModel. It is stored on the item view as exposure data and
                    // also passed to both feedback buttons, so exposure and clicks carry the same
                    // ids.
                    ReportPoint point = new ReportPoint(DetectReportViewModel.reportId, "\u53cd\u9988\u533a\u57df", "",
                            DetectReportViewModel.getPicId());
                    viewHolder.itemView.setTag(ViewIds.ymyy_id_exposure_data_binder, point);
                    // The first argument tells the two buttons apart: 0 for accordView and 1 for
                    // notAccordView. Each listener also receives the card and entity.
                    viewHolder.accordView.setOnClickListener(new FeedbackReportClickListener(0, point, reportTab, data));
                    viewHolder.notAccordView.setOnClickListener(new FeedbackReportClickListener(1, point, reportTab, data));
                }
                return;
            }
            case 17: {
                if ((cardViewHolder.reportCard instanceof ReportCardDelegate) && (entity instanceof JsonCardListEntity)) {
                    ReportCardDelegate reportTab = (ReportCardDelegate) cardViewHolder.reportCard;
                    // Assigned before the context check, so the delegate holds the latest banner
                    // data even when binding stops early below.
                    reportTab.bannerList = bannerListEntity;
                    JsonCardListEntity data = (JsonCardListEntity) entity;
                    Context context = reportTab.context;
                    // The context is set in onCreateViewHolder. Without it, binding stops here and
                    // the views keep whatever state they had before.
                    if (context == null) {
                        return;
                    }
                    ReportCardDelegate.CardViewHolder viewHolder = (ReportCardDelegate.CardViewHolder) holder;
                    Logger.log("\u66f4\u65b0\u4e86\u63a8\u8350\u6570\u636e size = " + (data.getList() == null ? 0 : data.getList().size())
                            + ",page = " + data.getCur_page());
                    Collection<?> cardList = data.getList();
                    // An empty first page hides the whole recommendation card
                    if ((cardList == null || cardList.isEmpty()) && data.isFirstPage()) {
                        // An empty page that is not the first does not hide the card. It goes on
                        // to the try block, which leaves the cards collected from earlier pages in
                        // place.
                        viewHolder.titleText.setVisibility(View.GONE);
                        viewHolder.imageTitle.setVisibility(View.GONE);
                        viewHolder.itemView.setVisibility(View.GONE);
                        return;
                    }
                    // Any exception while rebuilding the list or the banner is logged and dropped.
                    // The views keep whatever visibility had been set before it was thrown.
                    try {
                        viewHolder.titleText.setVisibility(View.VISIBLE);
                        viewHolder.imageTitle.setVisibility(View.VISIBLE);
                        viewHolder.itemView.setVisibility(View.VISIBLE);
                        // Reuses the nested list's adapter when it is already a MultiTypeAdapter.
                        // Otherwise the delegate builds one for this holder with the saved
                        // context.
                        RecyclerView.Adapter<?> adapter = viewHolder.commendList.getAdapter();
                        if (!(adapter instanceof MultiTypeAdapter)) {
                            adapter = reportTab.buildAdapter(viewHolder, context);
                        }
                        // Only the first page clears reportTab.items. For later pages,
                        // addListCards receives the list still holding the cards from earlier
                        // pages.
                        if (data.isFirstPage()) {
                            reportTab.items.clear();
                        }
                        CardRegistry.INSTANCE.addListCards(reportTab.items, data);
                        Logger.log("\u66f4\u65b0\u4e86\u63a8\u8350\u6570\u636e before= " + reportTab.items.size());
                        // One full refresh after the merge, because the list may have been cleared
                        // and refilled in the same pass.
                        adapter.notifyDataSetChanged();
                        BannerListEntity banner = reportTab.bannerList;
                        // The banner view is shown only when banner data exists and its
                        // banner_list is non-empty. A null entity or an empty or null list hides
                        // it.
                        if (banner == null) {
                            viewHolder.bannerView.setVisibility(View.GONE);
                            return;
                        }
                        Collection<?> bannerList = banner.getBanner_list();
                        if (bannerList != null && !bannerList.isEmpty()) {
                            viewHolder.bannerView.setVisibility(View.VISIBLE);
                            BannerView bannerView = viewHolder.bannerView;
                            BannerListEntity currentBanner = reportTab.bannerList;
                            // The emptiness test reads getBanner_list, but the images handed to
                            // the view come from getImages.
                            bannerView.setImageData(currentBanner != null ? currentBanner.getImages() : null);
                        } else {
                            viewHolder.bannerView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Logger.log("\u66f4\u65b0\u4e86\u63a8\u8350\u6570\u636e error= " + e);
                    }
                }
                return;
            }
            case 0: {
                if ((cardViewHolder.reportCard instanceof OverallSuggestCard) && (entity instanceof LordaZoTotalEntity)) {
                    OverallSuggestCard reportTab = (OverallSuggestCard) cardViewHolder.reportCard;
                    LordaZoTotalEntity data = (LordaZoTotalEntity) entity;
                    // Only the holder class created for type 0 has the views used below, so any
                    // other holder is skipped.
                    if (!(holder instanceof OverallSuggestCard.OverallSuggestViewHolder)) {
                        return;
                    }
                    ReportPoint point = reportTab.getReportPoint(data);
                    // Stores the card's report point on the item view as exposure data. The same
                    // point goes to the solution button's listener.
                    holder.itemView.setTag(ViewIds.ymyy_id_exposure_data_binder, point);
                    OverallSuggestCard.OverallSuggestViewHolder viewHolder = (OverallSuggestCard.OverallSuggestViewHolder) holder;
                    viewHolder.suggestDescView.setText(data.getOverallProposal());
                    // The solution button needs both a title and a uri. If either is null or empty
                    // the button is hidden, so a recycled holder does not show the previous item's
                    // button.
                    if (!TextUtils.isEmpty(data.getOverallBTitle()) && !TextUtils.isEmpty(data.getOverallUri())) {
                        viewHolder.solutionButton.setVisibility(View.VISIBLE);
                        viewHolder.solutionButton.setText(data.getOverallBTitle());
                        viewHolder.solutionButton.setOnClickListener(new SuggestClickListener(reportTab, point, holder, data));
                    } else {
                        viewHolder.solutionButton.setVisibility(View.GONE);
                    }

                    SkinTimeBearingView timeBearingView = viewHolder.timeBearingView;
                    // The timeline comes from shared state in DetectStateHolder, not from the
                    // item. When it is null, updateLoginState still runs, but the chart is not
                    // updated.
                    TimelineListInfo history = DetectStateHolder.timelineInfo;
                    timeBearingView.updateLoginState();
                    if (history != null) {
                        Logger.log("skinHistoryUpdated.data = " + history);
                        timeBearingView.timelineListInfo = history;
                        CheckBox checkBox = timeBearingView.allTabBox;
                        // Resets to the all-tab view only when the box is missing or unchecked. If
                        // the box is already checked, the current selectedIndex is kept and only
                        // the chart is redrawn.
                        if (checkBox == null || !checkBox.isChecked()) {
                            // Check the box without notifying, then clear the tab selection
                            if (checkBox != null) {
                                checkBox.setOnCheckedChangeListener(null);
                                checkBox.setChecked(true);
                                // Disabled while checked, so the user cannot toggle the all-tab
                                // box directly.
                                checkBox.setEnabled(false);
                            }
                            // updateChart below receives index 0. Setting -1 on both the tab
                            // layout and its adapter leaves no tab highlighted once the adapter
                            // refreshes.
                            timeBearingView.selectedIndex = 0;
                            CanUnSelectTabLayout tabLayout =
                                    (CanUnSelectTabLayout) timeBearingView._$_findCachedViewById(ViewIds.time_line_tab_layout);
                            tabLayout.selectedIndex = -1;
                            CanUnSelectTabLayout.TabAdapter tabAdapter = tabLayout.adapter;
                            tabAdapter.selectedPosition = -1;
                            tabAdapter.notifyDataSetChanged();
                            if (checkBox != null) {
                                // Reattached only after the programmatic change, so the callback
                                // on timeBearingView does not fire for this reset.
                                checkBox.setOnCheckedChangeListener(timeBearingView);
                            }
                        }
                        timeBearingView.updateChart(timeBearingView.selectedIndex);
                    }

                    // Each skin code sets a label, a text position from 0 to 1 and a bar value
                    // from 0 to 100. For example, fz004 places the text at 0.33 and the bar at 36.
                    // An unknown code gets the same values as fz002.
                    String skinCode = data.getSkinCode();
                    SkinQualityView qualityView = viewHolder.qualityView;
                    switch (skinCode) {
                        case "fz001":
                            qualityView.setProgressText(CommonUtils.getString(StringResourceIds.ymyy_text_dry));
                            qualityView.setTextProgress(0.67F);
                            qualityView.setBarProgress(65);
                            break;
                        case "fz002":
                            qualityView.setProgressText(CommonUtils.getString(StringResourceIds.ymyy_text_neutral));
                            qualityView.setTextProgress(0.0F);
                            qualityView.setBarProgress(8);
                            break;
                        case "fz003":
                            qualityView.setProgressText(CommonUtils.getString(StringResourceIds.ymyy_text_oily));
                            qualityView.setTextProgress(1.0F);
                            qualityView.setBarProgress(100);
                            break;
                        case "fz004":
                            qualityView.setProgressText(CommonUtils.getString(StringResourceIds.ymyy_text_mixtrue));
                            qualityView.setTextProgress(0.33F);
                            qualityView.setBarProgress(36);
                            break;
                        default:
                            qualityView.setProgressText(CommonUtils.getString(StringResourceIds.ymyy_text_neutral));
                            qualityView.setTextProgress(0.0F);
                            qualityView.setBarProgress(8);
                            break;
                    }

                    String skinColorCode = data.getSkinColorCode();
                    BrokenProgressView colorProgress = viewHolder.brokenProgressView;
                    // Starts at 0.03, the value kept by fs001 and by any unknown code. Each other
                    // code sets its own label and a larger value, rising to 0.99 for fs006.
                    float progress = 0.03F;
                    switch (skinColorCode) {
                        case "fs001":
                            colorProgress.setProgressText(CommonUtils.getString(StringResourceIds.ymyy_skin_tb));
                            break;
                        case "fs002":
                            colorProgress.setProgressText(CommonUtils.getString(StringResourceIds.ymyy_skin_bx));
                            progress = 0.21F;
                            break;
                        case "fs003":
                            colorProgress.setProgressText(CommonUtils.getString(StringResourceIds.ymyy_skin_zr));
                            progress = 0.41F;
                            break;
                        case "fs004":
                            colorProgress.setProgressText(CommonUtils.getString(StringResourceIds.ymyy_skin_xm));
                            progress = 0.6F;
                            break;
                        case "fs005":
                            colorProgress.setProgressText(CommonUtils.getString(StringResourceIds.ymyy_skin_ac));
                            progress = 0.8F;
                            break;
                        case "fs006":
                            colorProgress.setProgressText(CommonUtils.getString(StringResourceIds.ymyy_skin_yh));
                            progress = 0.99F;
                            break;
                        default:
                            colorProgress.setProgressText(CommonUtils.getString(StringResourceIds.ymyy_skin_tb));
                            break;
                    }
                    colorProgress.setProgress(progress);
                    // The overall score is passed to the score bar as is.
                    viewHolder.scoreBar.setCurrentProgress(data.getOverallScore());

                    // Seven entries in a fixed order. That order decides which score sits at each
                    // radar point and which label each label view gets below.
                    LabeledProgress[] dimensionalData = {
                            new LabeledProgress(CommonUtils.getString(StringResourceIds.ymyy_tab_stain), data.getSbScore()),
                            new LabeledProgress(CommonUtils.getString(StringResourceIds.ymyy_tab_acne), data.getDdScore()),
                            new LabeledProgress(CommonUtils.getString(StringResourceIds.ymyy_tab_blackhead), data.getHtScore()),
                            new LabeledProgress(CommonUtils.getString(StringResourceIds.ymyy_tab_panda_eye), data.getHyqScore()),
                            new LabeledProgress(CommonUtils.getString(StringResourceIds.ymyy_tab_eye_bag), data.getYdScore()),
                            new LabeledProgress(CommonUtils.getString(StringResourceIds.ymyy_tab_wrinkle), data.getXwScore()),
                            new LabeledProgress(CommonUtils.getString(StringResourceIds.ymyy_tab_sensitive), data.getMgScore())};
                    DimensionalMapLayout mapLayout = viewHolder.radarLayout;
                    // The same array goes to both the map view and the layout, so the drawn shape
                    // and the dimensions match entry for entry.
                    mapLayout.getMapView().setProgressArray(dimensionalData);
                    mapLayout.setDimensions(dimensionalData);
                    int size = mapLayout.getLabelViews().size();
                    // The loop runs over the number of label views, and label view i takes the
                    // label of array entry i, so the first label view shows the stain label.
                    for (int i = 0; i < size; i++) {
                        mapLayout.getLabelViews().get(i).setText(dimensionalData[i].label);
                    }
                }
                return;
            }
            // Any other type binds nothing here.
            default: {

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets its own new card object, so card state such as items, bannerList and
        // context belongs to that one holder and goes with it when it is recycled.
        switch (viewType) {
            // The overall, feedback and recommendation cards inflate their layouts here. Types 9
            // to 15 let the card create its own holder.
            case 0: {
                OverallSuggestCard suggestCard = new OverallSuggestCard();
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.ymyy_view_synthesize_report_card, parent, false);
                return suggestCard.new OverallSuggestViewHolder(view, suggestCard);
            }
            case 9: {
                StainsReportTab reportTab = new StainsReportTab();
                return reportTab.createViewHolder(parent);
            }
            case 10: {
                BlackheadReportCard reportCard = new BlackheadReportCard();
                return reportCard.createViewHolder(parent);
            }
            case 11: {
                AcneReportCard reportCard = new AcneReportCard();
                return reportCard.createViewHolder(parent);
            }
            case 12: {
                WrinkleReportCard reportCard = new WrinkleReportCard();
                return reportCard.createViewHolder(parent);
            }
            case 13: {
                EyeBagReportTab reportCard = new EyeBagReportTab();
                return reportCard.createViewHolder(parent);
            }
            case 14: {
                PandaEyeReportCard reportCard = new PandaEyeReportCard();
                return reportCard.createViewHolder(parent);
            }
            case 15: {
                SensitiveReportTab reportCard = new SensitiveReportTab();
                return reportCard.createViewHolder(parent);
            }
            case 16: {
                QuestionReportTab reportCard = new QuestionReportTab();
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.adapter_question_callback, parent, false);
                return new QuestionReportTab.FeedbackViewHolder(view, reportCard);
            }
            case 17: {
                ReportCardDelegate reportCard = new ReportCardDelegate();
                // Must be set here, because binding type 17 returns early when the card has no
                // context.
                reportCard.context = parent.getContext();
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.adapter_commend_report_card, parent, false);
                return reportCard.new CardViewHolder(view, reportCard);
            }
            default: {
                // Covers -1 from getItemViewType and any other value not listed above.
                View view = LayoutInflater.from(parent
                        .getContext()).inflate(LayoutRes.ymyy_refresh_default_footer, parent, false);
                return new FooterViewHolder(view);
            }
        }
    }

    /**
     * Callback that each card receives through clickListener. The meaning of type, data and
     * extraData is set by whichever caller invokes it.
     */
    public interface ItemListener {
        void onItemEvent(int type, Object data, Object extraData);
    }

    /**
     * Holder for items of unknown class; onBindViewHolder never binds it.
     */
    public final class FooterViewHolder extends RecyclerView.ViewHolder {

        public final View footerImage;

        public FooterViewHolder(View view) {
            super(view);
            View ivFooterImg = view.findViewById(ViewIds.iv_footer_img);
            this.footerImage = ivFooterImg;
            view.findViewById(ViewIds.tv_footer_title);
            // The footer image starts hidden, and nothing in this adapter shows it again.
            footerImage.setVisibility(View.GONE);
        }
    }
}
