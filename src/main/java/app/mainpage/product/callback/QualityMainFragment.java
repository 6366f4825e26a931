/*
 * Hosts the quality channel's main page: a banner, an optional ad image, a customer-service icon
 * and a tab strip whose pages are QualityProductFragment instances. onViewCreated registers the
 * view-model observers and the click, refresh, banner and page listeners, then requests the config
 * and the service data. The static bindConfig fills the banner and the ad from a config. It builds
 * the tab pages on the first non-empty tab list and later only refreshes the current page. Views
 * come through findCachedView, whose cache is emptied in onDestroyView.
 */
package app.mainpage.product.callback;

import androidx.lifecycle.ViewModel;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvozo.rensarix.common.data.BannerEntity;
import com.renvozo.rensarix.common.data.goods.QualityProductConfigEntity;
import com.renvozo.rensarix.common.data.tab.SimpleTabEntity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.banner.BannerView;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.QualityMainViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.common.util2.CommonUtils;
import app.ui.tab.TabPagerAdapter;
import app.ui.base.TrackedFragment;
import androidx.lifecycle.ViewModelProviders;
import unnamed.ConsultClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class QualityMainFragment extends TrackedFragment {
    /**
     * Holds one child fragment per tab. An empty list is how bindConfig tells a first build from a
     * later config.
     */
    public final List<QualityProductFragment> tabFragments = new ArrayList();
    /**
     * Maps a view id to the view found for it. It is created on the first lookup and only emptied,
     * never set back to null.
     */
    public HashMap viewCache;

    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this).get(QualityMainViewModel.class);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
        return (QualityMainViewModel) (BaseViewModel) viewModel;
    }

    /**
     * Pull-to-refresh asks for the config again with the same true flag as the first load in
     * onViewCreated.
     */
    @Override
    public void onRefreshStart() {
        ((QualityMainViewModel)this.getViewModel()).requestConfig(true);
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.ymyy_fragment_main_quality;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        Bundle arguments = getArguments();
        // Only when the arguments carry query_key_from equal to "query_value_quality_main" is the
        // close button shown and the empty view hidden. Without arguments, both keep their layout
        // state.
        if (arguments != null && kotlin.jvm.internal.Intrinsics.areEqual("query_value_quality_main", arguments.getString("query_key_from"))) {
            ImageView closeView = (AppCompatImageView)this.findCachedView(ViewIds.ivClose);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(closeView, "ivClose");
            closeView.setVisibility(View.VISIBLE);
            View emptyView = this.findCachedView(ViewIds.emptyView);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
            emptyView.setVisibility(View.GONE);
        }

        ((QualityMainViewModel)this.getViewModel()).getStatusData().observe(getViewLifecycleOwner(), new LoadingStateObserver(this));
        ((QualityMainViewModel)this.getViewModel()).getConfig().observe(getViewLifecycleOwner(), new QualityConfigObserver(this));
        ((QualityMainViewModel)this.getViewModel()).isShowServiceEntrance().observe(getViewLifecycleOwner(), new CustomerServiceVisibilityObserver(this));
        // Listeners are attached here, before the config and service data are requested at the end
        // of the method.
        AppCompatImageView closeView = (AppCompatImageView)this.findCachedView(ViewIds.ivClose);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(closeView, "ivClose");
        CommonUtils.setFastClickListener(closeView, SendEventClickListener.INSTANCE);
        ((ImageLoaderView)this.findCachedView(ViewIds.advertisingPicView)).setOnClickListener(new ConsultClickListener(0, this));
        ((ImageView)this.findCachedView(ViewIds.customerServiceView)).setOnClickListener(new ConsultClickListener(1, this));
        ((SmartRefreshLayout)this.findCachedView(ViewIds.mRefreshLayout)).setOnRefreshListener(new QualityMainRefreshListener(this));
        ((BannerView)this.findCachedView(ViewIds.bannerView)).setOnChangeListener(new BannerImpressionCallback(this));
        ((BannerView)this.findCachedView(ViewIds.bannerView)).setOnItemClickListener(new BannerClickCallback(this));
        ((ViewPager)this.findCachedView(ViewIds.mViewPager)).addOnPageChangeListener(new TabPageChangeListener(this));
        ((QualityMainViewModel)this.getViewModel()).requestConfig(true);
        ((QualityMainViewModel)this.getViewModel()).loadServiceData();
    }

    @Override
    public void clearViewCache() {
        // The null check is needed because the map exists only after the first findCachedView
        // call.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        // Clearing after the view is destroyed keeps views from the old hierarchy from being
        // returned once a new view is created.
        super.onDestroyView();
        this.clearViewCache();
    }

    // Looks each view up once by id and keeps it until the cache is cleared.
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A null entry counts as a miss. An id that is absent from the layout is searched again on
        // every call and stored as null each time.
        if (view == null) {
            View rootView = getView();
            // Before the view exists or after it is destroyed, null is returned and nothing is
            // cached.
            if (rootView == null) {
                return null;
            } else {
                view = rootView.findViewById(id);
                this.viewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    @Override
    public String getPageName() {
        return "rensarix_strictselectchannelfirstpage";
    }

    public static final FragmentActivity getHostActivity(QualityMainFragment fragment) {
        return fragment.getHostActivity();
    }

    /**
     * No null checks are made on config or its common config. A null for either throws before
     * anything is bound.
     */
    public static final void bindConfig(QualityMainFragment fragment, QualityProductConfigEntity config) {
        ((BannerView)fragment.findCachedView(ViewIds.bannerView)).setImageData(config.getCommon_config().getImages());
        BannerEntity entity = config.getCommon_config().getStreamer_info();
        ImageView adView;
        // A null streamer info hides the ad image. Otherwise the image is shown and loaded from
        // the source URL through a request created for the host activity.
        if (entity == null) {
            adView = (ImageLoaderView)fragment.findCachedView(ViewIds.advertisingPicView);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(adView, "advertisingPicView");
            adView.setVisibility(View.GONE);
        } else {
            adView = (ImageLoaderView)fragment.findCachedView(ViewIds.advertisingPicView);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(adView, "advertisingPicView");
            adView.setVisibility(View.VISIBLE);
            ImageLoadRequest request = ImageLoadFactory.createRequest(fragment.getHostActivity());

            request.url = entity.getSource_url();
            request.load((ImageLoaderView) fragment.findCachedView(ViewIds.advertisingPicView));
        }

        Collection tabList = config.getTab_list();
        // A null or empty tab list leaves the tab strip, the pager and the tab fragments
        // unchanged.
        boolean tabListEmpty = tabList == null || tabList.isEmpty();
        if (!tabListEmpty) {
            // On the first non-empty list, one fragment is made per tab, with its tab entity under
            // "tab_class", and the pager adapter gets these fragments and the config's tab names.
            // Later configs never rebuild the tabs, even if the list differs.
            if (fragment.tabFragments.size() == 0) {
                HorizontalScrollView tabLayout = (SlidingTabLayout)fragment.findCachedView(ViewIds.mTabLayout);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tabLayout, "mTabLayout");
                tabLayout.setVisibility(View.VISIBLE);
                for (SimpleTabEntity tab : config.getTab_list()) {
                    QualityProductFragment tabFragment = new QualityProductFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tab_class", tab);
                    tabFragment.setArguments(bundle);
                    fragment.tabFragments.add(tabFragment);
                }

                // The child fragment manager ties the tab pages to this fragment rather than to
                // the activity.
                FragmentManager manager = fragment.getChildFragmentManager();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(manager, "childFragmentManager");
                TabPagerAdapter adapter = new TabPagerAdapter(manager, fragment.tabFragments, config.getTabNameList());
                ViewPager pager = (ViewPager)fragment.findCachedView(ViewIds.mViewPager);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pager, "mViewPager");
                pager.setAdapter(adapter);
                ((SlidingTabLayout)fragment.findCachedView(ViewIds.mTabLayout)).setViewPager((ViewPager)fragment.findCachedView(ViewIds.mViewPager));
            } else {
                ViewPager pager = (ViewPager)fragment.findCachedView(ViewIds.mViewPager);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pager, "mViewPager");
                // The pager index maps straight into tabFragments because the adapter was built
                // from that same list. Only the visible page is refreshed, with false.
                fragment.tabFragments.get(pager.getCurrentItem()).refreshData(false);
            }
        }

    }
}
