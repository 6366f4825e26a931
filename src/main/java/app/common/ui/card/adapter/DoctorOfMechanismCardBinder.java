package app.common.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardDoctorOfMechanismEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import app.main.shared.res.R;

/** Clinic doctor card (card_type 8): image, title, tags and the right-hand title. */
public final class DoctorOfMechanismCardBinder extends BaseItemAdapter<CardDoctorOfMechanismEntity, DoctorOfMechanismCardBinder.ViewHolder> {
    public final Context context;

    public DoctorOfMechanismCardBinder(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ymyy_item_card_doctor_of_mechanism, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, CardDoctorOfMechanismEntity item) {
        CardBinding.loadImage(holder.imageView, item.getImage());
        CardBinding.setText(holder.titleView, item.getTitle());
        CardBinding.setTags(holder.tagView, item.getTags());
        CardBinding.setText(holder.rightTitleView, item.getRight_title());
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final ImageLoaderView imageView;
        public final TextView titleView;
        public final TextView tagView;
        public final TextView rightTitleView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.imageView = (ImageLoaderView) itemView.findViewById(R.id.imageView);
            this.titleView = (TextView) itemView.findViewById(R.id.titleView);
            this.tagView = (TextView) itemView.findViewById(R.id.tagView);
            this.rightTitleView = (TextView) itemView.findViewById(R.id.rightTitleView);
        }
    }
}
