/*
 * Binds search result sections, each made of a highlighted title, a more view and a nested list of
 * cards. On every bind it builds a fresh MultiTypeAdapter, picks a layout manager and a Gson type
 * token from the section type, and parses the section's list into card entities. Clicks on the
 * more view go through CardTypeClickListener to the outer itemClickListener. Clicks inside
 * mechanism and diary cards come back to this class's onBaseItemMultiClick, which checks login
 * before routing. Exposures of nested cards are tracked by ExposureListener.
 */
package app.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.platform.module.R;
import app.core.AppManager;
import i.a.a.c.router.PageRouter;
import app.card.adapter.DiaryCardAdapter;
import app.card.adapter.DoctorCardAdapter;
import app.card.adapter.HomeProductBinder;
import app.card.adapter.MechanismCardAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardDetailsMechanismEntity;
import com.renvozo.rensarix.common.data.card.CardHomeDiaryEntity;
import com.renvozo.rensarix.common.data.card.CardHomeDoctorEntity;
import com.renvozo.rensarix.common.data.card.CardHomeProductEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.mainpage.ui.search.entity.CardTypeEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

public final class CardTypeAdapter extends BaseItemAdapter<CardTypeEntity, CardTypeAdapter.CommonListViewHolder> implements BaseItemMultiClickListener {
    public Context context;
    /**
     * Receives the section-level more clicks forwarded by CardTypeClickListener; it is not used
     * for the nested card clicks handled in onBaseItemMultiClick.
     */
    public BaseItemMultiClickListener itemClickListener;

    public CardTypeAdapter(Context mContext, BaseItemMultiClickListener itemClickListener) {
        super();

        this.context = mContext;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(CommonListViewHolder holder, CardTypeEntity item) {
        // A new adapter and item list are created on every bind, so nothing from a recycled
        // holder's previous section carries over.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        ArrayList<Object> mList = new Items();

        // Each entity class is routed to its own binder. The diary and mechanism binders get this
        // adapter as their click listener, which is how their clicks reach onBaseItemMultiClick.
        multiTypeAdapter.register(CardHomeDiaryEntity.class, new DiaryCardAdapter(context, this));
        multiTypeAdapter.register(CardDetailsMechanismEntity.class, new MechanismCardAdapter(context, this));
        multiTypeAdapter.register(CardHomeProductEntity.class, new HomeProductBinder(context));
        multiTypeAdapter.register(CardHomeDoctorEntity.class, new DoctorCardAdapter(context));

        // The empty list is attached before the switch below fills it, so the notifyDataSetChanged
        // call after the switch is what makes the parsed cards appear.
        multiTypeAdapter.items = mList;
        holder.recyclerView.setAdapter(multiTypeAdapter);

        // title
        if (!(item.getTitle().length() == 0)) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            // Kotlin's split with limit 0 keeps all parts, but only the first two are used, so
            // 'A-B-C' is shown as 'A-B'.
            List<String> titles = StringsKt.split(item.getTitle(), new String[]{"-"}, false, 0);

            StringBuilder indexBuilder = new StringBuilder();
            StringBuilder titleBuilder = new StringBuilder();
            // The loop copies characters of the first part and records each copied character's
            // position in indexStr as a comma-separated list starting at 0.
            int len = titles.get(0).length();
            exitLoop:
            for (int i = 0; i < len; i++) {
                if (i == 0) {
                    indexBuilder.append(i);
                    titleBuilder.append(titles.get(0).charAt(i));

                    continue;
                }
                // When the first part is longer than 10 characters, the character at i = 9 is the
                // last one kept, followed by '...', and positions 9 to 12 are recorded so the dots
                // are highlighted too. For 'ABCDEFGHIJKL' this gives 'ABCDEFGHIJ...' with
                // positions 0 through 12, while a part of exactly 10 characters is kept whole.
                if (i >= 9 && len > 10) {
                    indexBuilder.append("," + i);
                    indexBuilder.append("," + (i + 1));
                    indexBuilder.append("," + (i + 2));
                    indexBuilder.append("," + (i + 3));
                    titleBuilder.append(titles.get(0).charAt(i));
                    titleBuilder.append("...");

                    break exitLoop;
                }
                indexBuilder.append("," + i);
                titleBuilder.append(titles.get(0).charAt(i));
            }

            // Only the first part's positions are in indexStr, so this dash and suffix are
            // appended without any highlight positions.
            if (titles.size() > 1) {
                titleBuilder.append("-" + titles.get(1));
            }
            String titleStr = titleBuilder.toString();
            String indexStr = indexBuilder.toString();

            CommonUtils.setHighlightText(holder.titleView, titleStr, indexStr, "#7C70FF");
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }


        // A new ExposureListener is set on every bind; it only reports items that are
        // AnalyticsEntity instances.
        holder.recyclerView.setOnItemExposureListener(new ExposureListener());

        // Types 1, 2 and 101 use a two-column grid, and types 3 and 5 use a single-column list.
        // Each parses item.getList().toString() as JSON with the matching type token. Any other
        // type sets no layout manager and leaves the nested list empty.
        int mItemType = item.getType();
        switch (mItemType) {
            case 1: {
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                holder.recyclerView.setLayoutManager(layoutManager);
                mList.addAll((Collection) com.blankj.utilcode.util.GsonUtils.fromJson(item.getList().toString(), new ProductTypeToken().getType()));

                break;
            }
            case 2: {
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                holder.recyclerView.setLayoutManager(layoutManager);
                mList.addAll((Collection) com.blankj.utilcode.util.GsonUtils.fromJson(item.getList().toString(), new DiaryTypeToken().getType()));

                break;
            }
            case 3: {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                holder.recyclerView.setLayoutManager(layoutManager);
                mList.addAll((Collection) com.blankj.utilcode.util.GsonUtils.fromJson(item.getList().toString(), new MechanismTypeToken().getType()));

                break;
            }
            case 5: {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                holder.recyclerView.setLayoutManager(layoutManager);
                mList.addAll((Collection) com.blankj.utilcode.util.GsonUtils.fromJson(item.getList().toString(), new DoctorTypeToken().getType()));

                break;
            }
            case 101: {
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                holder.recyclerView.setLayoutManager(layoutManager);
                mList.addAll((Collection) com.blankj.utilcode.util.GsonUtils.fromJson(item.getList().toString(), new ProductListTypeToken().getType()));

                break;
            }
        }
        multiTypeAdapter.notifyDataSetChanged();


        // The listener keeps this holder so it can read the holder's adapter position at click
        // time rather than a position fixed at bind.
        holder.moreView.setOnClickListener(new CardTypeClickListener(this, holder, item));
    }

