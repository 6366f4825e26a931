/*
 * Sends taps on chat items in IMActivity to an action chosen by the runtime type of the tapped
 * data. A String is sent back into the chat as a card message, and order cards open order details.
 * Product, encyclopedia, diary and doctor cards open WebViewActivity on a URL built from the
 * card's ids. Merchant invitation and best-goods cards go through PageRouter with their own URL.
 * Data of any other type, and null data, does nothing.
 */
package app.im.activity.listener;

import android.text.TextUtils;

import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView;
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.DiaryIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.DoctorIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.EncyIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.MerchantInvitationIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.OrderIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.ProductIMMessage;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

import app.callback.ItemClickListener;
import app.config.ApiUrls;
import app.ids.drawable.ViewIds;
import i.a.a.c.router.PageRouter;

import kotlin.jvm.internal.Intrinsics;

public final class IMItemClickListener implements ItemClickListener {
    public final IMActivity activity;

    public IMItemClickListener(IMActivity iMActivity) {
        this.activity = iMActivity;
    }

    @Override
    public void itemClicked(int position, Object data) {
        // The string is passed unchanged to sendCardMessage on the activity's message list view.
        if (data instanceof String) {
            ((YmyyIMMessageListView) this.activity.findViewCached(ViewIds.mJGMsg)).sendCardMessage((String) data);
        } else if (data instanceof OrderIMMessage) {
            // Both the pay order id and the sku order id go into the order details intent, which
            // is started from the activity.
            this.activity.startActivity(OrderDetailsActivity.Companion.newIntent(this.activity, ((OrderIMMessage) data).getPay_order_id(), ((OrderIMMessage) data).getSku_order_id()));
        } else if (data instanceof ProductIMMessage) {
            ProductIMMessage productIMMessage = (ProductIMMessage) data;
            String spu_id = productIMMessage.getSpu_id();
            String sku_id = productIMMessage.getSku_id();
            // Both ids must be non-null, or these checks throw before any screen opens.
            Intrinsics.checkNotNullParameter(spu_id, "spuId");
            Intrinsics.checkNotNullParameter(sku_id, "skuId");
            // Ids are appended to the query as they are: spu 12 and sku 34 give
            // <appUrl>/item?spu_id=12&sku_id=34. An empty map is passed as the map argument.
            WebViewActivity.Companion.launch(this.activity, ApiUrls.appUrl + "/item?spu_id=" + spu_id + "&sku_id=" + sku_id, java.util.Collections.emptyMap(), -1);
        } else if (data instanceof EncyIMMessage) {
            EncyIMMessage encyIMMessage = (EncyIMMessage) data;
            String wiki_url = encyIMMessage.getWiki_url();
            String id = encyIMMessage.getId();
            Intrinsics.checkNotNullParameter(wiki_url, "path");
            Intrinsics.checkNotNullParameter(id, "cyclopedia_id");
            // The URL is the wiki path with ?id= appended: path <wiki_url> and id 7 give
            // <wiki_url>?id=7.
            WebViewActivity.Companion.launch(this.activity, wiki_url + "?id=" + id, java.util.Collections.emptyMap(), -1);
        } else if (data instanceof DiaryIMMessage) {
            String diary_book_id = ((DiaryIMMessage) data).getDiary_book_id();
            Intrinsics.checkNotNullParameter(diary_book_id, "diary_book_id");
            // A diary card with book id 5 opens <appUrl>/diary-book?diary_book_id=5.
            WebViewActivity.Companion.launch(this.activity, ApiUrls.appUrl + "/diary-book?diary_book_id=" + diary_book_id, java.util.Collections.emptyMap(), -1);
        } else if (data instanceof DoctorIMMessage) {
            String doctor_id = ((DoctorIMMessage) data).getDoctor_id();
            Intrinsics.checkNotNullParameter(doctor_id, "doctor_id");
            // Doctor cards follow the same pattern, with the /doctor path and the doctor_id
            // parameter.
            WebViewActivity.Companion.launch(this.activity, ApiUrls.appUrl + "/doctor?doctor_id=" + doctor_id, java.util.Collections.emptyMap(), -1);
        } else if (data instanceof MerchantInvitationIMMessage) {
            MerchantInvitationIMMessage merchantInvitationIMMessage = (MerchantInvitationIMMessage) data;
            // A null or empty invitation URL makes the tap do nothing.
            if (!TextUtils.isEmpty(merchantInvitationIMMessage.getInvitation_url())) {
                PageRouter.INSTANCE.routeToPage(this.activity, merchantInvitationIMMessage.getInvitation_url());
            }
        } else if (data instanceof BestGoodsIMMessage) {
            BestGoodsIMMessage bestGoodsIMMessage = (BestGoodsIMMessage) data;
            // Same guard as for the merchant card: without a route URL, nothing happens.
            if (!TextUtils.isEmpty(bestGoodsIMMessage.getRoute_url())) {
                PageRouter.INSTANCE.routeToPage(this.activity, bestGoodsIMMessage.getRoute_url());
            }
        }
    }
}
