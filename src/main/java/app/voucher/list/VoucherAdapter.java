/*
 * Displays the vouchers of a VoucherListEntity as VoucherView rows and relays selections from
 * those rows. setData decides whether incoming data replaces or extends the held list, and
 * getItemCount and binding both read that list. Mode 4 makes every created view checkable, and
 * checkable rows get a VoucherClickListener bound to their position. That listener selects through
 * the same list entity, reports the result to selectListener, and redraws the affected rows.
 * gainListener is handed to each VoucherView when it is created.
 */
package app.voucher.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.activity.VoucherEntity;
import com.renvozo.rensarix.common.data.activity.VoucherListEntity;
import com.renvozo.rensarix.mainpage.ui.user.item.VoucherView;

import app.callback.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> {
    /**
     * Copied into each VoucherView when the view is created, so it has to be set before rows exist
     * to reach them.
     */
    public ResultCallback<VoucherEntity> gainListener;
    /**
     * Read at tap time by VoucherClickListener, which passes it the list's selected voucher.
     */
    public ResultCallback<VoucherEntity> selectListener;
    /**
     * Shared with VoucherClickListener, which selects through it and reads its selection back;
     * null means zero rows.
     */
    public VoucherListEntity voucherList;
    /**
     * Only the value 4 makes views checkable and therefore clickable.
     */
    public final int mode;

    public final class VoucherViewHolder extends RecyclerView.ViewHolder {
        public final VoucherView voucherView;
        // Enclosing adapter, read by the click listener
        final VoucherAdapter adapter = VoucherAdapter.this;

        /**
         * The cast means the row view must be a VoucherView, as onCreateViewHolder provides; any
         * other view throws ClassCastException.
         */
        public VoucherViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.voucherView = (VoucherView) view;
        }
    }

    /**
     * Null clears the held list's items and drops the list. A new list replaces the held one when
     * replace is true or nothing is held yet; otherwise its items are appended to the held list.
     * Every call redraws all rows, which also rebinds the positions captured by click listeners.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void setData(VoucherListEntity voucherListEntity, boolean replace) {
        if (voucherListEntity == null) {
            VoucherListEntity voucherEntity = this.voucherList;
            if (voucherEntity != null) {
                List<VoucherEntity> list = voucherEntity.getList();
                if (list != null) {
                    // The held list is emptied in place before it is dropped, so any other
                    // reference to that same list also sees it empty.
                    list.clear();
                }
            }
            this.voucherList = null;
        } else if (this.voucherList == null || replace) {
            this.voucherList = voucherListEntity;
        } else {
            VoucherListEntity voucherEntity2 = this.voucherList;
            if (voucherEntity2 != null) {
                List<VoucherEntity> list2 = voucherEntity2.getList();
                if (list2 != null) {
                    // Appending changes the held list itself. Example: with 10 vouchers held,
                    // setData with 5 more and replace false leaves 15 rows.
                    list2.addAll(voucherListEntity.getList());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // A null entity or a null inner list both count as zero rows.
        VoucherListEntity voucherEntity = this.voucherList;
        if (voucherEntity != null) {
            List<VoucherEntity> list = voucherEntity.getList();
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(VoucherViewHolder voucherViewHolder, int i) {
        Intrinsics.checkNotNullParameter(voucherViewHolder, "holder");
        VoucherListEntity voucherEntity = this.voucherList;
        if (voucherEntity != null) {
            VoucherEntity voucherEntity2 = voucherEntity.getList().get(i);
            Intrinsics.checkNotNullParameter(voucherEntity2, "entity");
            voucherViewHolder.voucherView.setVoucher(voucherEntity2);
            // The listener captures this bind's position, which is why setData redraws everything
            // after any change.
            if (voucherViewHolder.voucherView.getCheck()) {
                voucherViewHolder.itemView.setOnClickListener(new VoucherClickListener(voucherViewHolder, i));
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public VoucherViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        VoucherView voucherView = new VoucherView(context, null);
        // Every view created in mode 4 is checkable; in any other mode no view is.
        voucherView.setCheck(this.mode == 4);
        voucherView.setOnGainVoucherListener(this.gainListener);
        return new VoucherViewHolder(voucherView);
    }

    /**
     * mode is fixed for the adapter's lifetime, while the listeners and the data are set
     * afterwards through the public fields and setData.
     */
    public VoucherAdapter(int mode) {
        this.mode = mode;
    }
}
