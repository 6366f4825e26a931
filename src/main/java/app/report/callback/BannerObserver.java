/*
 * Pushes each new banner list from the observed value onto the report fragment's adapter, then
 * redraws only the adapter's last row.
 */
package app.report.callback;

import app.report.popup.LordaZoAdapter;

import com.renvozo.rensarix.common.data.BannerListEntity;
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoFragment;

public final class BannerObserver implements androidx.lifecycle.Observer {

    public final LordaZoFragment fragment;

    @Override
    public void onChanged(Object value) {
        BannerListEntity it = (BannerListEntity) value;
        LordaZoAdapter adapter = fragment.adapterOf();

        adapter.bannerListEntity = it;
        // Only the final position is refreshed: with 6 items, row 5 rebinds, while an empty
        // adapter gives position -1.
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }

    public BannerObserver(LordaZoFragment fragment) {
        this.fragment = fragment;
    }
}
