/*
 * Builds the report card that shows a title, a banner carousel and a two-column list of diary and
 * post cards, and reports analytics for it. buildAdapter attaches a MultiTypeAdapter backed by the
 * shared items list to the holder's list and turns off its change animations. CardViewHolder finds
 * its views and attaches three listeners: item exposure, banner click and banner change. Both
 * banner listeners look up the outer bannerList by position at the moment they fire, so that field
 * must be filled before banners are shown. MultiClickHandler turns a tap on a diary or post card
 * into a mirror-user setup when the user is logged in.
 */
package app.report.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.animres.ViewIds;
import app.common.ui.card.adapter.DiaryOfMechanismCardBinder;
import app.common.ui.card.adapter.PostCardBinder;
import app.callback.ResultCallback;
import app.common.util2.CommonUtils;
import app.core.AppManager;
import i.a.a.c.router.PageRouter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;

import com.renvozo.rensarix.common.data.BannerEntity;
import com.renvozo.rensarix.common.data.BannerListEntity;
import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardDiaryOfMechanismEntity;
import com.renvozo.rensarix.common.data.card.JsonCardListEntity;
import com.renvozo.rensarix.common.data.card.CardPostEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;
import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.rensarix.core.widget.banner.BannerView;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.youyanvirtualmirror.manager.MirrorConfigManager;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import kotlin.collections.MapsKt;
import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;


