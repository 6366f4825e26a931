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

    /** Commits and pays an order of one of the clinic's skus; returns its pay order id. */
    public static long paidOrder(String token, String phone, long skuId, long orgId) {
        long orderId = Http.post(ApiUrls.apiAppUrl + "v1/order/commit_order", "mt_uid", token, "order_phone", phone, "from_page", "1",
                "sku_list", "[{\"sku_id\":" + skuId + ",\"sku_num\":1,\"org_id\":" + orgId + "}]")
                .getAsJsonObject("data").getAsJsonObject("pay_info").get("pay_order_id").getAsLong();
        LocalServer.get().store.markPaid(orderId);
        return orderId;
    }

    public static long skuOrderId(long orderId) {
        return LocalServer.get().store.orders.get(orderId).skuOrders.get(0).skuOrderId;
    }

    /** The buyer's review of the paid order, with one photo. */
    public static void review(String token, long orderId, String description) {
        Http.post(ApiUrls.apiAppUrl + "v1/order/commit_remark", "mt_uid", token, "pay_order_id", String.valueOf(orderId),
                "sku_order_id", String.valueOf(skuOrderId(orderId)), "all_stars", "5", "effect_stars", "5", "evir_stars", "5",
                "service_stars", "5", "description", description, "albums", "[\"https://img.local/after.png\"]");
    }

    /** The review text stored for the order. */
    public static String reviewText(String token, long orderId) {
        return Http.post(ApiUrls.apiAppUrl + "v1/order/commit_remark_info", "mt_uid", token, "pay_order_id", String.valueOf(orderId),
                "sku_order_id", String.valueOf(skuOrderId(orderId))).getAsJsonObject("data").get("description").getAsString();
    }

    public static void refund(String token, long orderId) {
        Http.post(ApiUrls.apiAppUrl + "v1/order/refund_order", "mt_uid", token, "pay_order_id", String.valueOf(orderId),
                "sku_order_id", String.valueOf(skuOrderId(orderId)), "reason_id", "1");
    }

    /** The buyer's cart lines on the server, as sku id to count. */
    public static java.util.Map<Long, Integer> cart(String token) {
        java.util.Map<Long, Integer> out = new java.util.LinkedHashMap<>();
        for (com.google.gson.JsonElement org : Http.post(ApiUrls.apiAppUrl + "v1/order/shopping_cart_real_time/get_shopping_cart_list",
                "mt_uid", token).getAsJsonObject("data").getAsJsonArray("normal_list")) {
            for (com.google.gson.JsonElement line : org.getAsJsonObject().getAsJsonArray("sku_info")) {
                out.put(line.getAsJsonObject().get("sku_id").getAsLong(), line.getAsJsonObject().get("num").getAsInt());
            }
        }
        return out;
    }

    /** A fresh access token of the buyer with this phone. */
    public static String signIn(String phone) {
        return AccountServerTest.signIn(phone);
    }

    /** The state name that the order list shows for the order's first line. */
    public static String state(long orderId) {
        return ShopRoutes.statusName(LocalServer.get().store.orders.get(orderId).skuOrders.get(0).status);
    }

    public static boolean isPaid(long orderId) {
        return Store.state(LocalServer.get().store.orders.get(orderId)) != Store.WAIT_PAY;
    }
}
