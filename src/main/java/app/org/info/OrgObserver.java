/*
 * Fills the org info fragment's views whenever a new org entity is observed. The entity is first
 * stored on the fragment, where the fragment's banner label listener and web view click listener
 * later read it. The root view is then shown, and the banner, the name, hours, address and logo
 * block, and the brand publicity entrance are each filled in turn. Last, four title views are
 * passed to the fragment's updateSectionVisibility with their matching lists, and three image
 * binders receive URL lists derived from the same entity lists.
 */
package app.org.info;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.app.main.R;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.log.Logger;
import com.renvozo.rensarix.common.data.goods.QualityOrgEntity;
import com.renvozo.rensarix.core.widget.banner.BannerView;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.view.SizeLimitLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OrgObserver<T> implements Observer<QualityOrgEntity> {
    /**
     * Fragment whose cached views and fields every callback of this observer writes.
     */
    public final OrgInfoFragment fragment;

    public OrgObserver(OrgInfoFragment orgInfoFragment) {
        this.fragment = orgInfoFragment;
    }

    @Override
    public void onChanged(QualityOrgEntity qualityOrgEntity) {
        OrgInfoFragment orgInfoFragment = this.fragment;
        // Stored before any view work, so the banner label and the web view click listener see the
        // latest entity even if a section below fails.
        orgInfoFragment.orgEntity = qualityOrgEntity;
        // A null delivery still clears the stored entity but leaves every view, rootView included,
        // as it was.
        if (orgInfoFragment.orgEntity != null) {
            LinearLayout linearLayout = (LinearLayout) orgInfoFragment.findCachedView(R.id.rootView);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "rootView");
            linearLayout.setVisibility(View.VISIBLE);
            // Each section is filled on its own; a failure there is only logged.
            try {
                QualityOrgEntity bannerEntity = orgInfoFragment.orgEntity;
                if (bannerEntity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                List<String> bannerImgs = bannerEntity.getBannerImgs();
                // A missing or empty image list hides the whole banner container instead of
                // showing an empty banner.
                if (bannerImgs == null || bannerImgs.isEmpty()) {
                    FrameLayout bannerContainer = (FrameLayout) orgInfoFragment.findCachedView(R.id.bannerContainer);
                    Intrinsics.checkExpressionValueIsNotNull(bannerContainer, "bannerContainer");
                    bannerContainer.setVisibility(View.GONE);
                } else {
                    // The container is made visible again because an earlier entity may have
                    // hidden it.
                    FrameLayout bannerContainer = (FrameLayout) orgInfoFragment.findCachedView(R.id.bannerContainer);
                    Intrinsics.checkExpressionValueIsNotNull(bannerContainer, "bannerContainer");
                    bannerContainer.setVisibility(View.VISIBLE);
                    ((BannerView) orgInfoFragment.findCachedView(R.id.bannerView)).setImageData(bannerImgs);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
            try {
                QualityOrgEntity infoEntity = orgInfoFragment.orgEntity;
                if (infoEntity != null) {
                    TextView orgNameView = (TextView) orgInfoFragment.findCachedView(R.id.orgNameView);
                    Intrinsics.checkExpressionValueIsNotNull(orgNameView, "orgNameView");
                    // Each field goes through the fragment's bindContent helper with its target
                    // view; the logo goes to an ImageLoaderView rather than a TextView.
                    OrgInfoFragment.bindContent(orgInfoFragment, orgNameView, infoEntity.getName());
                    TextView workTimeView = (TextView) orgInfoFragment.findCachedView(R.id.workTimeView);
                    Intrinsics.checkExpressionValueIsNotNull(workTimeView, "workTimeView");
                    OrgInfoFragment.bindContent(orgInfoFragment, workTimeView, infoEntity.getOrg_business_time());
                    RadioButton addressView = (RadioButton) orgInfoFragment.findCachedView(R.id.addressView);
                    Intrinsics.checkExpressionValueIsNotNull(addressView, "addressView");
                    OrgInfoFragment.bindContent(orgInfoFragment, addressView, infoEntity.getAddress());
                    ImageLoaderView orgIcon = (ImageLoaderView) orgInfoFragment.findCachedView(R.id.orgIcon);
                    Intrinsics.checkExpressionValueIsNotNull(orgIcon, "orgIcon");
                    OrgInfoFragment.bindContent(orgInfoFragment, orgIcon, infoEntity.getLogo());
                    // Runs only after all four fields are bound, so it works on the new content.
                    OrgInfoFragment.refreshInfoViews(orgInfoFragment);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
            try {
                QualityOrgEntity enterEntity = orgInfoFragment.orgEntity;
                if (enterEntity != null) {
                    // TextUtils.isEmpty treats a null and an empty entrance URL alike, and both
                    // hide the entrance container.
                    if (TextUtils.isEmpty(enterEntity.getEnter())) {
                        FrameLayout entranceContainer = (SizeLimitLayout) orgInfoFragment.findCachedView(R.id.brandPublicityEntranceContainer);
                        Intrinsics.checkExpressionValueIsNotNull(entranceContainer, "brandPublicityEntranceContainer");
                        entranceContainer.setVisibility(View.GONE);
                    } else {
                        FrameLayout entranceContainer = (SizeLimitLayout) orgInfoFragment.findCachedView(R.id.brandPublicityEntranceContainer);
                        Intrinsics.checkExpressionValueIsNotNull(entranceContainer, "brandPublicityEntranceContainer");
                        entranceContainer.setVisibility(View.VISIBLE);
                        // requireContext throws if the fragment is no longer attached; that
                        // exception is caught and logged below like any other failure in this
                        // section.
                        ImageLoadRequest request = ImageLoadFactory.createRequest(orgInfoFragment.requireContext());
                        request.url = enterEntity.getEnter();
                        request.load((ImageLoaderView) orgInfoFragment.findCachedView(R.id.brandPublicityEntrance));
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
            // Unlike the three sections above, this block runs outside any try, so an exception
            // here reaches the caller of onChanged.
            QualityOrgEntity qualityOrgEntity2 = this.fragment.orgEntity;
            if (qualityOrgEntity2 != null) {
                TextView textView = (TextView) this.fragment.findCachedView(R.id.certificationTitleView);
                Intrinsics.checkExpressionValueIsNotNull(textView, "certificationTitleView");
                // Each title view is paired with the entity list of its own section.
                this.fragment.updateSectionVisibility(textView, qualityOrgEntity2.getCertification());
                TextView textView2 = (TextView) this.fragment.findCachedView(R.id.authorizingTitleView);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "authorizingTitleView");
                this.fragment.updateSectionVisibility(textView2, qualityOrgEntity2.getBrand_authorizing());
                TextView textView3 = (TextView) this.fragment.findCachedView(R.id.honorTitleView);
                Intrinsics.checkExpressionValueIsNotNull(textView3, "honorTitleView");
                this.fragment.updateSectionVisibility(textView3, qualityOrgEntity2.getHonor());
                TextView textView4 = (TextView) this.fragment.findCachedView(R.id.doctorTitleView);
                Intrinsics.checkExpressionValueIsNotNull(textView4, "doctorTitleView");
                this.fragment.updateSectionVisibility(textView4, qualityOrgEntity2.getDoctors());
                // The three image binders get their URL lists from getImageUrls; the doctors list
                // only drives its title view here.
                this.fragment.certificationBinder.mData = this.fragment.getImageUrls(qualityOrgEntity2.getCertification());
                this.fragment.authorizingBinder.mData = this.fragment.getImageUrls(qualityOrgEntity2.getBrand_authorizing());
                this.fragment.honorBinder.mData = this.fragment.getImageUrls(qualityOrgEntity2.getHonor());
            }
        }
    }
}
