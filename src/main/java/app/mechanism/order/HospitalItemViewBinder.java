/*
 * Binds an order's hospital card. The holder finds the name, address, consult and contact views
 * once. Each bind sets the texts and attaches two HospitalItemClickListener instances, type 0 for
 * consult and type 1 for contact, and each of them carries this binder, the bound entity and the
 * holder.
 */
package app.mechanism.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.HosInfoEntity;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import unnamed.HospitalItemClickListener;

/**
 * 订单详情:医院. The org card of an order that is not a quality-controlled one; it has the same
 * rows as {@link QualityHospitalAdapter} (name, address, consult and contact areas) and uses its
 * layout. Consult reports 1040 with the entity, contact 1041 with the org id (see
 * {@link HospitalItemClickListener}).
 */
public final class HospitalItemViewBinder extends BaseItemAdapter<HosInfoEntity, HospitalItemViewBinder.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView hosNameText;
        public final TextView hosPosText;
        public final View consultLayout;
        public final View connectLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            hosNameText = itemView.findViewById(ViewIds.mTvHosName);
            hosPosText = itemView.findViewById(ViewIds.mTvHosPos);
            consultLayout = itemView.findViewById(ViewIds.mRlConsult);
            connectLayout = itemView.findViewById(ViewIds.mLlConnect);
        }
    }

    public final Context context;
    /**
     * Not final, so it can be replaced after construction.
     */
    public BaseItemMultiClickListener listener;

    public HospitalItemViewBinder(Context context, BaseItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates the quality-hospital layout, so every view id the holder looks up must exist in
        // it.
        return new ViewHolder(inflater.inflate(LayoutIds.ymyy_item_order_details_quality_hospital_layout, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, HosInfoEntity item) {
        holder.hosNameText.setText(item.getOrg_name());
        holder.hosPosText.setText(item.getOrg_address_detail());
        // New listeners are made on each bind, so a recycled holder reports the entity it now
        // shows.
        holder.consultLayout.setOnClickListener(new HospitalItemClickListener(0, this, item, holder));
        holder.connectLayout.setOnClickListener(new HospitalItemClickListener(1, this, item, holder));
    }
}
