/*
 * Handles clicks on the merchant area of an OrderGoodsView. It holds an org id fixed at
 * construction together with the owning view, whose review and order ids it reads at click time
 * for the shared tracking event.
 */
package com.renvozo.rensarix.mainpage.ui.order.widget;

import android.content.Context;
import android.view.View;

import com.renvozo.rensarix.common.data.GoodsEntity;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

import app.config.ApiUrls;
import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

// Opens the organization page and reports the click.
public final class OrgClickListener implements View.OnClickListener {
    public final String orgId;
    public final OrderGoodsView ownerView;

    public final void onClick(View it) {
        Context context = this.ownerView.getContext();
        String orgIdValue = orgId;
        // With org id 7 the launched URL is appUrl followed by /business?org_id=7. A null id
        // yields the text null.
        String path = Intrinsics.stringPlus("/business?org_id=", orgIdValue);
        WebViewActivity.launch(context, Intrinsics.stringPlus(ApiUrls.appUrl, path));
        // The ids come from ownerView on every click, so values set on it after this listener was
        // created are still reported.
        Map<String, String> params = new HashMap();
        params.put("类型", "机构");
        params.put("评价ID", this.ownerView.getRemarkId());
        params.put("SKU_订单ID", this.ownerView.getSkuOrderId());
        CommonUtils.trackEventParams("comment_datail_page_click", params);
    }

    public OrgClickListener(String orgId, OrderGoodsView ownerView, GoodsEntity goods) {
        this.orgId = orgId;
        this.ownerView = ownerView;
    }
}
