/*
 * Shows one feed tab as a two-column staggered list and runs its dislike flow. onCreate passes the
 * tab arguments to the FeedViewModel, registers the three observers and fetches dislike reasons.
 * onViewCreated wires the binders, the list and the paging. A dislike click opens a popup built
 * from the cached reasons. DislikeSelectionHandler commits the choice and records pendingPosition,
 * and DislikeResultObserver uses that position to remove the card. Views are looked up through an
 * id cache that is emptied when the view is destroyed.
 */
package app.feed.dislike;

import kotlin.Unit;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.card.adapter.AdvertItemBinder;
import app.card.adapter.DiaryCardAdapter;
import app.card.adapter.HomeProductBinder;
import app.card.adapter.TalentPostAdapter;
import app.common.util2.CommonUtils;
import app.ui.base.LayoutIds;
import app.ui.base.ViewIds;

import com.renvozo.rensarix.common.data.card.CardHomeAdvertEntity;
import com.renvozo.rensarix.common.data.card.CardHomeDiaryEntity;
import com.renvozo.rensarix.common.data.card.CardHomeProductEntity;
import com.renvozo.rensarix.common.data.card.CardHomeTalentPostEntity;
import com.renvozo.rensarix.common.data.card.DislikeReasonEntity;
import com.renvozo.rensarix.common.data.category.CommitDisLikeEntity;
import com.renvozo.rensarix.common.feed.viewmodel.FeedViewModel;
import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import dislike.DislikePopup;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 无限列表，负责展示单个列表
 */
public final class FeedFragment extends BaseFragment implements BaseItemMultiClickListener {
    /**
     * Shared with DislikeResultObserver, which reads the disliked card back from it by position.
     */
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();

    public AdvertItemBinder advertBinder;

    public DiaryCardAdapter diaryBinder;

    /**
     * Built in onViewCreated and null until then; StateObserver checks it for null before
     * scrolling.
     */
    public StaggeredGridLayoutManager layoutManager;

    public HomeProductBinder productBinder;

    /** 提交"不喜欢"的条目位置，-1 表示没有 */
    public int pendingPosition = -1;

    public TalentPostAdapter talentPostBinder;
    /**
     * Maps a boxed view id to the View found for it; findCachedView creates it on first use.
     */
    public HashMap viewCache;

