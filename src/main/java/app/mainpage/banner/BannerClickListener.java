package app.mainpage.banner;

import android.view.View;

import com.renvozo.rensarix.core.data.BannerEntity;

import app.callback.ResultCallback;

/**
 * Reports the entity bound at construction time. The callback is read on each click, so one set
 * later still fires.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final BannerEntity $it;
    public final BannerAdapter.BannerViewHolder this$0;

    @Override
    public final void onClick(View view) {
        ResultCallback<BannerEntity> resultCallback = this.this$0.getOwner().getClickCallback();
        if (resultCallback != null) {
            resultCallback.onResult(this.$it);
        }
    }

    public BannerClickListener(BannerAdapter.BannerViewHolder bannerViewHolder, BannerEntity bannerEntity) {
        this.this$0 = bannerViewHolder;
        this.$it = bannerEntity;
    }
}
