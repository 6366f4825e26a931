package server;

import app.config.ApiUrls;

import com.google.gson.JsonObject;

/** A signed-in buyer's unpaid order on the local server, for tests outside this package. */
public final class TestOrders {
    private TestOrders() {
    }

    /** Commits an order of one sku and returns the cashier content that the shop hands out for it. */
    public static JsonObject unpaidOrder(String phone) {
        LocalServer.start();
        String token = AccountServerTest.signIn(phone);
        long orderId = Http.post(ApiUrls.apiAppUrl + "v1/order/commit_order", "mt_uid", token, "order_phone", phone,
                "from_page", "1", "sku_list", "[{\"sku_id\":1021,\"sku_num\":1,\"org_id\":1}]")
                .getAsJsonObject("data").getAsJsonObject("pay_info").get("pay_order_id").getAsLong();
        JsonObject pay = Http.post(ApiUrls.apiAppUrl + "v1/order/pay_order", "mt_uid", token, "pay_order_id", String.valueOf(orderId))
                .getAsJsonObject("data");
        pay.addProperty("pay_order_id", orderId);
        return pay;
    }

    /** A paid order of sku 1021 (spu 102) that the buyer then reviews with this text and five stars. */
    public static void reviewedOrder(String phone, String description) {
        String token = signIn(phone);
        long orderId = unpaidOrder(phone).get("pay_order_id").getAsLong();
        LocalServer.get().store.markPaid(orderId);
        String skuOrderId = Http.post(ApiUrls.apiAppUrl + "v1/order/get_order_list", "mt_uid", token, "order_list_status", "0",
                "cur_page", "1", "page_limit", "10").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject()
                .getAsJsonArray("sku_order_list").get(0).getAsJsonObject().get("sku_order_id").getAsString();
        Http.post(ApiUrls.apiAppUrl + "v1/order/commit_remark", "mt_uid", token, "pay_order_id", String.valueOf(orderId),
                "sku_order_id", skuOrderId, "all_stars", "5", "effect_stars", "5", "evir_stars", "5", "service_stars", "5",
                "description", description);
    }

    /** A fresh access token of the buyer with this phone. */
    public static String signIn(String phone) {
        return AccountServerTest.signIn(phone);
    }

    public static boolean isPaid(long orderId) {
        return Store.state(LocalServer.get().store.orders.get(orderId)) != Store.WAIT_PAY;
    }
}