    /**
     * Static bridge that lets StateObserver reach the fragment's refresh layout.
     */
    public static final SmartRefreshLayout getRefreshLayout(FeedFragment feedFragment) {
        return feedFragment.getRefreshLayout();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            FeedViewModel feedViewModel = (FeedViewModel) getViewModel();
            // String.valueOf turns a missing key into the text "null", so each setter gets a
            // non-null string.
            String string = String.valueOf(arguments.getString("site_id"));
            feedViewModel.setFeedTab(string);
            FeedViewModel feedViewModel2 = (FeedViewModel) getViewModel();
            String string2 = String.valueOf(arguments.getString("tab_id"));
            feedViewModel2.setFeedChannel(string2);
            FeedViewModel feedViewModel3 = (FeedViewModel) getViewModel();
            String string3 = String.valueOf(arguments.getString("children_ids"));
            feedViewModel3.setFeedSort(string3);
        }
        ((FeedViewModel) getViewModel()).getMReasonEntity().observe(this, new DislikeListObserver(this));
        ((FeedViewModel) getViewModel()).getStatusData().observe(this, new StateObserver(this));
        ((FeedViewModel) getViewModel()).getMCommitEntity().observe(this, new DislikeResultObserver(this));
        // The observers above are bound to this fragment as lifecycle owner. The reasons are
        // fetched up front so the popup can open on the first dislike click.
        FeedViewModel feedViewModel = (FeedViewModel) getViewModel();
        CommonUtils.launchRequest(feedViewModel, (scope, continuation) -> feedViewModel.getDislikeReason(continuation),
                (scope, error, continuation) -> Unit.INSTANCE, null, false);
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.ymyy_fragment_feed;
    }

    @Override
    public void initData() {
        // Does nothing when no paging data is attached.
        this.adapter.retry();
    }

    @Override
    public void onRefreshStart() {
        this.adapter.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentActivity requireActivity = requireActivity();
        this.advertBinder = new AdvertItemBinder(requireActivity);
        FragmentActivity requireActivity2 = requireActivity();
        // The diary and talent binders also receive this fragment, the BaseItemMultiClickListener
        // whose onBaseItemMultiClick handles dislike clicks.
        this.diaryBinder = new DiaryCardAdapter(requireActivity2, this);
        FragmentActivity requireActivity3 = requireActivity();
        this.productBinder = new HomeProductBinder(requireActivity3);
        FragmentActivity requireActivity4 = requireActivity();
        this.talentPostBinder = new TalentPostAdapter(requireActivity4, this);
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        AdvertItemBinder advertItemBinder = this.advertBinder;
        // Each binder field was assigned with new just above, so these checks pass and the
        // NullPointerException branches are not reached.
        if (advertItemBinder != null) {
            multiTypeAdapter.register(CardHomeAdvertEntity.class, advertItemBinder);
            MultiTypeAdapter multiTypeAdapter2 = this.adapter;
            DiaryCardAdapter diaryCardAdapter = this.diaryBinder;
            if (diaryCardAdapter != null) {
                multiTypeAdapter2.register(CardHomeDiaryEntity.class, diaryCardAdapter);
                MultiTypeAdapter multiTypeAdapter3 = this.adapter;
                HomeProductBinder homeProductBinder = this.productBinder;
                if (homeProductBinder != null) {
                    multiTypeAdapter3.register(CardHomeProductEntity.class, homeProductBinder);
                    MultiTypeAdapter multiTypeAdapter4 = this.adapter;
                    TalentPostAdapter talentPostAdapter = this.talentPostBinder;
                    if (talentPostAdapter != null) {
                        multiTypeAdapter4.register(CardHomeTalentPostEntity.class, talentPostAdapter);
                        // Two spans with vertical orientation, where 1 is VERTICAL.
                        this.layoutManager = new StaggeredGridLayoutManager(2, 1);
                        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
                        if (staggeredGridLayoutManager != null) {
                            // Gap strategy 0 is GAP_HANDLING_NONE, so items are not moved between
                            // spans to fill gaps.
                            staggeredGridLayoutManager.setGapStrategy(0);
                            YmyyExploreRecyclerView ymyyExploreRecyclerView = (YmyyExploreRecyclerView) findCachedView(ViewIds.mRvFeed);
                            ymyyExploreRecyclerView.setLayoutManager(this.layoutManager);
                        }
                        // The adapter is attached first, then the exposure listener, and then the
                        // paging manager binding. That paging manager is the same one
                        // DislikeResultObserver later updates with removed items.
                        YmyyExploreRecyclerView ymyyExploreRecyclerView2 = (YmyyExploreRecyclerView) findCachedView(ViewIds.mRvFeed);
                        ymyyExploreRecyclerView2.setAdapter(this.adapter);
                        ((YmyyExploreRecyclerView) findCachedView(ViewIds.mRvFeed)).setOnItemExposureListener(new ExposureListener());
                        ((FeedViewModel) getViewModel()).getPagingManager().bindPaging(this.adapter, getRefreshLayout());
                        return;
                    }
                    throw new NullPointerException();
                }
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    @Override
    public void onBaseItemMultiClick(int action, int position, Object item) {
        // Only action 1320 with a CommitDisLikeEntity item is handled; every other click is
        // ignored.
        if (action == 1320 && (item instanceof CommitDisLikeEntity)) {
            if (!((FeedViewModel) getViewModel()).getDislikeReasons().isEmpty()) {
                CommitDisLikeEntity commitDisLikeEntity = (CommitDisLikeEntity) item;
                // The descriptions keep the view model's order; DislikeSelectionHandler later maps
                // the chosen text back to its id.
                ArrayList arrayList = new ArrayList();
                for (DislikeReasonEntity reason_description : ((FeedViewModel) getViewModel()).getDislikeReasons()) {
                    arrayList.add(reason_description.getReason_description());
                }
                FragmentActivity requireActivity = requireActivity();
                DislikePopup dislikePopup = new DislikePopup(requireActivity);
                // The handler keeps the clicked entity, so the commit carries that card's
                // position, tab id and type.
                dislikePopup.reasonCallback = new DislikeSelectionHandler(this, commitDisLikeEntity);
                dislikePopup.showReasons(commitDisLikeEntity.getView(), arrayList);
                return;
            }
            // 原因列表为空时重新拉取
            FeedViewModel feedViewModel = (FeedViewModel) getViewModel();
            // No popup opens on this click; the user has to click again once the reasons have
            // loaded.
            CommonUtils.launchRequest(feedViewModel, (scope, continuation) -> feedViewModel.getDislikeReason(continuation),
                    (scope, error, continuation) -> Unit.INSTANCE, null, false);
        }
    }

    @Override
    public BaseViewModel createViewModel() {
        return new FeedViewModel();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or else searches the current root view and caches the
     * result. It returns null without caching when there is no root view. A null result from
     * findViewById is stored but reads as a miss, so that id is searched again next time.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    /**
     * After super.onDestroyView the cached views are dropped. Later lookups then search the current root view
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
