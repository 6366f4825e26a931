/*
 * Updates the banner position label of the org info fragment as the banner pages, showing a
 * one-based page number over the banner count.
 */
package app.org.info;

import android.widget.TextView;

import com.app.main.R;
import app.callback.ResultCallback;
import com.renvozo.rensarix.common.data.goods.QualityOrgEntity;

import kotlin.jvm.internal.Intrinsics;

public final class BannerPageListener implements ResultCallback<Integer> {
    public final OrgInfoFragment owner;

    public BannerPageListener(OrgInfoFragment orgInfoFragment) {
        this.owner = orgInfoFragment;
    }

    @Override
    public void onResult(Integer position) {
        int intValue = position.intValue();
        TextView textView = (TextView) this.owner.findCachedView(R.id.bannerTip);
        Intrinsics.checkExpressionValueIsNotNull(textView, "bannerTip");
        StringBuilder sb = new StringBuilder();
        // The position arrives zero-based, so with position 2 and a banner count of 5 the label
        // reads 3/5.
        sb.append(intValue + 1);
        sb.append('/');
        QualityOrgEntity qualityOrgEntity = this.owner.orgEntity;
        // Before any entity has been delivered, the count falls back to 1, giving 1/1 on the first
        // page.
        sb.append(qualityOrgEntity != null ? qualityOrgEntity.getBannerCount() : 1);
        textView.setText(sb.toString());
    }
}
