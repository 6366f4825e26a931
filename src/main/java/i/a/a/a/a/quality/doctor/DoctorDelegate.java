/*
 * Binds one doctor entry to a row layout. The photo goes through the app's image load request, the
 * name and introduction fill two text views, and a title icon is loaded into a small image view
 * with Glide. The holder caches all four views once when it is created, and each bind takes its
 * context from the row's own view.
 */
package i.a.a.a.a.quality.doctor;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.main.R;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter;
import com.bumptech.glide.Glide;
import com.renvozo.rensarix.common.data.goods.QualityDoctorEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Has no constructor state; everything a bind needs comes from the holder and the item.
 */
public final class DoctorDelegate extends BaseLayoutAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.ymyy_item_doctor;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // DoctorViewHolder is an inner class, so each holder keeps a reference to this delegate.
        return new DoctorViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, Object obj) {
        DoctorViewHolder doctorViewHolder = (DoctorViewHolder) viewHolder;
        QualityDoctorEntity qualityDoctorEntity = (QualityDoctorEntity) obj;
        Intrinsics.checkParameterIsNotNull(doctorViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(qualityDoctorEntity, "item");
        super.bindData(doctorViewHolder, qualityDoctorEntity);
        Intrinsics.checkParameterIsNotNull(qualityDoctorEntity, "data");
        View view = doctorViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        // A new request is built on every bind and loaded into the photo view, replacing whatever
        // a recycled holder showed.
        ImageLoadRequest request = ImageLoadFactory.createRequest(view.getContext());
        request.url = qualityDoctorEntity.getImg();
        request.load(doctorViewHolder.imageView);
        doctorViewHolder.nameView.setText(qualityDoctorEntity.getName());
        doctorViewHolder.introView.setText(qualityDoctorEntity.getIntro());
        View view2 = doctorViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
        // Glide is given the row's context, since the delegate holds no context of its own.
        Glide.with(view2.getContext()).load(qualityDoctorEntity.getTitleIcon()).into(doctorViewHolder.tipView);
    }

    public final class DoctorViewHolder extends RecyclerView.ViewHolder {
        public final ImageLoaderView imageView;
        public final TextView introView;
        public final TextView nameView;
        public final AppCompatImageView tipView;

        /**
         * The ids imageView, nameView, iv_tip and introduceTextView must all exist in the layout,
         * or the Kotlin null checks fail when the holder is created.
         */
        public DoctorViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "v");
            View findViewById = view.findViewById(R.id.imageView);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "v.findViewById(R.id.imageView)");
            this.imageView = (ImageLoaderView) findViewById;
            View findViewById2 = view.findViewById(R.id.nameView);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "v.findViewById(R.id.nameView)");
            this.nameView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.iv_tip);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "v.findViewById(R.id.iv_tip)");
            this.tipView = (AppCompatImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.introduceTextView);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "v.findViewById(R.id.introduceTextView)");
            this.introView = (TextView) findViewById4;
        }
    }
}
