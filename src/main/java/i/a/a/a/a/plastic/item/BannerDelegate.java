/*
 * Binds a banner list entity to a BannerView row in the report list. On each bind, the banners'
 * source URLs are collected in list order and handed to the view. Fresh click and page-change
 * listeners are then attached, and both look banners up by index in the same entity, so the image
 * order must stay aligned with banner_list.
 */
package i.a.a.a.a.plastic.item;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.main.R;
import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter;
import com.renvozo.rensarix.common.data.BannerEntity;
import com.renvozo.rensarix.common.data.BannerListEntity;
import com.renvozo.rensarix.core.widget.banner.BannerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class BannerDelegate extends BaseLayoutAdapter {
    public final Context context;

    public BannerDelegate(Context context2) {
        Intrinsics.checkParameterIsNotNull(context2, "context");
        this.context = context2;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, Object obj) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
        BannerListEntity bannerListEntity = (BannerListEntity) obj;
        Intrinsics.checkParameterIsNotNull(bannerViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(bannerListEntity, "item");
        super.bindData(bannerViewHolder, bannerListEntity);
        // Built in banner_list order, so page n shows the source URL of banner n, which is what
        // both listeners rely on.
        ArrayList<String> arrayList = new ArrayList<>();
        Iterator<BannerEntity> it = bannerListEntity.getBanner_list().iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().getSource_url());
        }
        bannerViewHolder.bannerView.setImageData(arrayList);
        // The view's context is cast to LifecycleOwner, so the row must be inflated from a context
        // that is one, or this throws ClassCastException.
        bannerViewHolder.bannerView.setLifecycleOwner((androidx.lifecycle.LifecycleOwner) bannerViewHolder.bannerView.getContext());
        // Keeps the banner out of nested scrolling with the enclosing list.
        bannerViewHolder.bannerView.setNestedScrollingEnabled(false);
        // Both listeners are replaced on every bind, so a recycled holder reports the banner list
        // it now shows.
        bannerViewHolder.bannerView.setOnItemClickListener(new BannerClickListener(this, bannerListEntity));
        bannerViewHolder.bannerView.setOnChangeListener(new BannerImpressionListener(bannerListEntity));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_item_plastic_report_banner_layout;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        return new BannerViewHolder(view);
    }

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final BannerView bannerView;

        public BannerViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            // A layout without banner_view fails the Kotlin null check here, when the holder is
            // created, rather than at bind time.
            View findViewById = view.findViewById(R.id.banner_view);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.banner_view)");
            this.bannerView = (BannerView) findViewById;
        }
    }
}
