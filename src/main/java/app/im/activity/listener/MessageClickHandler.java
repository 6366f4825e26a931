/*
 * Turns taps on IM message cards into navigation, with one callback per card type. Cards that
 * carry a full link go through PageRouter, and cards that carry ids get a URL built on
 * ApiUrls.appUrl and opened in WebViewActivity. Order, image and report cards start native
 * activities. A card link that is empty or equals "###" falls back to the merchant page only under
 * the conditions checked in onCardMessage, and system messages are handed back to the activity.
 */
package app.im.activity.listener;

import android.content.Intent;
import android.text.TextUtils;

import app.config.ApiUrls;
import i.a.a.c.router.PageRouter;
import i.a.a.d.callback.ImMessageListener;

import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.data.cardMessage.AutoTalkIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.Content;
import com.renvozo.rensarix.im.data.cardMessage.DetectReportIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.DiaryIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.DoctorIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.EncyIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.FetchReportIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.HospitalIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.LocationIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.MerchantInvitationIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.OrderIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.ProductIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.TextIMMessage;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;
import com.renvozo.rensarix.mainpage.ui.im.view.SelectReportListActivity;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.IMActivityViewModel;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.PhotoViewActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * IM消息卡片的点击处理
 */
public final class MessageClickHandler implements ImMessageListener {
    public final IMActivity activity;

    public MessageClickHandler(IMActivity iMActivity) {
        this.activity = iMActivity;
    }

    @Override
    public final void onAutoTalkMessage(Content content, AutoTalkIMMessage autoTalkIMMessage) {
        // The tag URL is routed without the emptiness check that onBestGoodsMessage makes.
        PageRouter.INSTANCE.routeToPage(this.activity, content.getTag_url());
    }

    @Override
    public final void onBestGoodsMessage(BestGoodsIMMessage bestGoodsIMMessage) {
        if (!TextUtils.isEmpty(bestGoodsIMMessage.getRoute_url())) {
            PageRouter.INSTANCE.routeToPage(this.activity, bestGoodsIMMessage.getRoute_url());
        }
    }

    @Override
    public final void onCardMessage(String orgId, boolean isSender, int type, int position, IMUIMessage iMUIMessage) {
        String link = iMUIMessage.getMessageBody().getMessage().getLink();
        // "###" is treated like an empty link. In that case the merchant page opens only for a
        // received message whose avatar equals the org user's avatar, when the org is not official
        // and orgId is non-empty; every other case does nothing. Example: link "###", isSender
        // false, a matching avatar, a non-official org and orgId "42" open appUrl +
        // "/business?org_id=42".
        if (TextUtils.isEmpty(link) || Objects.equals(link, "###")) {
            if (!isSender && Objects.equals(iMUIMessage.getUserAvatar(), ((IMActivityViewModel) this.activity.getViewModel()).getOrgUser().getAvatar()) && !((IMActivityViewModel) this.activity.getViewModel()).getOrgUser().isOfficialOrg() && orgId != null && !TextUtils.isEmpty(orgId)) {
                WebViewActivity.Companion.launch(this.activity, ApiUrls.appUrl + "/business?org_id=" + orgId, java.util.Collections.emptyMap(), -1);
                return;
            }
            return;
        }
        PageRouter.INSTANCE.routeToPage(this.activity, link);
    }

    /**
     * Tapping a detect report card has no action here.
     */
    @Override
    public final void onDetectReportMessage(DetectReportIMMessage detectReportIMMessage) {
    }

    @Override
    public final void onDiaryMessage(DiaryIMMessage diaryIMMessage) {
        String diary_book_id = diaryIMMessage.getDiary_book_id();
        // The id is concatenated into the query as given. Diary, doctor, hospital and product
        // cards all open appUrl pages this way, with an empty map and -1 as the remaining launch
        // arguments.
        WebViewActivity.Companion.launch(this.activity, ApiUrls.appUrl + "/diary-book?diary_book_id=" + diary_book_id, java.util.Collections.emptyMap(), -1);
    }

    @Override
    public final void onDoctorMessage(DoctorIMMessage doctorIMMessage) {
        String doctor_id = doctorIMMessage.getDoctor_id();
        WebViewActivity.Companion.launch(this.activity, ApiUrls.appUrl + "/doctor?doctor_id=" + doctor_id, java.util.Collections.emptyMap(), -1);
    }

    @Override
    public final void onEncyclopediaMessage(EncyIMMessage encyIMMessage) {
        String wiki_url = encyIMMessage.getWiki_url();
        String id = encyIMMessage.getId();
        // Unlike the other web cards, the base URL comes from the message itself, and only the id
        // is appended.
        WebViewActivity.Companion.launch(this.activity, wiki_url + "?id=" + id, java.util.Collections.emptyMap(), -1);
    }

    @Override
    public final void onFetchReportMessage(FetchReportIMMessage fetchReportIMMessage) {
        // Opens the report picker with request code 1, the same code InputOptionListener uses.
        this.activity.startActivityForResult(new Intent(this.activity, SelectReportListActivity.class), 1);
    }

    @Override
    public final void onHospitalMessage(HospitalIMMessage hospitalIMMessage) {
        String org_id = hospitalIMMessage.getOrg_id();
        WebViewActivity.Companion.launch(this.activity, ApiUrls.appUrl + "/business?org_id=" + org_id, java.util.Collections.emptyMap(), -1);
    }

    @Override
    public final void onImageMessage(List<String> urls, int index, IMUIMessage iMUIMessage) {
        // The urls are copied into a new ArrayList before the photo viewer is launched at the
        // tapped index.
        ArrayList<String> urlList = new ArrayList<>();
        for (String url : urls) {
            urlList.add(url);
        }
        PhotoViewActivity.Launcher.start(this.activity, index, urlList, false);
    }

    @Override
    public final void onLocationMessage(LocationIMMessage locationIMMessage) {
        // The map URL is opened in the web view as it is.
        WebViewActivity.Companion.launch(this.activity, locationIMMessage.getMap_url(), java.util.Collections.emptyMap(), -1);
    }

    @Override
    public final void onMerchantInvitationMessage(MerchantInvitationIMMessage merchantInvitationIMMessage) {
        PageRouter.INSTANCE.routeToPage(this.activity, merchantInvitationIMMessage.getInvitation_url());
    }

    @Override
    public final void onOrderMessage(OrderIMMessage orderIMMessage) {
        // Both the pay order id and the sku order id go into the details intent.
        this.activity.startActivity(OrderDetailsActivity.Companion.newIntent(this.activity, orderIMMessage.getPay_order_id(), orderIMMessage.getSku_order_id()));
    }

    @Override
    public final void onProductMessage(ProductIMMessage productIMMessage) {
        String spu_id = productIMMessage.getSpu_id();
        String sku_id = productIMMessage.getSku_id();
        WebViewActivity.Companion.launch(this.activity, ApiUrls.appUrl + "/item?spu_id=" + spu_id + "&sku_id=" + sku_id, java.util.Collections.emptyMap(), -1);
    }

    @Override
    public final void onSystemMessage(IMUIMessage iMUIMessage, int position) {
        // System messages are not handled here; the activity receives the message and its list
        // position.
        this.activity.handleMessageClick(iMUIMessage, position);
    }

    /**
     * Text cards have no tap action.
     */
    @Override
    public final void onTextMessage(TextIMMessage textIMMessage) {
    }
}
