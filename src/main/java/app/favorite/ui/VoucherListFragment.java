/*
 * Shows one tab of vouchers in a pull-to-refresh list backed by a VoucherViewModel, configured
 * from the arguments that Companion.newInstance writes and onViewCreated reads. onViewCreated
 * registers with EventBus and attaches observers for load state, the voucher list and claim
 * results. It also hands the adapter its claim and select callbacks, and onDestroyView undoes the
 * EventBus registration and the forever observer. VoucherListObserver and VoucherStateObserver
 * turn view-model output into adapter data and refresh-layout calls. Claims go through
 * VoucherGainCallback, which stores selectedVoucher for VoucherGainResultObserver.
 */
package app.favorite.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event2.VoucherEvent;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.ui.base.TrackedFragment;
import app.voucher.list.VoucherAdapter;

import com.renvozo.rensarix.common.data.activity.VoucherEntity;
import com.renvozo.rensarix.common.data.activity.VoucherListEntity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.user.view.VoucherActivity;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.VoucherViewModel;

import app.log.Logger;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;

public final class VoucherListFragment extends TrackedFragment {
    /**
     * Factory holder; newInstance writes the argument keys that onViewCreated reads.
     */
    public static final Companion Companion = new Companion();
    /**
     * Id-to-view cache for findCachedView; cleared in onDestroyView.
     */
    public HashMap viewCache;
    /**
     * Built anew in each onViewCreated from the view model's voucher type and null before the
     * first view; the observer and callback classes reach it through getAdapter.
     */
    public VoucherAdapter adapter;
    /**
     * Set in onCreate. reloadVouchers does nothing until then, so the host can call it on pages not yet
     * created.
     */
    public boolean created;
    /**
     * Read from the scene argument: 3 turns off pull-to-refresh here, and 2 changes the tracking
     * label in VoucherGainResultObserver.
     */
    public int scene;
    /**
     * Set by the host; VoucherListObserver invokes it with true when a first page holds at least
     * one voucher.
     */
    public Function1<? super Boolean, Unit> onListNotEmpty;
    /**
     * Set by the host; VoucherSelectCallback passes it the voucher picked in the adapter.
     */
    public Function1<? super VoucherEntity, Unit> onVoucherSelected;
    /**
     * The voucher last sent to gainVoucher by VoucherGainCallback; VoucherGainResultObserver marks
     * it gained and redraws its row on success.
     */
    public VoucherEntity selectedVoucher;
    /**
     * Kept in a field because it is attached with observeForever rather than bound to the view's lifecycle, and onDestroyView must
     * remove this same instance.
     */
    public Observer<VoucherListEntity> voucherObserver;

    public static final class Companion {

        /**
         * The 4 bit of mask replaces hintSelectVoucherId with an empty string, and the 8 bit does
         * the same for skuList. For example, mask 12 clears both, and mask 0 passes both through
         * unchanged.
         */
        public static VoucherListFragment newInstance$default(Companion companion, int state, int scene, String hintSelectVoucherId, String skuList, int mask) {
            if ((mask & 4) != 0) {
                hintSelectVoucherId = "";
            }
            if ((mask & 8) != 0) {
                skuList = "";
            }
            return companion.newInstance(state, scene, hintSelectVoucherId, skuList);
        }

        /**
         * Stores the four values under the keys state, scene, voucher_id and sku_list, which
         * onViewCreated reads back.
         */
        public final VoucherListFragment newInstance(int state, int scene, String hintSelectVoucherId, String skuList) {
            VoucherListFragment voucherListFragment = new VoucherListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("state", state);
            bundle.putInt("scene", scene);
            bundle.putString("voucher_id", hintSelectVoucherId);
            bundle.putString("sku_list", skuList);
            voucherListFragment.setArguments(bundle);
            return voucherListFragment;
        }
    }

    /**
     * Static accessor through which VoucherListObserver and VoucherGainResultObserver reach the
     * adapter.
     */
    public static final VoucherAdapter getAdapter(VoucherListFragment voucherListFragment) {
        return voucherListFragment.adapter;
    }

