package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config.ApiUrls;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** Cart, order, refund, review and favourite rules of the local server, through ApiUrls. */
public class ShopServerTest {
    private static String api;

    @BeforeClass
    public static void start() {
        LocalServer.start();
        api = ApiUrls.apiAppUrl;
    }

    private static JsonObject data(JsonObject answer) {
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data");
    }

    private static void assertError(int code, JsonObject answer) {
        assertEquals(answer.toString(), code, answer.get("code").getAsInt());
        assertTrue(answer.get("data").isJsonNull());
    }

    @Test
    public void settingPointsBaseAddressesAtTheServer() {
        assertTrue(ApiUrls.apiAppUrl.startsWith("http://127.0.0.1:") && ApiUrls.apiAppUrl.endsWith("/"));
        assertEquals(ApiUrls.apiAppUrl, ApiUrls.apiBeautyUrl + "/");
        JsonArray tabs = data(Http.post(api + "v10/home/get_category_list")).getAsJsonArray("tab_list");
        assertEquals("Skin care", tabs.get(0).getAsJsonObject().get("tab_name").getAsString());
    }

    @Test
    public void cartLinesAddUpAndPricesFollowThem() {
        String uid = "u-cart";
        Http.post(api + "v1/order/shopping_cart_real_time/upd_shopping_cart", "mt_uid", uid, "new_sku_id", "1011", "new_org_id", "1", "num", "1");
        Http.post(api + "v1/order/shopping_cart_real_time/upd_shopping_cart", "mt_uid", uid, "new_sku_id", "1011", "new_org_id", "1", "num", "2");
        JsonObject line = data(Http.post(api + "v1/order/shopping_cart_real_time/get_shopping_cart_list", "mt_uid", uid))
                .getAsJsonArray("normal_list").get(0).getAsJsonObject().getAsJsonArray("sku_info").get(0).getAsJsonObject();
        assertEquals(3, line.get("num").getAsInt());
        assertEquals("897.00", data(Http.post(api + "v1/order/count_price",
                "sku_list", "[{\"sku_id\":\"1011\",\"sku_num\":\"3\",\"org_id\":\"1\"}]")).get("total_final_price_str").getAsString());
        assertError(LocalServer.UNKNOWN_ID, Http.post(api + "v1/order/shopping_cart_real_time/upd_shopping_cart",
                "mt_uid", uid, "new_sku_id", "1011", "new_org_id", "2", "num", "1"));
    }

    @Test
    public void orderIsUnpaidUntilPaidThenRefundAndReviewFollowState() {
        String token = AccountServerTest.signIn("13800000001");
        JsonObject pay = data(Http.post(api + "v1/order/commit_order", "mt_uid", token, "order_phone", "13800000001",
                "from_page", "1", "sku_list", "[{\"sku_id\":1021,\"sku_num\":1,\"org_id\":1}]")).getAsJsonObject("pay_info");
        String orderId = pay.get("pay_order_id").getAsString();
        data(Http.post(api + "v1/order/pay_order", "mt_uid", token, "pay_order_id", orderId));
        JsonObject listed = data(Http.post(api + "v1/order/get_order_list", "mt_uid", token, "order_list_status", "1",
                "cur_page", "1", "page_limit", "10")).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("pay answers unpaid", Store.WAIT_PAY, listed.get("order_status").getAsInt());
        String skuOrderId = listed.getAsJsonArray("sku_order_list").get(0).getAsJsonObject().get("sku_order_id").getAsString();
        assertError(LocalServer.ORDER_STATE, Http.post(api + "v1/order/refund_order", "mt_uid", token,
                "pay_order_id", orderId, "sku_order_id", skuOrderId, "reason_id", "1"));

        LocalServer.get().store.markPaid(Long.parseLong(orderId));
        data(Http.post(api + "v1/order/commit_remark", "mt_uid", token, "pay_order_id", orderId, "sku_order_id", skuOrderId,
                "all_stars", "5", "effect_stars", "4", "evir_stars", "5", "service_stars", "5", "description", "Smooth skin"));
        JsonObject remark = data(Http.post(api + "v1/product/get_spu_remark_list", "spu_id", "102", "tab_id", "0"))
                .getAsJsonArray("remark_list").get(0).getAsJsonObject();
        assertEquals("Smooth skin", remark.get("description").getAsString());
        assertError(LocalServer.ORDER_STATE, Http.post(api + "v1/order/cancel_order", "mt_uid", token, "pay_order_id", orderId));
        assertError(LocalServer.UNKNOWN_ID, Http.post(api + "v1/order/get_order_detail", "mt_uid", token, "pay_order_id", "42"));
    }

    @Test
    public void favouritesAndDislikesChangeLaterLists() {
        String uid = "u-fav";
        data(Http.post(api + "v1/collect/batch_add_to_favorites", "mt_uid", uid, "business_type", "1", "business_ids", "201", "source", "1"));
        JsonArray cards = data(Http.post(api + "v1/collect/get_product_card_list", "mt_uid", uid, "cur_page", "1", "page_limit", "10"))
                .getAsJsonArray("list");
        assertEquals("Filler injection", cards.get(0).getAsJsonObject().get("title").getAsString());
        assertError(LocalServer.UNKNOWN_ID, Http.post(api + "v1/collect/batch_add_to_favorites",
                "mt_uid", uid, "business_type", "1", "business_ids", "999", "source", "1"));

        int before = data(Http.post(api + "v10/home/get_feed_list", "mt_uid", uid, "cur_page", "1", "page_limit", "20")).get("total").getAsInt();
        data(Http.post(api + "v10/user/dislike_create", "mt_uid", uid, "content_id", "c1", "reason_id", "1"));
        int after = data(Http.post(api + "v10/home/get_feed_list", "mt_uid", uid, "cur_page", "1", "page_limit", "20")).get("total").getAsInt();
        assertEquals(before - 1, after);
        assertError(LocalServer.MISSING_FIELD, Http.post(api + "v10/user/dislike_create", "mt_uid", uid, "reason_id", "1"));
    }
}
