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
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;

/**
 * One voucher page. Its arguments set the view model's voucherType, the scene, the preselected
 * voucher id and the sku list.
 */
public final class VoucherListFragment extends TrackedFragment {
    public static final Companion Companion = new Companion();
    public HashMap viewCache;
    public VoucherAdapter adapter;
    /**
     * Set in U0. reloadVouchers does nothing until then, so the host can call it on pages not yet
     * created.
     */
    public boolean created;
    public int scene;
    public i1.r.a.l<? super Boolean, i1.l> onListNotEmpty;
    public i1.r.a.l<? super VoucherEntity, i1.l> onVoucherSelected;
    public VoucherEntity selectedVoucher;
    /**
     * Kept in a field because it is attached with g(...) rather than bound to G0, and Z0 must
     * remove this same instance.
     */
    public y<VoucherListEntity> voucherObserver;

    public static final class Companion {

        /**
         * Bits 4 and 8 of the mask blank the two strings. For example, mask 12 blanks both and
         * mask 4 blanks only hintSelectVoucherId. Other bits are ignored, so state and scene are
         * always used as passed.
         */
        public static VoucherListFragment newInstance$default(Companion companion, int i, int i2, String str, String str2, int i3) {
            if ((i3 & 4) != 0) {
                str = "";
            }
            if ((i3 & 8) != 0) {
                str2 = "";
            }
            return companion.newInstance(i, i2, str, str2);
        }

        public final VoucherListFragment newInstance(int state, int scene, String hintSelectVoucherId, String skuList) {
            VoucherListFragment voucherListFragment = new VoucherListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("state", state);
            bundle.putInt("scene", scene);
            bundle.putString("voucher_id", hintSelectVoucherId);
            bundle.putString("sku_list", skuList);
            voucherListFragment.C1(bundle);
            return voucherListFragment;
        }
    }

    public static final VoucherAdapter getAdapter(VoucherListFragment voucherListFragment) {
        VoucherAdapter voucherAdapter = voucherListFragment.adapter;
        return voucherAdapter;
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById;
        // A stored null reads the same as a missing key, so a failed lookup is tried again on the
        // next call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = this.L;
            if (view2 == null) {
                return null;
            }
            findViewById = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
        } else {
            findViewById = view;
        }
        return findViewById;
    }

    @Override
    public void U0(Bundle bundle) {
        super.U0(bundle);
        this.created = true;
    }

    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this).get(VoucherViewModel.class);
        return (BaseViewModel) viewModel;
    }

    @Override
    public void Z0() {
        super.Z0();
        // Mirrors the c().j(this) call at the start of o1.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        ((VoucherViewModel) getViewModel()).getVoucherList().k(this.voucherObserver);
        clearViewCache();
    }

    /**
     * Inside VoucherActivity every page in pages reloads, including this one if it is listed.
     * Elsewhere only this fragment reloads. Exceptions are logged, and one failure ends the loop
     * for the remaining pages.
     */
    @Override
    public void onRefreshStart() {
        try {
            FragmentActivity activity = w1();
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
    public void o1(View view, Bundle bundle) {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Without arguments, scene stays 0 and the view model keeps its current type, selected id
        // and search key.
        Bundle bundle2 = this.g_3;
        if (bundle2 != null) {
            this.scene = bundle2.getInt("scene");
            ((VoucherViewModel) getViewModel()).voucherType = bundle2.getInt("state");
            ((VoucherViewModel) getViewModel()).selectedCouponId = bundle2.getString("voucher_id", "");
            ((VoucherViewModel) getViewModel()).searchKey = bundle2.getString("sku_list", "");
        }
        // Must follow the argument read, because the adapter is built with the voucherType taken
        // from them.
        this.adapter = new VoucherAdapter(((VoucherViewModel) getViewModel()).voucherType);
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRefreshLayout)).getRecyclerView().setLayoutManager(new LinearLayoutManager(m0()));
        RecyclerView recyclerView = ((YmyyRefreshLayout) findCachedView(ViewIds.mRefreshLayout)).getRecyclerView();
        VoucherAdapter voucherAdapter = this.adapter;
        recyclerView.setAdapter(voucherAdapter);
        if (this.scene == 3) {
            ((YmyyRefreshLayout) findCachedView(ViewIds.mRefreshLayout)).A = false;
        }
        ((VoucherViewModel) getViewModel()).getStatusData().observe(G0(), new VoucherStateObserver(this));
        // All observers, listeners and adapter callbacks are attached before refresh(true) at the
        // end, so the first load is handled.
        this.voucherObserver = new VoucherListObserver(this);
        LiveData voucherList = ((VoucherViewModel) getViewModel()).getVoucherList();
        y<VoucherListEntity> yVar = this.voucherObserver;
        voucherList.g(yVar);
        ((MutableLiveData) ((VoucherViewModel) getViewModel()).isGainSuccess.getValue()).observe(G0(), new VoucherGainResultObserver(this));
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRefreshLayout)).d0 = new VoucherRefreshListener(this);
        ((YmyyRefreshLayout) findCachedView(ViewIds.mRefreshLayout)).z(new VoucherLoadMoreListener(this));
        VoucherAdapter voucherAdapter2 = this.adapter;
        voucherAdapter2.gainListener = new VoucherGainCallback(this);
        voucherAdapter2 = this.adapter;
        voucherAdapter2.selectListener = new VoucherSelectCallback(this);
        ((VoucherViewModel) getViewModel()).refresh(true);
    }

    /**
     * Reloads only after U0 has run and a view model exists, so it can be called on any page from
     * onRefreshStart.
     */
    public final void reloadVouchers() {
        if (this.created && getViewModel() != null) {
            ((VoucherViewModel) getViewModel()).refresh(true);
            ((VoucherViewModel) getViewModel()).showContent();
        }
    }

    /**
     * Delivered on the main thread. It acts only when the event's state equals this page's
     * voucherType and isRefresh is set. A null state is ignored.
     */
    @o1.b.a.i_2(threadMode = ThreadMode.MAIN)
    public final void onVoucherEvent(VoucherEvent voucherEvent) {
        int i = ((VoucherViewModel) getViewModel()).voucherType;
        Integer num = voucherEvent.state;
        if (num != null && i == num.intValue() && voucherEvent.isRefresh) {
            hideErrorView();
            ((VoucherViewModel) getViewModel()).refresh(false);
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
