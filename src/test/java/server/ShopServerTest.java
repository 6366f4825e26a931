/*
 * Drives the shop routes of the local server with form posts and decodes the answers into the
 * app's ResWrapperEntity, so success and error codes are judged as the app judges them. Each test
 * posts through Http.post to paths under ApiUrls.apiAppUrl. It then reads data or asserts an error
 * code through the two helpers. In places it reads or changes LocalServer's store directly to
 * reach a state such as a paid order, which pay_order alone leaves unpaid.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.ApiUrls;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.AllEvaluateEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderResultEntity;
import com.renvozo.rensarix.common.data.OrderListEntity;
import com.renvozo.rensarix.common.data.card.JsonCardListEntity;
import com.renvozo.rensarix.common.data.cart.CartPriceEntity;
import com.renvozo.rensarix.common.data.tab.TabListEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cart, order, refund, review, favourite and dislike rules of the local server, reached through
 * ApiUrls and read into the app's own wrapper and entity classes.
 */
public class ShopServerTest {
    private static String api;

    @BeforeClass
    public static void start() {
        // The server is started before api is read; by then the first test expects ApiUrls to
        // point at 127.0.0.1.
        LocalServer.start();
        api = ApiUrls.apiAppUrl;
    }

    /**
     * Builds ResWrapperEntity<T> as a parameterized type so that Gson fills data with T. A failed
     * answer fails the test with the raw JSON as its message.
     */
    private static <T> T data(JsonObject answer, Class<T> type) {
        ResWrapperEntity<T> wrapped = new Gson().fromJson(answer, TypeToken.getParameterized(ResWrapperEntity.class, type).getType());
        assertTrue(answer.toString(), wrapped.isSuccessful());
        return wrapped.getData();
    }

    /**
     * The raw wrapper is enough here because only the success flag and the code are read, never
     * data.
     */
    private static void assertError(int code, JsonObject answer) {
        ResWrapperEntity<?> wrapped = new Gson().fromJson(answer, ResWrapperEntity.class);
        assertFalse(wrapped.isSuccessful());
        assertEquals(answer.toString(), code, wrapped.getCode());
    }

    @Test
    public void settingPointsBaseAddressesAtTheServer() {
        // apiAppUrl equals apiBeautyUrl plus a trailing slash. App paths are therefore appended
        // bare, while beauty paths start with their own slash.
        assertTrue(ApiUrls.apiAppUrl.startsWith("http://127.0.0.1:") && ApiUrls.apiAppUrl.endsWith("/"));
        assertEquals(ApiUrls.apiAppUrl, ApiUrls.apiBeautyUrl + "/");
        // The tab list for gid g1 is expected to lead with Skin care, showing that the call
        // reached the local catalogue.
        TabListEntity tabs = data(Http.post(api + "v1/looking_goods/get_tab_list", "gid", "g1"), TabListEntity.class);
        assertEquals("Skin care", tabs.getTab_list().get(0).getTab_name());
    }

    @Test
    public void priceSumsLinesAndSkuOfAnotherOrgIsRefused() {
        // Three of sku 1011 from org 1 total 897.00, that is 3 × 299.00, given as a string with
        // two decimals.
        CartPriceEntity price = data(Http.post(api + "v1/order/count_price",
                "sku_list", "[{\"sku_id\":\"1011\",\"sku_num\":\"3\",\"org_id\":\"1\"}]"), CartPriceEntity.class);
        assertEquals("897.00", price.getTotal_final_price_str());
        // The test expects sku 1011 under org 2 to be refused as an unknown id, since it was
        // priced above under org 1.
        assertError(LocalServer.UNKNOWN_ID, Http.post(api + "v1/order/shopping_cart_real_time/upd_shopping_cart",
                "mt_uid", "u-cart", "new_sku_id", "1011", "new_org_id", "2", "num", "1"));
    }

