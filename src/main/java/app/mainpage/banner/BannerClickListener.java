/*
 * Hands a clicked banner to the callback held by the holder's owner. The callback is fetched at
 * click time, so one set or cleared after binding is honoured. With no callback the click does
 * nothing.
 */
package app.mainpage.banner;

import android.view.View;

import com.renvozo.rensarix.core.data.BannerEntity;

import app.callback.ResultCallback;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerEntity banner;
    public final BannerAdapter.BannerViewHolder holder;

    @Override
    public final void onClick(View view) {
        ResultCallback<BannerEntity> resultCallback = this.holder.getOwner().getClickCallback();
        if (resultCallback != null) {
            resultCallback.onResult(this.banner);
        }
    }

    public BannerClickListener(BannerAdapter.BannerViewHolder bannerViewHolder, BannerEntity bannerEntity) {
        this.holder = bannerViewHolder;
        this.banner = bannerEntity;
    }
}
