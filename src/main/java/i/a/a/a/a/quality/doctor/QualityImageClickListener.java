/*
 * On a tap, passes the clicked image's URL together with the binder's whole current data list to
 * the binder's image click listener.
 */
package i.a.a.a.a.quality.doctor;

import android.view.View;

import com.renvozo.rensarix.common.data.goods.QualityImgEntity;

public final class QualityImageClickListener implements View.OnClickListener {
    public final QualityImgEntity entity;
    public final OrgImgViewBinder.ImageOwner owner;

    public QualityImageClickListener(OrgImgViewBinder.ImageOwner imageOwner, QualityImgEntity qualityImgEntity) {
        this.owner = imageOwner;
        this.entity = qualityImgEntity;
    }

    @Override
    public final void onClick(View view) {
        // mData is read at click time, so it reflects the list the binder holds then, not at bind
        // time.
        this.owner.binder.mListener.onImageClick(this.entity.getUrl(), this.owner.binder.mData);
    }
}
