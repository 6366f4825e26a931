/*
 * Toggles one skin report's selection when its row is tapped. The listener is told first: it gets
 * the report's pic id on select or an empty string on deselect. Then the entity's flag flips, the
 * row's check mark is synced to it, and a click event is tracked.
 */
package app.im.report;

import android.view.View;

import com.renvozo.rensarix.common.data.im.SelectSkinListEntity;

import app.common.util2.CommonUtils;

public final class SkinSelectClickListener implements View.OnClickListener {
    public final LordaZoAdapter adapter;
    public final SelectSkinListEntity entity;
    public final LordaZoAdapter.LordaZoViewHolder holder;

    public SkinSelectClickListener(LordaZoAdapter adapter, SelectSkinListEntity selectSkinListEntity, LordaZoAdapter.LordaZoViewHolder lordaZoViewHolder) {
        this.adapter = adapter;
        this.entity = selectSkinListEntity;
        this.holder = lordaZoViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Only this entity's flag changes here; other rows keep theirs.
        if (this.entity.isSelected()) {
            this.adapter.listener.onReportSelected("");
            this.entity.setSelected(false);
        } else {
            this.adapter.listener.onReportSelected(this.entity.getPic_id());
            this.entity.setSelected(true);
        }
        this.holder.ivSelect.setSelected(this.entity.isSelected());
        CommonUtils.trackEvent("yy_skin_test_report_list_p_report_click");
    }
}
