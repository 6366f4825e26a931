/*
 * Handles clicks on a mechanism card in MechanismCardAdapter, routing through PageRouter with the
 * adapter's context. Types 0 and 1 open the target URL of the first sub-list entry, and type 2
 * opens the second's. Type 3 opens the card's IM URL for logged-in users and launches login
 * otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.renvozo.rensarix.common.data.card.CardDetailsMechanismEntity;
import com.renvozo.rensarix.common.data.card.CardMechanismOfProductEntity;

import app.core.AppManager;
import app.card.adapter.MechanismCardAdapter;
import i.a.a.c.router.PageRouter;

public final class MechanismCardClickListener implements View.OnClickListener {
    // Selects which of the bound click actions this instance performs.
    public final int type;
    public final Object holder;
    /**
     * The CardDetailsMechanismEntity of the clicked card; types 0 to 2 read its sub-list and type
     * 3 reads its IM URL.
     */
    public final Object card;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PageRouter pageRouter = PageRouter.INSTANCE;
                Context context = ((MechanismCardAdapter) this.holder).mContext;
                // get(0) needs a non-empty sub-list; an empty list throws
                // IndexOutOfBoundsException.
                String target_url = ((CardDetailsMechanismEntity) this.card).getSub_list().get(0).getTarget_url();
                pageRouter.routeToPage(context, target_url, null, -1);
                return;
            // Performs exactly the same routing as type 0.
            case 1:
                PageRouter pageRouter2 = PageRouter.INSTANCE;
                Context context2 = ((MechanismCardAdapter) this.holder).mContext;
                String target_url2 = ((CardDetailsMechanismEntity) this.card).getSub_list().get(0).getTarget_url();
                pageRouter2.routeToPage(context2, target_url2, null, -1);
                return;
            case 2:
                PageRouter pageRouter3 = PageRouter.INSTANCE;
                Context context3 = ((MechanismCardAdapter) this.holder).mContext;
                // get(1) needs at least two entries in the sub-list.
                String target_url3 = ((CardDetailsMechanismEntity) this.card).getSub_list().get(1).getTarget_url();
                pageRouter3.routeToPage(context3, target_url3, null, -1);
                return;
            case 3:
                AppManager.MainBridge bridge = AppManager.bridge;
                // A null bridge counts as logged out.
                if (bridge != null ? bridge.isLoggedIn() : false) {
                    // A logged-in user with a null or empty IM URL gets neither navigation nor a
                    // login prompt.
                    if (((CardDetailsMechanismEntity) this.card).getIm_url() != null
                            && ((CardDetailsMechanismEntity) this.card).getIm_url().length() > 0) {
                        PageRouter pageRouter4 = PageRouter.INSTANCE;
                        Context context4 = ((MechanismCardAdapter) this.holder).mContext;
                        pageRouter4.routeToPage(context4, ((CardDetailsMechanismEntity) this.card).getIm_url(), null, -1);
                    }
                } else {
                    AppManager.MainBridge bridge2 = AppManager.bridge;
                    if (bridge2 != null) {
                        bridge2.launchLogin(2, 14);
                    }
                }
                return;
            default:
                throw null;
        }
    }

    public MechanismCardClickListener(int type, Object holder, Object card) {
        this.type = type;
        this.holder = holder;
        this.card = card;
    }
}
