/*
 * Wraps a banner Dialog as a PriorityDialog: getPriority reports status, setDismissHandler and
 * setOnDismissListener2 attach adapters to the dialog, and show logs an impression before showing
 * it. The dialog and bannerList fields are public and filled in by other code. Both setters do
 * nothing unless dialog is already assigned, so dialog must be set before they are called.
 */
package app.ui.popup.banner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.renvozo.rensarix.common.data.BannerEntity;
import com.renvozo.rensarix.common.data.BannerListEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.dialog.queue.DismissHandler;
import app.dialog.queue.OnDismissListener;
import app.dialog.queue.PriorityDialog;
import app.common.util2.CommonUtils;

import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class BannerPopup implements PriorityDialog {
    /**
     * Returned as the priority; stays -999 unless other code assigns it.
     */
    public int status = -999;

    public Context context;

    public Dialog dialog;

    public View rootView;

    public ImageLoaderView imageView;

    public BannerListEntity bannerList;

    public BannerPopup(Context context2) {
        this.context = context2;
    }

    @Override
    public int getPriority() {
        return this.status;
    }

    @Override
    public void setDismissHandler(DismissHandler handler) {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            // The handler's handleDismiss runs when the dialog is shown, through ShowListener, not
            // when it is dismissed.
            dialog2.setOnShowListener(new ShowListener(handler));
        }
    }

    @Override
    public void setOnDismissListener2(OnDismissListener dismissListener) {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.setOnDismissListener(new DismissListener(dismissListener));
        }
    }

    @Override
    public void show() {
        // A null bannerList or dialog, an empty banner list or a tracking failure is caught here
        // and only logged, so show never throws an Exception to its caller.
        try {
            BannerListEntity listEntity = this.bannerList;
            if (listEntity != null) {
                BannerEntity bannerEntity = listEntity.getBanner_list().get(0);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("bannerID", bannerEntity.getBanner_id());
                hashMap.put("素材ID", bannerEntity.getMaterial_id());
                // The impression event uses the same two keys as the click event in
                // BannerClickListener.
                CommonUtils.trackEventParams("yy_homepage_popup_impression", hashMap);
                Dialog dialog2 = this.dialog;
                if (dialog2 != null) {
                    dialog2.show();
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