    @Override
    public CommonListViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ymyy_item_card_search_common_layout, parent, false);
        return new CommonListViewHolder(view);
    }

    @Override
    public void onBaseItemMultiClick(int viewId, int position, Object item) {
        switch (viewId) {
            // Id 1213 opens a mechanism card's url and then tracks its click analytics. The event
            // name and params are read separately, and each stays null when analytics or its click
            // entry is missing.
            case 1213:
                AppManager.MainBridge mainBridge = AppManager.bridge;
                boolean isLogin = mainBridge != null ? mainBridge.isLoggedIn() : false;

                if (isLogin) {
                    // Only mechanism cards with a non-empty url are acted on.
                    if (item instanceof CardDetailsMechanismEntity) {
                        CardDetailsMechanismEntity entity = (CardDetailsMechanismEntity) item;
                        if (entity.getUrl() != null && entity.getUrl().length() > 0) {
                            PageRouter.INSTANCE.routeToPage(this.context, entity.getUrl());

                            String mBundleClickEvent = null;
                            Map<String, String> mBundleClickExtra = null;

                            AnalyticsEntity analytics = entity.getAnalytics();
                            if (analytics != null) {
                                EventEntity click = analytics.getClick();
                                if (click != null) {
                                    mBundleClickEvent = click.getEvent();
                                }
                            }

                            AnalyticsEntity analytics2 = entity.getAnalytics();
                            if (analytics2 != null) {
                                EventEntity click2 = analytics2.getClick();
                                if (click2 != null) {
                                    mBundleClickExtra = click2.getParam();
                                }
                            }

                            CommonUtils.trackEvent(mBundleClickEvent, mBundleClickExtra);
                        }
                    }
                } else {
                    AppManager.MainBridge mainBridge2 = AppManager.bridge;
                    if (mainBridge2 != null) {
                        mainBridge2.launchLogin(2, 14);
                    }
                }
                break;
            // Id 1214 opens the mechanism's im_url and tracks no event.
            case 1214:
                AppManager.MainBridge mainBridge3 = AppManager.bridge;
                boolean isLogin2 = mainBridge3 != null ? mainBridge3.isLoggedIn() : false;

                if (isLogin2) {
                    if (item instanceof CardDetailsMechanismEntity) {
                        CardDetailsMechanismEntity entity2 = (CardDetailsMechanismEntity) item;
                        if (entity2.getIm_url() != null && entity2.getIm_url().length() > 0) {
                            PageRouter.INSTANCE.routeToPage(this.context, entity2.getIm_url());
                        }
                    }
                } else {
                    AppManager.MainBridge mainBridge4 = AppManager.bridge;
                    if (mainBridge4 != null) {
                        mainBridge4.launchLogin(2, 14);
                    }
                }
                break;
        }
    }

    /**
     * Holds the section's title row, title text, more view and nested list, looked up once when
     * the layout is inflated.
     */
    public static final class CommonListViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout titleLayout;
        public TextView titleView;
        public TextView moreView;
        public YmyyExploreRecyclerView recyclerView;


        public CommonListViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.mRvCommon);
            moreView = itemView.findViewById(R.id.mTvMore);
            titleView = itemView.findViewById(R.id.mTvTitle);
            titleLayout = itemView.findViewById(R.id.mRlTitle);
        }
    }
}