    @Test
    public void orderIsUnpaidUntilPaidThenRefundAndReviewFollowState() {
        // The signed-in token is sent as mt_uid, so the order belongs to that account.
        String token = AccountServerTest.signIn("13800000001");
        long orderId = data(Http.post(api + "v1/order/commit_order", "mt_uid", token, "order_phone", "13800000001",
                "from_page", "1", "sku_list", "[{\"sku_id\":1021,\"sku_num\":1,\"org_id\":1}]"), ConfirmOrderResultEntity.class)
                .getPay_info().getPay_order_id();
        // pay_order only hands out payment content; the order stays WAIT_PAY, as the list check
        // below asserts.
        Http.post(api + "v1/order/pay_order", "mt_uid", token, "pay_order_id", String.valueOf(orderId));
        // The list is read alone: Gson on Java 17 cannot reflect PageEntity's Throwable field.
        OrderListEntity listed = new Gson().fromJson(Http.post(api + "v1/order/get_order_list", "mt_uid", token, "order_list_status", "1",
                "cur_page", "1", "page_limit", "10").getAsJsonObject("data").getAsJsonArray("list").get(0), OrderListEntity.class);
        assertEquals("pay answers unpaid", Store.WAIT_PAY, listed.getOrder_status());
        String skuOrderId = String.valueOf(listed.getSku_order_list().get(0).getSku_order_id());
        // Refunding an unpaid order is refused as a state error, not as an unknown id.
        assertError(LocalServer.ORDER_STATE, Http.post(api + "v1/order/refund_order", "mt_uid", token,
                "pay_order_id", String.valueOf(orderId), "sku_order_id", skuOrderId, "reason_id", "1"));

        // Payment is marked straight in the store because no route in this test completes it, and
        // the review and cancel checks need a paid order.
        LocalServer.get().store.markPaid(orderId);
        // The review of the paid sku order is expected first in the remark list of spu 102, where
        // sku 1021 is sold.
        Http.post(api + "v1/order/commit_remark", "mt_uid", token, "pay_order_id", String.valueOf(orderId), "sku_order_id", skuOrderId,
                "all_stars", "5", "effect_stars", "4", "evir_stars", "5", "service_stars", "5", "description", "Smooth skin");
        AllEvaluateEntity remarks = data(Http.post(api + "v1/product/get_spu_remark_list", "spu_id", "102", "tab_id", "0"), AllEvaluateEntity.class);
        assertEquals("Smooth skin", remarks.getRemark_list().get(0).getDescription());
        // A paid order can no longer be cancelled, and an order id this buyer never created (42)
        // is unknown.
        assertError(LocalServer.ORDER_STATE, Http.post(api + "v1/order/cancel_order", "mt_uid", token, "pay_order_id", String.valueOf(orderId)));
        assertError(LocalServer.UNKNOWN_ID, Http.post(api + "v1/order/get_order_detail", "mt_uid", token, "pay_order_id", "42"));
    }

    @Test
    public void favouritesAndDislikesChangeLaterLists() {
        String uid = "u-fav";
        // Favourites are keyed by the plain mt_uid string here; business_type 1 pairs with the
        // product card list read next, and the ids go as a JSON array.
        Http.post(api + "v1/collect/batch_add_to_favorites", "mt_uid", uid, "business_type", "1", "business_ids", "[\"201\"]", "source", "1");
        JsonCardListEntity favourites = data(Http.post(api + "v1/collect/get_product_card_list", "mt_uid", uid,
                "cur_page", "1", "page_limit", "10"), JsonCardListEntity.class);
        assertEquals("Filler injection", favourites.getList().get(0).get("title").getAsString());
        // An id missing from the catalogue (999) is refused, not stored.
        assertError(LocalServer.UNKNOWN_ID, Http.post(api + "v1/collect/batch_add_to_favorites",
                "mt_uid", uid, "business_type", "1", "business_ids", "[\"999\"]", "source", "1"));

        // total is compared rather than the page's length, so the count holds even if the feed
        // runs past one page.
        int before = data(Http.post(api + "v10/home/get_feed_list", "mt_uid", uid, "cur_page", "1", "page_limit", "20"), JsonCardListEntity.class).getTotal();
        // Disliking content c1 hides it from this user's feed, so the total must drop by exactly
        // one.
        Http.post(api + "v10/user/dislike_create", "mt_uid", uid, "content_id", "c1", "reason_id", "1");
        int after = data(Http.post(api + "v10/home/get_feed_list", "mt_uid", uid, "cur_page", "1", "page_limit", "20"), JsonCardListEntity.class).getTotal();
        assertEquals(before - 1, after);
        // content_id is required, and leaving it out gives MISSING_FIELD.
        assertError(LocalServer.MISSING_FIELD, Http.post(api + "v10/user/dislike_create", "mt_uid", uid, "reason_id", "1"));
    }
}
