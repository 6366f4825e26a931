/*
 * Binds the beauty card row of the report list from a PlasticImEntity. A row with no URL is hidden
 * and skipped. Otherwise its four texts are set and its avatar is loaded blurred through Glide,
 * either from the entity's image or, when that is empty, from the shared bitmap in PlasticCache.
 * An impression event is then logged, and a click listener is attached that routes to the URL.
 */
package i.a.a.a.a.plastic.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util2.CommonUtils;
import com.app.main.R;
import app.glide.transform.BlurTransformation;
import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter;
import i.a.a.a.a.plastic.PlasticCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.rensarix.common.data.PlasticImEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import kotlin.jvm.internal.Intrinsics;

public final class BeautyDelegate extends BaseLayoutAdapter {
    public final Context context;

    public BeautyDelegate(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "mContext");
        this.context = context;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, Object obj) {
        BeautyViewHolder beautyViewHolder = (BeautyViewHolder) viewHolder;
        PlasticImEntity plasticImEntity = (PlasticImEntity) obj;
        Intrinsics.checkParameterIsNotNull(beautyViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(plasticImEntity, "item");
        super.bindData(beautyViewHolder, plasticImEntity);
        String url = plasticImEntity.getUrl();
        // Returning here also skips the impression event and leaves any earlier click listener on
        // a recycled holder in place.
        if (url == null || url.length() == 0) {
            View view = beautyViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
            view.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored explicitly because the same holder may have been hidden by an
        // earlier bind with no URL.
        beautyViewHolder.itemView.setVisibility(View.VISIBLE);
        // The entity's top title, title, subtitle and button title fill the four text views in
        // that order.
        beautyViewHolder.titleView.setText(plasticImEntity.getTopTitle());
        beautyViewHolder.descView.setText(plasticImEntity.getTitle());
        beautyViewHolder.numView.setText(plasticImEntity.getSubTitle());
        beautyViewHolder.receiveView.setText(plasticImEntity.getButtonTitle());
        String image = plasticImEntity.getImage();
        // A null or empty image takes the fallback path below.
        if (!(image == null || image.length() == 0)) {
            RequestManager requestManager = Glide.with(this.context);
            String image2 = plasticImEntity.getImage();
            // The Kotlin check is on the Target that into returns, not on the image value.
            Intrinsics.checkExpressionValueIsNotNull(requestManager.load(image2).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(beautyViewHolder.avatarView), "Glide.with(mContext)\n   \u2026     .into(holder.ivHead)");
        } else if (PlasticCache.sharedBitmap != null) {
            // Falls back to the cached bitmap, loaded without disk caching.
            Glide.with(this.context).load(PlasticCache.sharedBitmap).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(beautyViewHolder.avatarView);
        }
        // If the image is empty and the shared bitmap is null, no load happens and the avatar
        // keeps whatever it showed before. The impression event is logged on every bind that
        // reaches here, so rebinding the same row logs it again.
        CommonUtils.trackEvent("mock_shaping_report_page_beauty_benefits_impression");
        // The listener captures the non-empty URL checked above.
        beautyViewHolder.itemView.setOnClickListener(new BeautyClickListener(this, url));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_item_plastic_report_beauty_layout;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        return new BeautyViewHolder(view);
    }

    public static final class BeautyViewHolder extends RecyclerView.ViewHolder {
        public final ImageLoaderView avatarView;
        public final TextView descView;
        public final TextView numView;
        public final TextView receiveView;
        public final TextView titleView;

        /**
         * Each view is looked up once here, and a missing id fails the Kotlin null check with the
         * lookup text as its message.
         */
        public BeautyViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View findViewById = view.findViewById(R.id.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_title)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_head);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.iv_head)");
            this.avatarView = (ImageLoaderView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_desc);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.tv_desc)");
            this.descView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_num);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.tv_num)");
            this.numView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.tv_receive);
            Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(R.id.tv_receive)");
            this.receiveView = (TextView) findViewById5;
        }
    }
}