    /**
     * Finds a view in the current view tree once and caches it by id. It returns null while there
     * is no view, and an id cached as null is searched again on the next call.
     */
    @Override
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById;
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            findViewById = view2.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), findViewById);
        } else {
            findViewById = view;
        }
        return findViewById;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets reloadVouchers act from now on.
        this.created = true;
    }

    @Override
    public BaseViewModel createViewModel() {
        // Scoped to this fragment, so each voucher tab has its own VoucherViewModel.
        ViewModel viewModel = ViewModelProviders.of(this).get(VoucherViewModel.class);
        return (BaseViewModel) viewModel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the EventBus register at the start of onViewCreated.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        ((VoucherViewModel) getViewModel()).getVoucherList().removeObserver(this.voucherObserver);
        // Cached views belong to the destroyed hierarchy and must not reach the next
        // onViewCreated.
        clearViewCache();
    }

    /**
     * When the host is a VoucherActivity, every fragment in its pages list reloads together;
     * otherwise only this one does. requireActivity throws when the fragment is detached, and that
     * error is logged and swallowed, as is any failure inside the loop.
     */
    @Override
    public void onRefreshStart() {
        try {
            FragmentActivity activity = requireActivity();
            if (activity instanceof VoucherActivity) {
                VoucherActivity voucherActivity = (VoucherActivity) activity;
                try {
                    // Reload every voucher page hosted by the activity
                    Iterator it = voucherActivity.pages.iterator();
                    while (it.hasNext()) {
                        ((VoucherListFragment) it.next()).reloadVouchers();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            } else {
                reloadVouchers();
            }
        } catch (Exception e2) {
            Logger.error(e2);
        }
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.ymyy_fragment_voucher;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Registered before the observers are attached, so VoucherEvents posted while this view
        // exists reach onVoucherEvent; onDestroyView unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Without arguments, the view model keeps its current type, coupon id and search key, and
        // scene keeps its value.
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.scene = bundle2.getInt("scene");
            ((VoucherViewModel) getViewModel()).setVoucherType(bundle2.getInt("state"));
            ((VoucherViewModel) getViewModel()).setSelectedCouponId(bundle2.getString("voucher_id", ""));
            ((VoucherViewModel) getViewModel()).setSearchKey(bundle2.getString("sku_list", ""));
        }
        // The view model is configured above first because the adapter is built from its voucher
        // type.
        this.adapter = new VoucherAdapter(((VoucherViewModel) getViewModel()).getVoucherType());
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRefreshLayout)).getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView = ((YmyyRefreshLayout) findCachedView(ViewIds.mRefreshLayout)).getRecyclerView();
        VoucherAdapter voucherAdapter = this.adapter;
        recyclerView.setAdapter(voucherAdapter);
        // Scene 3 disables pull-down refresh; load-more stays wired.
        if (this.scene == 3) {
            ((YmyyRefreshLayout) findCachedView(ViewIds.mRefreshLayout)).setEnableRefresh(false);
        }
        ((VoucherViewModel) getViewModel()).getStatusData().observe(getViewLifecycleOwner(), new VoucherStateObserver(this));
        this.voucherObserver = new VoucherListObserver(this);
        LiveData voucherList = ((VoucherViewModel) getViewModel()).getVoucherList();
        voucherList.observeForever(this.voucherObserver);
        ((VoucherViewModel) getViewModel()).isGainSuccess().observe(getViewLifecycleOwner(), new VoucherGainResultObserver(this));
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRefreshLayout)).setOnRefreshListener(new VoucherRefreshListener(this));
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRefreshLayout)).setOnLoadMoreListener(new VoucherLoadMoreListener(this));
        // Claim taps go to VoucherGainCallback and selection taps go to VoucherSelectCallback. The
        // first load is requested only after every observer and listener is in place.
        VoucherAdapter voucherAdapter2 = this.adapter;
        voucherAdapter2.gainListener = new VoucherGainCallback(this);
        voucherAdapter2 = this.adapter;
        voucherAdapter2.selectListener = new VoucherSelectCallback(this);
        ((VoucherViewModel) getViewModel()).refresh(true);
    }

    /**
     * Reloads only after onCreate has run and a view model exists, so it can be called on any page from
     * onRefreshStart.
     */
    public final void reloadVouchers() {
        if (this.created && getViewModel() != null) {
            ((VoucherViewModel) getViewModel()).refresh(true);
            ((VoucherViewModel) getViewModel()).showContent();
        }
    }

    /**
     * Refreshes only when the event's state equals this page's voucher type and isRefresh is true.
     * For example, a page of type 1 reacts to state 1 with isRefresh true, and a null state
     * matches no page. MAIN thread mode keeps the view work on the UI thread.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVoucherEvent(VoucherEvent voucherEvent) {
        int voucherType = ((VoucherViewModel) getViewModel()).getVoucherType();
        Integer state = voucherEvent.state;
        if (state != null && voucherType == state.intValue() && voucherEvent.isRefresh) {
            hideErrorView();
            ((VoucherViewModel) getViewModel()).refresh(false);
        }
    }

    /**
     * Called from onDestroyView to drop views of the old hierarchy.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
