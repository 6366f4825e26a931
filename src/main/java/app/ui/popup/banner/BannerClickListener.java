/*
 * Handles a tap on the banner popup: it logs a yy_homepage_popup_click event with the first
 * banner's id and material id, opens that banner's target url through PageRouter using the popup's
 * context, then dismisses the popup's dialog.
 */
package app.ui.popup.banner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.renvozo.rensarix.common.data.BannerEntity;
import com.renvozo.rensarix.common.data.BannerListEntity;

import i.a.a.c.router.PageRouter;

import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class BannerClickListener implements View.OnClickListener {

    public final BannerPopup popup;
    public final BannerListEntity bannerList;

    public BannerClickListener(BannerPopup bannerPopup, BannerListEntity bannerListEntity) {
        this.popup = bannerPopup;
        this.bannerList = bannerListEntity;
    }

    @Override
    public final void onClick(View v) {
        // Only the first banner is read, here and again for the url; an empty list throws before
        // any event is logged.
        BannerEntity entity = this.bannerList.getBanner_list().get(0);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("bannerID", entity.getBanner_id());
        hashMap.put("素材ID", entity.getMaterial_id());
        CommonUtils.trackEventParams("yy_homepage_popup_click", hashMap);
        PageRouter instance = PageRouter.INSTANCE;
        Context context = this.popup.context;
        // A null context throws NullPointerException through Intrinsics.throwNpe after the event
        // is logged, and the popup stays open.
        if (context != null) {
            // Opens the banner's target page, then closes the popup.
            instance.routeToPage(context, this.bannerList.getBanner_list().get(0).getTarget_url());
            // Unlike a null context, a null dialog is skipped without error.
            Dialog dialog = this.popup.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
