/*
 * Binds a recommended hospital's name and address into an order-details row and wires its two
 * action rows to click handlers. onCreateViewHolder inflates the row, and HospitalViewHolder
 * caches its four views. bindViewHolder sets the two texts and builds a fresh
 * QualityHosClickListener for each action row, handing it this adapter, the bound item and the
 * holder.
 */
package app.mechanism.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.QualityHosInfoEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import unnamed.QualityHosClickListener;

/**
 * 订单详情:优质医院
 */
public final class QualityHospitalAdapter extends BaseItemAdapter {

    /**
     * Holds the two text labels and the two clickable containers. Each findViewById result is
     * checked non-null when the holder is built, so a layout missing one of these ids fails
     * immediately.
     */
    public static final class HospitalViewHolder extends RecyclerView.ViewHolder {

        public TextView hosNameText;
        public TextView hosPosText;
        public RelativeLayout consultLayout;
        public RelativeLayout connectLayout;

        public HospitalViewHolder(View itemView) {
            super(itemView);
            TextView hosPosView = itemView.findViewById(ViewIds.mTvHosPos);
            Intrinsics.checkExpressionValueIsNotNull(hosPosView, "itemView.findViewById(R.id.mTvHosPos)");
            this.hosPosText = hosPosView;
            RelativeLayout consultView = itemView.findViewById(ViewIds.mRlConsult);
            Intrinsics.checkExpressionValueIsNotNull(consultView, "itemView.findViewById(R.id.mRlConsult)");
            this.consultLayout = consultView;
            RelativeLayout connectView = itemView.findViewById(ViewIds.mLlConnect);
            Intrinsics.checkExpressionValueIsNotNull(connectView, "itemView.findViewById(R.id.mLlConnect)");
            this.connectLayout = connectView;
            TextView hosNameView = itemView.findViewById(ViewIds.mTvHosName);
            Intrinsics.checkExpressionValueIsNotNull(hosNameView, "itemView.findViewById(R.id.mTvHosName)");
            this.hosNameText = hosNameView;
        }
    }


    /**
     * Multi-click callback given at construction. It is public, and the adapter itself is passed
     * to each row listener, which gives those listeners access to it.
     */
    public BaseItemMultiClickListener itemClickListener;

    /**
     * Both arguments are checked for null, but only the listener is kept; the context is not
     * stored.
     */
    public QualityHospitalAdapter(Context context, BaseItemMultiClickListener onItemMultiClickListener) {
        Intrinsics.checkParameterIsNotNull(context, "mContext");
        Intrinsics.checkParameterIsNotNull(onItemMultiClickListener, "onItemMultiClickListener");
        this.itemClickListener = onItemMultiClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Inflated without attaching, because RecyclerView adds the row to the parent itself.
        View inflate = layoutInflater.inflate(LayoutIds.ymyy_item_order_details_quality_hospital_layout, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…al_layout, parent, false)");
        return new HospitalViewHolder(inflate);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        QualityHosInfoEntity qualityHosInfoEntity = (QualityHosInfoEntity) obj;
        HospitalViewHolder hospitalViewHolder = (HospitalViewHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(hospitalViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(qualityHosInfoEntity, "item");
        hospitalViewHolder.hosNameText.setText(qualityHosInfoEntity.getOrg_name());
        hospitalViewHolder.hosPosText.setText(qualityHosInfoEntity.getOrg_address_detail());
        // The consult and connect rows get listeners that differ only in their first argument, 0
        // and 1. New instances are made on every bind, so a recycled row acts on the hospital it
        // currently shows, not the one it showed before.
        hospitalViewHolder.consultLayout.setOnClickListener(new QualityHosClickListener(0, this, qualityHosInfoEntity, hospitalViewHolder));
        hospitalViewHolder.connectLayout.setOnClickListener(new QualityHosClickListener(1, this, qualityHosInfoEntity, hospitalViewHolder));
    }
}