import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class ReportCardDelegate extends ReportCardBase {
    public Context context;
    /**
     * Every adapter that buildAdapter creates is given this same list, so all of them render the
     * same items.
     */
    public Items items = new Items();
    /**
     * Read by both banner listeners when they fire. While it is null, a click routes to an empty
     * target and no event is sent.
     */
    public BannerListEntity bannerList;

    /**
     * Creates a new adapter on each call and binds diary and post items to their own shared
     * MultiClickHandler. An item of any other class in items has no binder registered here.
     */
    public final MultiTypeAdapter buildAdapter(CardViewHolder cardViewHolder, Context context) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(CardDiaryOfMechanismEntity.class, new DiaryOfMechanismCardBinder(context, MultiClickHandler.diary));
        adapter.register(CardPostEntity.class, new PostCardBinder(context, MultiClickHandler.post));
        adapter.setItems(items);
        // The layout has two spans, and orientation 1 is StaggeredGridLayoutManager.VERTICAL.
        cardViewHolder.commendList.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        // Nested scrolling is disabled again after setAdapter below.
        cardViewHolder.commendList.setNestedScrollingEnabled(false);

        // Disable change animations of the list
        RecyclerView.ItemAnimator itemAnimator = cardViewHolder.commendList.getItemAnimator();
        // DefaultItemAnimator extends SimpleItemAnimator, so a default animator passes both checks
        // and gets the same setter twice. The second check on its own also covers other
        // SimpleItemAnimator subclasses.
        DefaultItemAnimator mDefaultItemAnimator = (DefaultItemAnimator) (itemAnimator instanceof DefaultItemAnimator ? itemAnimator : null);
        if (mDefaultItemAnimator != null) {
            mDefaultItemAnimator.setSupportsChangeAnimations(false);
        }

        SimpleItemAnimator mSimpleItemAnimator = (SimpleItemAnimator) (itemAnimator instanceof SimpleItemAnimator ? itemAnimator : null);
        if (mSimpleItemAnimator != null) {
            mSimpleItemAnimator.setSupportsChangeAnimations(false);
        }

        // A zero change duration is set for any animator, including one that is not a
        // SimpleItemAnimator.
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }
        cardViewHolder.commendList.setAdapter(adapter);
        cardViewHolder.commendList.setNestedScrollingEnabled(false);
        return adapter;
    }

    @Override
    public ReportPoint getReportPoint(Object obj) {
        // A non-JsonCardListEntity argument throws ClassCastException, and null fails the check. The
        // point carries only the report and picture ids, with empty label and status.
        Intrinsics.checkParameterIsNotNull((JsonCardListEntity) obj, "data");
        return new ReportPoint(DetectReportViewModel.reportId, "", "", DetectReportViewModel.getPicId());
    }

    /**
     * This is an inner class, so each holder belongs to a ReportCardDelegate instance, and its
     * banner listeners read that instance's bannerList.
     */
    public final class CardViewHolder extends ReportCardViewHolder<JsonCardListEntity> {
        public final ImageView imageTitle;
        public final TextView titleText;
        public final BannerView bannerView;
        public final YmyyExploreRecyclerView commendList;

        /**
         * Sends an event only for an AnalyticsEntity whose expo and param are both non-null and
         * whose param is non-empty. Every other item is ignored.
         */
        public final class ExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {
            @Override
            public void onItemExposed(Object data, int position) {
                EventEntity expo;
                if (data instanceof AnalyticsEntity) {
                    expo = ((AnalyticsEntity) data).getExpo();
                    if (expo != null) {
                        Map param = expo.getParam();
                        if (param != null) {
                            if (param.isEmpty()) {
                                return;
                            }
                            // The event name and its parameters are taken unchanged from the
                            // item's expo entry.
                            CommonUtils.trackEventParams(expo.getEvent(), param);
                        }
                    }
                }
            }
        }

        final class BannerClickListener implements ResultCallback {
            BannerClickListener() {
            }

            @Override
            public void onResult(Object position) {
                BannerEntity bannerEntity;
                // position must be a Number. An index outside banner_list makes get throw.
                int intValue = ((Number) position).intValue();
                BannerListEntity bannerListEntity = ReportCardDelegate.this.bannerList;
                List banner_list = bannerListEntity != null ? bannerListEntity.getBanner_list() : null;
                if (banner_list != null) {
                    bannerEntity = (BannerEntity) banner_list.get(intValue);
                } else {
                    bannerEntity = null;
                }
                                View itemView = CardViewHolder.this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                String target_url;
                if (bannerEntity != null) {
                    target_url = bannerEntity.getTarget_url();
                } else {
                    target_url = null;
                }
                // A missing list, banner or URL each collapse to an empty string, so routeToPage
                // is always called.
                if (target_url == null) {
                    target_url = "";
                }
                // Routing happens before tracking, and it happens even when no banner was
                // resolved.
                PageRouter.INSTANCE.routeToPage(context, target_url);
                if (bannerEntity != null) {
                    // The report id is sent as text only when it is positive: a reportId of 57
                    // gives "57", while 0 or a negative value gives "".
                    Pair[] pairArr = new Pair[]{new Pair("bannerID", bannerEntity.getBanner_id()), new Pair("报告ID", DetectReportViewModel.reportId > 0 ? String.valueOf(DetectReportViewModel.reportId) : ""), new Pair("pic_id", DetectReportViewModel.getPicId())};
                    CommonUtils.trackEventParams("report_page_banner_click", MapsKt.mapOf(pairArr));
                }
            }
        }

        /**
         * Uses the same position lookup as the click listener, but only sends an impression event
         * with the same parameters. It never routes, and it sends nothing when no banner resolves.
         */
        final class BannerChangeListener implements ResultCallback {
            BannerChangeListener() {
            }

            @Override
            public void onResult(Object position) {
                BannerEntity bannerEntity;
                int intValue = ((Number) position).intValue();
                BannerListEntity bannerListEntity = ReportCardDelegate.this.bannerList;
                List banner_list = bannerListEntity != null ? bannerListEntity.getBanner_list() : null;
                if (banner_list != null) {
                    bannerEntity = (BannerEntity) banner_list.get(intValue);
                } else {
                    bannerEntity = null;
                }
                if (bannerEntity != null) {
                    Pair[] pairArr = new Pair[]{new Pair("bannerID", bannerEntity.getBanner_id()), new Pair("报告ID", DetectReportViewModel.reportId > 0 ? String.valueOf(DetectReportViewModel.reportId) : ""), new Pair("pic_id", DetectReportViewModel.getPicId())};
                    CommonUtils.trackEventParams("report_page_banner_impression", MapsKt.mapOf(pairArr));
                }
            }
        }

        /**
         * Each of the four views is looked up by id, and a missing one fails at its not-null check
         * before any listener is attached.
         */
        public CardViewHolder(View view, ReportCardBase<JsonCardListEntity> reportCardBase) {
            super(view, reportCardBase);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(reportCardBase, "reportCard");
            View findViewById = view.findViewById(ViewIds.img_title);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.img_title)");
            this.imageTitle = (ImageView) findViewById;
            findViewById = view.findViewById(ViewIds.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_title)");
            this.titleText = (TextView) findViewById;
            findViewById = view.findViewById(ViewIds.bannerView);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.bannerView)");
            this.bannerView = (BannerView) findViewById;
            findViewById = view.findViewById(ViewIds.commend_list);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.commend_list)");
            this.commendList = (YmyyExploreRecyclerView) findViewById;
            this.commendList.setOnItemExposureListener(new ExposureListener());
            // The banner's context is cast to FragmentActivity, so a holder inflated with any
            // other kind of context throws ClassCastException here.
            this.bannerView.setLifecycleOwner((androidx.fragment.app.FragmentActivity) this.bannerView.getContext());
            this.bannerView.setOnItemClickListener(new BannerClickListener());
            this.bannerView.setOnChangeListener(new BannerChangeListener());
        }
    }

    /**
     * type selects the branch: the diary instance passes 0 and the post instance passes 1.
     */
    public static final class MultiClickHandler implements BaseItemMultiClickListener {
        public static final MultiClickHandler diary = new MultiClickHandler(0);
        public static final MultiClickHandler post = new MultiClickHandler(1);
        public final int type;

        @Override
        public final void onBaseItemMultiClick(int clickType, int position, Object data) {
            // The two branches behave the same way and differ only in which entity class they
            // accept.
            switch (this.type) {
                case 0:
                    // The handler goes further only for click type 1300 on the matching entity
                    // with a non-empty URL.
                    if (clickType == 1300 && (data instanceof CardDiaryOfMechanismEntity)) {
                        boolean hasUrl = ((CardDiaryOfMechanismEntity) data).getUrl().length() > 0;
                        if (hasUrl) {
                            AppManager.MainBridge bridge = AppManager.bridge;
                            // The log always shows 1 as the user value, the same argument passed
                            // to initMirrorUser below.
                            Logger.log("initMirrorUser---islogin--->" + (bridge != null ? bridge.isLoggedIn() : false) + "-----youyanuser-->" + 1);
                            AppManager.MainBridge loginBridge = AppManager.bridge;
                            // A null bridge counts as logged out, so initMirrorUser(1) runs only
                            // when a bridge exists and reports a logged-in user.
                            if (loginBridge != null ? loginBridge.isLoggedIn() : false) {
                                MirrorConfigManager.INSTANCE.initMirrorUser(1);
                                return;
                            }
                        }
                    }
                    return;
                case 1:
                    if (clickType == 1300 && (data instanceof CardPostEntity)) {
                        boolean hasUrl = ((CardPostEntity) data).getUrl().length() > 0;
                        if (hasUrl) {
                            AppManager.MainBridge bridge = AppManager.bridge;
                            Logger.log("initMirrorUser---islogin--->" + (bridge != null ? bridge.isLoggedIn() : false) + "-----youyanuser-->" + 1);
                            AppManager.MainBridge loginBridge = AppManager.bridge;
                            if (loginBridge != null ? loginBridge.isLoggedIn() : false) {
                                MirrorConfigManager.INSTANCE.initMirrorUser(1);
                                return;
                            }
                        }
                    }
                    return;
                default:
                    // throw null raises a NullPointerException for any type other than 0 or 1.
                    throw null;
            }
        }

        public MultiClickHandler(int i) {
            this.type = i;
        }
    }
}
