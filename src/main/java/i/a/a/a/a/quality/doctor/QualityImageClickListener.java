package i.a.a.a.a.quality.doctor;

import android.view.View;

import com.renvozo.rensarix.common.data.goods.QualityImgEntity;

/**
 * Forwards a tap on one image to the binder's listener. It passes that image's URL and the
 * binder's mData as read at tap time, not when the listener was built.
 */
public final class QualityImageClickListener implements View.OnClickListener {
    public final QualityImgEntity $entity;
    public final OrgImgViewBinder.ImageOwner this$0;

    public QualityImageClickListener(OrgImgViewBinder.ImageOwner imageOwner, QualityImgEntity qualityImgEntity) {
        this.this$0 = imageOwner;
        this.$entity = qualityImgEntity;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.binder.mListener.onImageClick(this.$entity.getUrl(), this.this$0.binder.mData);
    }
}
