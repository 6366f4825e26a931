/*
 * Routes navigation requests coming from a web page to native screens. handleAction logs each
 * call, then switches on the action name. Most branches read string parameters from the map, build
 * an Intent or call a screen's builder, and start it from the script's activity. The tracking
 * actions forward a copy of the map to H5Tracker, and the login and IM actions parse numeric
 * options with fallbacks. open_by_url either routes inside the app or hands the URL to the system,
 * and an unknown action shows a debug toast.
 */
package app.web.script;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity;
import com.renvozo.rensarix.mainpage.ui.im.IMStartManager;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.DoctorTeamActivity;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.HotProductListActivity;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.ImmortalDiaryListActivity;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.MechanismActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.ConfirmOrderActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateDetailActivity;
import com.renvozo.rensarix.mainpage.ui.product.view.AllDiaryOfProductDetailActivity;
import com.renvozo.rensarix.mainpage.ui.product.view.AllEvaluateActivity;
import com.renvozo.rensarix.mainpage.ui.webview.script.BaseScript;

import app.common.util2.CommonUtils;
import app.account.UserSession;
import app.selsaza.H5Tracker;
import app.log.Logger;
import app.core.AppManager;
import i.a.a.c.router.PageRouter;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class PageRouteScript extends BaseScript {
    public PageRouteScript(Activity activity, CommonWebView webView, Uri uri){
        super(activity,webView, uri);
    }

    /**
     * Parameters arrive as strings, and a missing key read through String.valueOf becomes the text
     * "null", which the target screens receive unchanged. A few branches put an empty string in
     * its place instead.
     */
    @Override
    public void handleAction(String action, Map<String, String> map){
        Intrinsics.checkNotNullParameter(action, "action");
        Logger.log("action = " + action + ", params = " + map);
        switch (action) {
            case "pro_diary_list":
                Activity activity = this.getActivity();
                Activity context = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(context, "activity");
                String tab_id;
                CharSequence tab = map.get("tab_id");
                // An absent or empty tab_id falls back to "-1"; for example, tab_id "" gives tag
                // -1 and tab_id "3" gives tag 3.
                boolean current = tab == null || tab.length() == 0;
                if (!current) {
                    tab_id = String.valueOf(map.get("tab_id"));
                } else {
                    tab_id = "-1";
                }
                String skuId = String.valueOf(map.get("sku_id"));
                // parseInt is not guarded here, so a non-numeric tab_id such as "abc" throws
                // NumberFormatException out of handleAction before any screen opens.
                int tag = Integer.parseInt(tab_id);
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(skuId, "sku_id");
                Intent intent = new Intent(context, AllDiaryOfProductDetailActivity.class);
                intent.putExtra("KEY_SKU_ID", skuId);
                intent.putExtra("KEY_TAG_ID", tag);
                activity.startActivity(intent);
                break;
            case "pro_eval_list":
                Activity activity1 = this.getActivity();
                Activity context2 = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(context2, "activity");
                String tab_id2;
                CharSequence tab2 = map.get("tab_id");
                // Uses the same tab fallback and unguarded parse as pro_diary_list; this list also
                // receives the spu_id along with the sku_id.
                boolean current1 = tab2 == null || tab2.length() == 0;
                if (!current1) {
                    tab_id2 = String.valueOf(map.get("tab_id"));
                } else {
                    tab_id2 = "-1";
                }
                CharSequence tab3 = map.get("tab_id");
                boolean current3 = tab3 == null || tab3.length() == 0;
                if (current3) {
                    String.valueOf(map.get("tab_id"));
                }
                String spuId = String.valueOf(map.get("spu_id"));
                String skuId1 = String.valueOf(map.get("sku_id"));
                int tag2 = Integer.parseInt(tab_id2);
                Intrinsics.checkNotNullParameter(context2, "context");
                Intrinsics.checkNotNullParameter(spuId, "spu_id");
                Intrinsics.checkNotNullParameter(skuId1, "sku_id");
                Intent intent2 = new Intent(context2, AllEvaluateActivity.class);
                intent2.putExtra("KEY_SPU_ID", spuId);
                intent2.putExtra("KEY_SKU_ID", skuId1);
                intent2.putExtra("KEY_TAG_ID", tag2);
                activity1.startActivity(intent2);
                break;
            case "org_info_honor":
                Activity activity2 = this.getActivity();
                // The three org_info actions share one builder with type "mechanism" and the org
                // id, and differ only in the integer passed before the mask: honor 2,
                // show_environment 1, licence 0.
                MechanismActivity.Launcher launcher = MechanismActivity.launcher;
                Activity context4 = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(context4, "activity");
                // Kotlin default-arguments call: the last argument marks which parameters take their defaults
                activity2.startActivity(MechanismActivity.Launcher.build(launcher, context4, "mechanism", String.valueOf(map.get("org_id")), null, 2, 8));
                break;
            case "org_info_show_environment":
                Activity activity3 = this.getActivity();
                MechanismActivity.Launcher launcher1 = MechanismActivity.launcher;
                Activity context6 = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(context6, "activity");
                activity3.startActivity(MechanismActivity.Launcher.build(launcher1, context6, "mechanism", String.valueOf(map.get("org_id")), null, 1, 8));
                break;
            case "org_doctor_team_list":
                Activity activity4 = this.getActivity();
                Activity context8 = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(context8, "activity");
                // Unlike the MechanismActivity branches, the doctor-team screen is built directly
                // with an explicit Intent that carries the organisation id under the extra
                // "orgId".
                String orgId2 = String.valueOf(map.get("org_id"));
                Intrinsics.checkNotNullParameter(context8, "context");
                Intrinsics.checkNotNullParameter(orgId2, "orgId");
                Intent intent5 = new Intent(context8, DoctorTeamActivity.class);
                intent5.putExtra("orgId", orgId2);
                activity4.startActivity(intent5);
                break;
            case "doc_immortal_diary_list":
                Activity activity5 = this.getActivity();
                ImmortalDiaryListActivity.Companion companion = ImmortalDiaryListActivity.companion;
                Activity context10 = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(context10, "activity");
                // By Kotlin's default-argument bitmask, the final value marks which parameter
                // keeps its default. Mask 2 is used for the doctor variant, whose org id is null,
                // and mask 4 for the org variant below, whose doctor id is null.
                activity5.startActivity(ImmortalDiaryListActivity.Companion.createIntent$default(companion, context10, null, String.valueOf(map.get("doctor_id")), 2));
                break;
            case "org_immortal_diary_list":
                Activity activity6 = this.getActivity();
                ImmortalDiaryListActivity.Companion companion1 = ImmortalDiaryListActivity.companion;
                Activity context11 = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(context11, "activity");
                activity6.startActivity(ImmortalDiaryListActivity.Companion.createIntent$default(companion1, context11, String.valueOf(map.get("org_id")), null, 4));
                break;
            case "org_hot_product_list":
                Activity activity7 = this.getActivity();
                HotProductListActivity.Companion companion2 = HotProductListActivity.companion;
                Activity context12 = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(context12, "activity");
                // The hot product lists mirror the diary lists: the org id with mask 4 here, and
                // the doctor id with mask 2 in doc_hot_product_list.
                activity7.startActivity(HotProductListActivity.Companion.createIntent$default(companion2, context12, String.valueOf(map.get("org_id")), null, 4));
                break;
            case "doc_hot_product_list":
                Activity activity8 = this.getActivity();
                HotProductListActivity.Companion companion3 = HotProductListActivity.companion;
                Activity context13 = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(context13, "activity");
                activity8.startActivity(HotProductListActivity.Companion.createIntent$default(companion3, context13, null, String.valueOf(map.get("doctor_id")), 2));
                break;
            case "org_info_licence":
                Activity activity9 = this.getActivity();
                MechanismActivity.Launcher launcher2 = MechanismActivity.launcher;
                Activity context14 = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(context14, "activity");
                activity9.startActivity(MechanismActivity.Launcher.build(launcher2, context14, "mechanism",  String.valueOf(map.get("org_id")), null, 0, 8));
                break;
            case "doc_mien":
                Activity activity10 = this.getActivity();
                MechanismActivity.Launcher launcher3 = MechanismActivity.launcher;
                Activity context15 = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(context15, "activity");
                // The doctor branches switch the builder type to "doctor" and pass null for the
                // org id with the doctor id in the next slot, so the mask is 4 instead of 8.
                // doc_mien passes 0 and doc_info_honor passes 1.
                activity10.startActivity(MechanismActivity.Launcher.build(launcher3, context15,  "doctor", null,String.valueOf(map.get("doctor_id")), 0, 4));
                break;
            case "doc_info_honor":
                Activity activity11 = this.getActivity();
                MechanismActivity.Launcher launcher4 = MechanismActivity.launcher;
                Activity context16 = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(context16, "activity");
                activity11.startActivity(MechanismActivity.Launcher.build(launcher4, context16,  "doctor", null,String.valueOf(map.get("doctor_id")), 1, 4));
                break;
            case "pro_eval_detail":
                Activity activity12 = this.getActivity();
                Intrinsics.checkNotNullExpressionValue(activity12, "activity");
                // Each missing parameter here becomes an empty string rather than "null". The
                // order-sku argument is read from tab_id and the comment id from remark_id.
                String spuId2 = map.get("spu_id");
                if (spuId2 == null) {
                    spuId2 = "";
                }
                String skuId2 = map.get("sku_id");
                if (skuId2 == null) {
                    skuId2 = "";
                }
                String orderSkuId = map.get("tab_id");
                if (orderSkuId == null) {
                    orderSkuId = "";
                }
                String commentId = map.get("remark_id");
                if (commentId == null) {
                    commentId = "";
                }
                OrderEvaluateDetailActivity.openCommentDetail(activity12, spuId2, skuId2, orderSkuId, commentId);
                break;
            case "cart":
                Activity activity13 = getActivity();
                Activity context17 = getActivity();
                Intrinsics.checkNotNullExpressionValue(context17,  "activity");
                // The cart screen needs only a context, so no parameters are read.
                activity13.startActivity(CartActivity.Companion.createIntent(context17));
                break;
            case "order_details":
                Activity activity14 = getActivity();
                Activity context18 = getActivity();
                Intrinsics.checkNotNullExpressionValue(context18,  "activity");
                // Both ids go through String.valueOf, so a request without sku_order_id passes
                // "null" as that id.
                activity14.startActivity(OrderDetailsActivity.newIntent(context18, String.valueOf(map.get("order_id")),  String.valueOf(map.get("sku_order_id"))));
                break;
            case "order_confirm":
                // isQuality is parsed as a double, so both "1" and "1.0" count. For example, "1"
                // gives 1.0, quality 1 and the flag true. "0", "2", "yes" or a missing value leave
                // quality at 0 and the flag false, because parse errors are swallowed.
                int quality = 0;
                String mQuality = map.get("isQuality");
                Double valueOf = null;
                try {
                    valueOf = mQuality != null ? Double.parseDouble(mQuality) : null;
                } catch (NumberFormatException e) {
                }
                if (valueOf != null && valueOf == 1.0d) {
                    quality = 1;
                }
                Activity activity15 = getActivity();
                Activity context19 = getActivity();
                Intrinsics.checkNotNullExpressionValue(context19,  "activity");
                // skuList is passed as its raw text, and the integer 1 is fixed for this entry
                // point.
                activity15.startActivity(ConfirmOrderActivity.createIntent(context19,  String.valueOf(map.get("skuList")),  1, quality != 0 ? true : false));
                break;
            case "page_succeed":
                try {
                    Logger.log("page_succeed params = " + map);
                    // Every parameter is copied into a fresh raw HashMap before it reaches the
                    // tracker. Any exception during tracking is logged rather than allowed to
                    // escape the bridge call.
                    HashMap eventBodyMap = new HashMap();
                    for (Map.Entry entry : map.entrySet()) {
                        eventBodyMap.put(entry.getKey(), entry.getValue());
                    }
                    H5Tracker.instance.startPageByProtocol(eventBodyMap);
                } catch (Exception e) {
                    Logger.logError(e);
                }
                break;
            case "page_stop":
                try {
                    Logger.log("page_stop params = " + map);
                    HashMap eventBodyMap = new HashMap();
                    for (Map.Entry entry : map.entrySet()) {
                        eventBodyMap.put(entry.getKey(), entry.getValue());
                    }
                    // Works like page_succeed, with the same copying and error handling, but calls
                    // stopPage to end the tracked page.
                    H5Tracker.instance.stopPage(eventBodyMap);
                } catch (Exception e) {
                    Logger.logError(e);
                }
                break;
            case "login":
                // Both values default to -1 and keep it when the key is absent, empty or
                // non-numeric, since the catch blocks swallow parse failures. For example,
                // loginStyle "2" with no from_type calls launchLogin(2, -1).
                int login_style = -1;
                int from_type = -1;
                try {
                    if (!TextUtils.isEmpty(map.get("loginStyle"))) {
                        String loginStyleText = map.get("loginStyle");
                        Integer valueOf1 = loginStyleText != null ? Integer.parseInt(loginStyleText) : null;
                        if (valueOf1 == null) {
                            Intrinsics.throwNpe();
                        }
                        login_style = valueOf1.intValue();
                    }
                } catch (Exception e) {
                }
                try {
                    if (!TextUtils.isEmpty(map.get("from_type"))) {
                        String fromTypeText = map.get("from_type");
                        Integer valueOf2 = fromTypeText != null ? Integer.parseInt(fromTypeText) : null;
                        if (valueOf2 == null) {
                            Intrinsics.throwNpe();
                        }
                        from_type = valueOf2.intValue();
                    }
                } catch (Exception e) {
                }
                // If no main bridge is registered in AppManager, the login request is dropped
                // without feedback.
                AppManager.MainBridge bridge = AppManager.bridge;
                if (bridge != null) {
                    bridge.launchLogin(login_style, from_type);
                }
                break;
            case "im_chat":
                // An empty parameter map ignores the request entirely.
                if (!map.isEmpty()) {
                    String fromTypeText = map.get("from_type");
                    if (fromTypeText == null) {
                        fromTypeText = "";
                    }
                    int fromType = -1;
                    try {
                        if (!TextUtils.isEmpty(fromTypeText)) {
                            fromType = Integer.parseInt(fromTypeText);
                        }
                    } catch (Exception e) {
                    }
                    // from_type 6 logs a tracking event that records whether the user is already
                    // logged in. It runs before the user_id check, so it fires even when the chat
                    // does not open.
                    if (fromType == 6) {
                        CommonUtils.trackEventWithParam(
                                "c_transfer_page_toIM", "是否已登录",
                                UserSession.instance.isLogin() ? "是" : "否"
                        );
                    }
                    Logger.log("goto im page params = " + map);
                    String orgId = map.get("org_id");
                    if (orgId == null) {
                        orgId = "";
                    }
                    // user_id goes through String.valueOf, so a missing key becomes "null". The
                    // check below rejects both an empty id and that text, and then no chat opens.
                    String userId = String.valueOf(map.get("user_id"));
                    String showSingleReply = map.get("show_reply_list");
                    if (showSingleReply == null) {
                        showSingleReply = "";
                    }
                    // show_reply_list defaults to -1 and stays there on a parse failure, while
                    // click_field defaults to an empty string.
                    int showReplyList = -1;
                    try {
                        if (!TextUtils.isEmpty(showSingleReply)) {
                            showReplyList = Integer.parseInt(showSingleReply);
                        }
                    } catch (Exception e) {
                    }
                    String clickField = map.get("click_field");
                    if (clickField == null) {
                        clickField = "";
                    }
                    if (!TextUtils.isEmpty(userId) && (!TextUtils.isEmpty(userId) && !Intrinsics.areEqual(userId, "null"))) {
                        String clickTypeText = map.get("click_type");
                        if (clickTypeText == null) {
                            clickTypeText = "";
                        }
                        // click_type defaults to 3 when it is absent, empty or unparseable.
                        int type = 3;
                        try {
                            if (!TextUtils.isEmpty(clickTypeText)) {
                                type = Integer.parseInt(clickTypeText);
                            }
                        } catch (Exception e) {
                        }
                        if (fromType == 6) {
                            // This success event fires only for from_type 6, and only once the
                            // user id has passed the check, pairing with the earlier event.
                            CommonUtils.trackEventWithParam("c_transfer_page_toIM_success", "调用登录", "否");
                        }
                        IMStartManager iMStartManager = IMStartManager.INSTANCE;
                        Activity activity16 = getActivity();
                        Intrinsics.checkNotNullExpressionValue(activity16, "activity");
                        // nick_name, avatar and customer_params go through String.valueOf, so
                        // absent ones arrive as "null", while an absent org_id or click_field
                        // arrives as an empty string. The seventh argument is always null here.
                        iMStartManager.startIM(activity16,
                                String.valueOf(map.get("user_id")),
                                String.valueOf(map.get("nick_name")),
                                String.valueOf(map.get("avatar")),
                                orgId,
                                fromType,
                                null, clickField,
                                String.valueOf(map.get("customer_params")),
                                type,
                                showReplyList
                        );
                    }
                }
                break;
            case "open_by_url":
                String scheme = map.get("url");
                // An empty or missing url does nothing.
                if (!TextUtils.isEmpty(scheme)) {
                    try {
                        boolean isMbyyScheme = false;
                        if (!TextUtils.isEmpty(scheme)) {
                            if (scheme == null) {
                                Intrinsics.throwNpe();
                            }
                            // URLs starting with the prefix "mbyy.ymyy" go to the in-app
                            // PageRouter. Every other value opens through a VIEW intent in the
                            // BROWSABLE category, so the system picks the handler.
                            isMbyyScheme = scheme.startsWith("mbyy.ymyy");
                        }
                        if (isMbyyScheme) {
                            PageRouter pageRouter = PageRouter.INSTANCE;
                            Activity activity17 = getActivity();
                            Intrinsics.checkNotNullExpressionValue(activity17, "activity");
                            if (scheme == null) {
                                Intrinsics.throwNpe();
                            }
                            pageRouter.routeToPage(activity17, scheme);
                        } else {
                            Intent intent6 = new Intent("android.intent.action.VIEW");
                            intent6.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent6.setData(Uri.parse(scheme));
                            getActivity().startActivity(intent6);
                        }
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
                break;
            default:
                // Unknown actions only show a debug toast from this method.
                CommonUtils.showDebugToast("未找到对应页面");
                break;
        }
    }
}
