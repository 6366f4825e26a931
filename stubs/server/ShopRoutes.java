/*
 * Part of the stand-in for the app's remote servers (see LocalServer): the shop endpoints that
 * app.api.CartApi, OrderApi, MiscApi, QualityProductApi (remarks) and the coupon, favourite and
 * order-phone calls of app.modules.main.common.api.ApiService call.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.LocalServer.ApiError;
import static server.LocalServer.BAD_VALUE;
import static server.LocalServer.NOT_SIGNED_IN;
import static server.LocalServer.ORDER_STATE;
import static server.LocalServer.Req;
import static server.LocalServer.UNKNOWN_ID;

final class ShopRoutes {
    /** business_type of the cart's "add to favourites", whose ids are SKUs. */
    private static final int CART_SKUS = 3;

    private final Store store;

    private ShopRoutes(Store store) {
        this.store = store;
    }

    static void register(LocalServer s) {
        ShopRoutes r = new ShopRoutes(s.store);
        String cart = "/v1/order/shopping_cart_real_time/";
        s.api(cart + "upd_shopping_cart", r::updateCart);
        s.api(cart + "get_shopping_cart_list", r::cartList);
        s.api(cart + "check_cart", r::checkCart);
        s.api(cart + "get_spu_skus_shopping_cart", r::spuSkus);
        s.api(cart + "del_multi_shopping_cart", r::deleteLines);
        s.api(cart + "del_invalid_shopping_cart", r::deleteInvalid);
        s.api("/v1/order/count_price", r::countPrice);
        s.api("/v1/order/confirm_order", r::confirmOrder);
        s.api("/v1/order/commit_order", r::commitOrder);
        s.api("/v1/order/get_order_list", r::orderList);
        s.api("/v1/order/get_order_detail", r::orderDetail);
        s.api("/v1/order/cancel_order", r::cancelOrder);
        s.api("/v1/order/pay_order", r::payOrder);
        s.api("/v1/order/refund_order_info", r::refundInfo);
        s.api("/v1/order/refund_order", r::refundOrder);
        s.api("/v1/order/commit_remark", r::commitRemark);
        s.api("/v1/order/commit_remark_info", r::remarkOfOrder);
        s.api("/v1/order/get_remark_info", r::remarkDetailOfOrder);
        s.api("/v1/product/get_spu_remark_info", r::remarkDetail);
        s.api("/v1/product/get_spu_remark_list", r::remarkList);
        s.api("/v1/product/get_spu_remark_tab_config", r::remarkTabs);
        s.api("/v1/order/get_order_number", r::orderNumbers);
        s.api("/v10/order/get_order_number", r::orderNumbers);
        s.api("/v1/order/get_verify_code", r::sendOrderPhoneCode);
        s.api("/v1/order/verify_code", r::checkOrderPhoneCode);
        s.api("/v1/collect/batch_add_to_favorites", r::addFavourites);
        s.api("/v1/collect/get_tab_list", r::favouriteTabs);
        s.api("/v1/collect/get_product_card_list", q -> r.favouriteCards(q, ContentRoutes.FAV_PRODUCT));
        s.api("/v1/collect/get_org_card_list", q -> r.favouriteCards(q, ContentRoutes.FAV_ORG));
        s.api("/v1/collect/get_doctor_card_list", q -> r.favouriteCards(q, ContentRoutes.FAV_DOCTOR));
        s.api("/v1/collect/get_case_card_list", q -> r.favouriteCards(q, ContentRoutes.FAV_CASE));
        s.api("/v1/collect/get_diary_book_card_list", q -> r.favouriteCards(q, ContentRoutes.FAV_DIARY));
        s.api("/v1/coupon/list", r::couponList);
        s.api("/v1/coupon/receive", r::receiveCoupon);
    }

    // ---- cart

    private Object updateCart(Req q) {
        List<Store.CartLine> lines = store.cart(store.owner(q));
        long skuId = q.needLong("new_sku_id");
        long orgId = q.needLong("new_org_id");
        int num = q.intOf("num", 1);
        JsonObject spu = store.spuOfSku(skuId);
        if (spu == null || spu.get("org_id").getAsLong() != orgId) {
            throw new ApiError(UNKNOWN_ID, "unknown sku " + skuId + " at org " + orgId);
        }
        String oldSku = q.opt("old_sku_id");
        boolean replace = oldSku != null;
        if (replace) {
            String oldOrg = q.opt("old_org_id");
            lines.removeIf(l -> String.valueOf(l.skuId).equals(oldSku)
                    && (oldOrg == null || String.valueOf(l.orgId).equals(oldOrg)));
        }
        Store.CartLine line = line(lines, skuId, orgId);
        if (line == null) {
            line = new Store.CartLine();
            line.skuId = skuId;
            line.orgId = orgId;
            lines.add(0, line);
        }
        line.num = replace ? num : line.num + num;
        if (line.num <= 0) {
            lines.remove(line);
        }
        return Json.obj("cart_number", lines.size());
    }

    private static Store.CartLine line(List<Store.CartLine> lines, long skuId, long orgId) {
        for (Store.CartLine l : lines) {
            if (l.skuId == skuId && l.orgId == orgId) {
                return l;
            }
        }
        return null;
    }

    private boolean online(long skuId) {
        JsonObject spu = store.spuOfSku(skuId);
        return spu != null && spu.get("online").getAsBoolean();
    }

    private Object cartList(Req q) {
        Map<Long, JsonObject> byOrg = new LinkedHashMap<>();
        JsonArray invalid = new JsonArray();
        for (Store.CartLine l : store.cart(store.owner(q))) {
            JsonObject spu = store.spuOfSku(l.skuId);
            JsonObject sku = store.sku(l.skuId);
            if (!online(l.skuId)) {
                invalid.add(Json.obj("sku_id", String.valueOf(l.skuId), "sku_name", Json.str(spu, "name") + " " + Json.str(sku, "name"),
                        "sku_img", Json.str(spu, "img")));
                continue;
            }
            JsonObject org = byOrg.computeIfAbsent(l.orgId, id -> {
                JsonObject o = store.org(id);
                return Json.obj("org_id", String.valueOf(id), "org_name", Json.str(o, "org_name"), "org_type", o.get("org_type").getAsInt(),
                        "selected", false, "sku_info", new JsonArray());
            });
            double current = Json.num(sku, "current_price");
            double advance = Json.num(sku, "advance_price");
            org.getAsJsonArray("sku_info").add(Json.obj("spu_id", Json.str(spu, "spu_id"), "sku_id", String.valueOf(l.skuId),
                    "sku_name", Json.str(spu, "name") + " " + Json.str(sku, "name"), "sku_img", Json.str(spu, "img"),
                    "sku_current_price", current, "sku_current_price_str", Json.money(current),
                    "sku_advance_price", advance, "sku_advance_price_str", Json.money(advance),
                    "sku_rest_price", current - advance, "sku_rest_price_str", Json.money(current - advance),
                    "desc", Json.str(sku, "name"), "org_id", String.valueOf(l.orgId), "num", l.num,
                    "business_type", spu.get("business_type").getAsInt()));
        }
        return Json.obj("normal_list", Json.arr(new ArrayList<>(byOrg.values())), "invalid_list", invalid,
                "coupon_button", !store.seedList("coupons").isEmpty());
    }

    /** A JSON array field of objects with sku_id and org_id; anything else is an error answer. */
    private static List<JsonObject> skuPairs(Req q, String field) {
        List<JsonObject> out = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(q.need(field)).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                o.get("sku_id").getAsLong();
                out.add(o);
            }
        } catch (RuntimeException e) {
            if (e instanceof ApiError) {
                throw e;
            }
            throw new ApiError(BAD_VALUE, field + " must be a list of {sku_id, org_id}");
        }
        return out;
    }

    private Object checkCart(Req q) {
        for (JsonObject p : skuPairs(q, "sku_and_org")) {
            long skuId = p.get("sku_id").getAsLong();
            if (!online(skuId)) {
                JsonObject spu = store.spuOfSku(skuId);
                return Json.obj("status", 1, "status_msg", (spu == null ? "sku " + skuId : Json.str(spu, "name")) + " is no longer on sale");
            }
        }
        return Json.obj("status", 0, "status_msg", "");
    }

    private Object spuSkus(Req q) {
        JsonObject spu = store.spu(q.need("spu_id"));
        if (spu == null) {
            throw new ApiError(UNKNOWN_ID, "unknown spu: " + q.opt("spu_id"));
        }
        JsonObject org = store.org(spu.get("org_id").getAsLong());
        JsonArray items = new JsonArray();
        for (JsonElement e : spu.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            items.add(Json.obj("id", Json.str(sku, "sku_id"), "sku_id", Json.str(sku, "sku_id"), "name", Json.str(sku, "name"),
                    "sku_name", Json.str(sku, "name"), "super_id", Json.str(spu, "spu_id"),
                    "current_price", Json.num(sku, "current_price"), "advance_price", Json.num(sku, "advance_price"),
                    "rest_price", Json.num(sku, "current_price") - Json.num(sku, "advance_price"), "cover_img", Json.str(spu, "img"),
                    "desc", Json.str(sku, "name")));
        }
        JsonObject orgOut = Json.obj("org_id", org.get("org_id").getAsLong(), "org_name_cn", Json.str(org, "org_name"),
                "org_logo", Json.str(org, "org_logo"), "org_address_detail", Json.str(org, "org_address_detail"),
                "org_answer_tel", Json.str(org, "org_answer_tel"), "org_mt_uid", org.get("org_mt_uid").getAsLong(),
                "org_type", org.get("org_type").getAsInt(), "distance_str", "", "is_official_org", 1,
                "org_product_num", ContentRoutes.productsOfOrg(store, org.get("org_id").getAsLong()).size(),
                "org_doctor_num", ContentRoutes.doctorsOfOrg(store, org.get("org_id").getAsLong()).size(),
                "org_tag", new JsonArray(), "is_select", 1);
        JsonArray orgs = new JsonArray();
        orgs.add(orgOut);
        JsonArray param = new JsonArray();
        param.add(Json.obj("title", "Specification", "item", items));
        return Json.obj("org_list", orgs, "param", param);
    }

    private Object deleteLines(Req q) {
        List<Store.CartLine> lines = store.cart(store.owner(q));
        for (JsonObject p : skuPairs(q, "sku_and_org")) {
            long skuId = p.get("sku_id").getAsLong();
            Long orgId = p.has("org_id") ? p.get("org_id").getAsLong() : null;
            lines.removeIf(l -> l.skuId == skuId && (orgId == null || l.orgId == orgId));
        }
        return Json.obj("cart_number", lines.size());
    }

    private Object deleteInvalid(Req q) {
        List<Store.CartLine> lines = store.cart(store.owner(q));
        lines.removeIf(l -> !online(l.skuId));
        return Json.obj("cart_number", lines.size());
    }

    // ---- prices and orders

    /** Sums of a sku_list (JSON list of {sku_id, sku_num, org_id}); unknown or retired skus are errors. */
    private final class Priced {
        final List<JsonObject> lines = new ArrayList<>();
        double current;
        double advance;
        double coupon;
        String couponId = "";

        Priced(Req q, String owner, boolean useCoupon) {
            for (JsonObject p : skuPairs(q, "sku_list")) {
                long skuId = p.get("sku_id").getAsLong();
                JsonObject sku = store.sku(skuId);
                if (sku == null) {
                    throw new ApiError(UNKNOWN_ID, "unknown sku: " + skuId);
                }
                if (!online(skuId)) {
                    throw new ApiError(5000, Json.str(store.spuOfSku(skuId), "name") + " is no longer on sale");
                }
                int num = p.has("sku_num") ? p.get("sku_num").getAsInt() : 1;
                if (num <= 0) {
                    throw new ApiError(BAD_VALUE, "sku_num must be positive");
                }
                p.addProperty("sku_num", num);
                p.addProperty("org_id", store.spuOfSku(skuId).get("org_id").getAsLong());
                lines.add(p);
                current += Json.num(sku, "current_price") * num;
                advance += Json.num(sku, "advance_price") * num;
            }
            if (lines.isEmpty()) {
                throw new ApiError(BAD_VALUE, "sku_list is empty");
            }
            String id = q.opt("coupon_id");
            if (useCoupon && id != null && !"0".equals(id)) {
                JsonObject c = store.find("coupons", "coupon_id", id);
                if (c == null || !store.coupons.getOrDefault(owner, Collections.emptySet()).contains(id)) {
                    throw new ApiError(UNKNOWN_ID, "coupon not held: " + id);
                }
                if (current < Json.num(c, "threshold")) {
                    throw new ApiError(5000, "order total is below the coupon's threshold");
                }
                coupon = Math.min(Json.num(c, "amount"), advance);
                couponId = id;
            }
        }
    }

    private Object countPrice(Req q) {
        Priced p = new Priced(q, store.owner(q), true);
        return Json.obj("total_final_price_str", Json.money(p.current), "total_coupon_price_str", Json.money(p.coupon),
                "coupon_advance_price_str", Json.money(p.coupon), "real_total_price_str", Json.money(p.advance - p.coupon),
                "final_advance_price_str", Json.money(p.advance - p.coupon), "final_rest_price_str", Json.money(p.current - p.advance));
    }

    private JsonObject productLine(long skuId, int num) {
        JsonObject spu = store.spuOfSku(skuId);
        JsonObject sku = store.sku(skuId);
        double current = Json.num(sku, "current_price");
        double advance = Json.num(sku, "advance_price");
        double original = Json.num(sku, "original_price");
        return Json.obj("org_id", spu.get("org_id").getAsLong(), "spu_id", spu.get("spu_id").getAsLong(), "sku_id", skuId,
                "cover_img", Json.str(spu, "img"), "sku_name", Json.str(spu, "name"), "brand_name", Json.str(spu, "brand_name"),
                "material_name", Json.str(spu, "material_name"), "sku_param_name", Json.str(sku, "name"),
                "spec_param_name", Json.str(sku, "name"), "part_param_name", "", "product_num", num,
                "original_price", original, "original_price_float", original, "original_price_str", Json.money(original),
                "current_price", current, "current_price_float", current, "current_price_float_str", Json.money(current),
                "advance_price", advance, "advance_price_float", advance,
                "rest_price", current - advance, "rest_price_float", current - advance,
                "is_online", spu.get("online").getAsBoolean() ? 1 : 0, "business_type", spu.get("business_type").getAsInt());
    }

    /** Product lines grouped by org, as the confirm, detail and refund screens read them. */
    private JsonArray byOrg(List<long[]> skuAndNum) {
        Map<Long, JsonObject> orgs = new LinkedHashMap<>();
        for (long[] sn : skuAndNum) {
            JsonObject line = productLine(sn[0], (int) sn[1]);
            long orgId = line.get("org_id").getAsLong();
            JsonObject org = orgs.computeIfAbsent(orgId, id -> {
                JsonObject o = store.org(id);
                return Json.obj("org_id", id, "org_name", Json.str(o, "org_name"), "org_logo", Json.str(o, "org_logo"),
                        "org_type", o.get("org_type").getAsInt(), "org_address_detail", Json.str(o, "org_address_detail"),
                        "org_answer_tel", Json.str(o, "org_answer_tel"), "org_mt_uid", Json.str(o, "org_mt_uid"), "org_status", 1,
                        "advance_price_total", 0.0, "rest_price_total", 0.0, "product_list", new JsonArray());
            });
            org.getAsJsonArray("product_list").add(line);
            double adv = org.get("advance_price_total").getAsDouble() + line.get("advance_price").getAsDouble() * sn[1];
            double rest = org.get("rest_price_total").getAsDouble() + line.get("rest_price").getAsDouble() * sn[1];
            org.addProperty("advance_price_total", adv);
            org.addProperty("advance_price_total_str", Json.money(adv));
            org.addProperty("rest_price_total", rest);
            org.addProperty("rest_price_total_str", Json.money(rest));
        }
        return Json.arr(new ArrayList<>(orgs.values()));
    }

    private static List<long[]> skuAndNum(List<JsonObject> lines) {
        List<long[]> out = new ArrayList<>();
        for (JsonObject l : lines) {
            out.add(new long[]{l.get("sku_id").getAsLong(), l.get("sku_num").getAsLong()});
        }
        return out;
    }

    private Object confirmOrder(Req q) {
        String owner = store.owner(q);
        boolean noCoupon = Boolean.parseBoolean(q.opt("no_coupon"));
        Priced p = new Priced(q, owner, !noCoupon);
        Store.User user = owner.startsWith("u") ? store.users.get(Long.parseLong(owner.substring(1))) : null;
        int held = 0;
        for (String id : store.coupons.getOrDefault(owner, Collections.emptySet())) {
            JsonObject c = store.find("coupons", "coupon_id", id);
            if (c != null && p.current >= Json.num(c, "threshold") && !couponUsed(owner, id)) {
                held++;
            }
        }
        JsonObject c = store.config();
        // the totals are what the order will cost: the advance less the chosen voucher
        return Json.obj("advance_price_total", p.advance - p.coupon, "rest_price_total", p.current - p.advance,
                "rest_price_total_str", Json.money(p.current - p.advance), "product_data", byOrg(skuAndNum(p.lines)),
                "user_data", Json.obj("country_code", 86, "mt_phone", user == null ? "" : user.phone,
                        "nick_name", user == null ? "" : user.screenName, "phone_tips", "The clinic calls this number to book"),
                "confirm_tips", "Paying the deposit books the treatment", "confirm_tips_url", "",
                "confirm_tips_privacy_url", "", "confirm_tips_service_url", Json.str(c, "customer_service_url"),
                "current_price_total_str", Json.money(p.advance - p.coupon), "coupon_current_price_total_str", Json.money(p.coupon),
                "coupon_advance_price_str", p.coupon > 0 ? Json.money(p.coupon) : "0",
                "advance_price_sum_str", Json.money(p.current), "advance_price_total_str", Json.money(p.advance - p.coupon),
                "rest_price_sum_str", Json.money(p.current - p.advance), "coupon_total", String.valueOf(held),
                "coupon_id", p.couponId.isEmpty() ? "0" : p.couponId, "self_select", false);
    }

    private boolean couponUsed(String owner, String couponId) {
        for (Store.Order o : store.orders.values()) {
            if (o.owner.equals(owner) && couponId.equals(o.couponId) && Store.state(o) != Store.CANCELLED) {
                return true;
            }
        }
        return false;
    }

    private Object commitOrder(Req q) {
        String owner = store.owner(q);
        if (!owner.startsWith("u")) {
            throw new ApiError(NOT_SIGNED_IN, "sign in to order");
        }
        String phone = q.need("order_phone");
        Priced p = new Priced(q, owner, true);
        if (!p.couponId.isEmpty() && couponUsed(owner, p.couponId)) {
            throw new ApiError(5000, "coupon already used");
        }
        Store.Order o = new Store.Order();
        o.payOrderId = store.nextId();
        o.owner = owner;
        o.phone = phone;
        o.couponId = p.couponId;
        o.couponAmount = p.coupon;
        o.createdAt = System.currentTimeMillis();
        List<Store.CartLine> cart = store.cart(owner);
        for (JsonObject l : p.lines) {
            Store.SkuOrder so = new Store.SkuOrder();
            so.skuOrderId = store.nextId();
            so.skuId = l.get("sku_id").getAsLong();
            so.orgId = l.get("org_id").getAsLong();
            so.num = l.get("sku_num").getAsInt();
            o.skuOrders.add(so);
            cart.removeIf(c -> c.skuId == so.skuId && c.orgId == so.orgId);
        }
        store.orders.put(o.payOrderId, o);
        return Json.obj("pay_info", Json.obj("pay_order_id", o.payOrderId, "pay_price", Math.round((p.advance - p.coupon) * 100)), // in fen, as the app reads it
                "sku_list", q.need("sku_list"), "is_invalid", 0);
    }

    static String statusName(int status) {
        switch (status) {
            case Store.WAIT_PAY: return "Awaiting payment";
            case Store.PAID: return "Paid, to be used";
            case Store.WAIT_REMARK: return "Used, awaiting review";
            case Store.DONE: return "Completed";
            case Store.REFUNDED: return "Refunded";
            default: return "Cancelled";
        }
    }

    private static String time(long millis) {
        return millis == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * order_list_status, the order list's tabs: 0 all, 1 to pay, 2 to use, 3 to review, 6 refunds.
     */
    private static boolean inListTab(int tab, int state) {
        switch (tab) {
            case 0: return true;
            case 1: return state == Store.WAIT_PAY;
            case 2: return state == Store.PAID;
            case 3: return state == Store.PAID || state == Store.WAIT_REMARK;
            case 6: return state == Store.REFUNDED;
            default: throw new ApiError(BAD_VALUE, "unknown order_list_status: " + tab);
        }
    }

    private Object orderList(Req q) {
        String owner = store.owner(q);
        int wanted = q.intOf("order_list_status", 0);
        List<JsonObject> out = new ArrayList<>();
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : store.orders.values()) {
            if (o.owner.equals(owner) && inListTab(wanted, Store.state(o))) {
                mine.add(o);
            }
        }
        Collections.reverse(mine);
        for (Store.Order o : mine) {
            JsonArray skus = new JsonArray();
            double adv = 0;
            double rest = 0;
            for (Store.SkuOrder so : o.skuOrders) {
                JsonObject l = productLine(so.skuId, so.num);
                adv += l.get("advance_price").getAsDouble() * so.num;
                rest += l.get("rest_price").getAsDouble() * so.num;
                JsonObject row = Json.obj("pay_order_id", o.payOrderId, "sku_order_id", so.skuOrderId, "sku_id", so.skuId,
                        "spu_id", l.get("spu_id").getAsLong(), "org_id", so.orgId, "sku_name", Json.str(l, "sku_name"),
                        "product_param_name", Json.str(l, "sku_param_name"), "product_num", so.num, "cover_img", Json.str(l, "cover_img"),
                        "sku_order_status", so.status, "order_status_name", statusName(so.status),
                        "is_remark", so.status == Store.DONE ? 1 : 0, "is_online", l.get("is_online").getAsInt(),
                        "create_time", time(o.createdAt), "pay_time", time(o.paidAt), "refund_time", time(so.refundAt),
                        "verify_code", so.verifyCode == null ? "" : so.verifyCode, "verify_status", so.status == Store.WAIT_REMARK || so.status == Store.DONE ? 1 : 0,
                        "business_type", l.get("business_type").getAsInt(), "sku_snapshot_url", "");
                for (String k : new String[]{"original_price", "current_price", "advance_price", "rest_price"}) {
                    row.addProperty(k, (int) Math.round(l.get(k).getAsDouble()));
                    row.addProperty(k + "_float", l.get(k).getAsDouble());
                }
                row.addProperty("advance_price_float_str", Json.money(l.get("advance_price").getAsDouble()));
                skus.add(row);
            }
            // each line's advance after its share of the coupon, as the list's price shows it
            for (JsonElement e : skus) {
                double line = e.getAsJsonObject().get("advance_price_float").getAsDouble() * e.getAsJsonObject().get("product_num").getAsInt();
                e.getAsJsonObject().addProperty("discount_advance_price_float_str", Json.money(line - o.couponAmount * line / adv));
            }
            JsonObject org = store.org(o.skuOrders.get(0).orgId);
            out.add(Json.obj("order_status", Store.state(o), "order_status_name", statusName(Store.state(o)),
                    "org_name", Json.str(org, "org_name"), "org_logo", Json.str(org, "org_logo"),
                    "advance_price_total", adv - o.couponAmount, "advance_price_total_str", Json.money(adv - o.couponAmount),
                    "rest_price_total", rest, "rest_time_name", "", "sku_order_list", skus));
        }
        return Json.page(out, q.intOf("cur_page", 1), q.intOf("page_limit", 20));
    }

    private Object orderDetail(Req q) {
        Store.Order o = store.order(store.owner(q), q.need("pay_order_id"));
        Store.SkuOrder focus = q.opt("sku_order_id") == null ? o.skuOrders.get(0) : store.skuOrder(o, q.opt("sku_order_id"));
        List<long[]> lines = new ArrayList<>();
        double adv = 0;
        double current = 0;
        for (Store.SkuOrder so : o.skuOrders) {
            lines.add(new long[]{so.skuId, so.num});
            adv += Json.num(store.sku(so.skuId), "advance_price") * so.num;
            current += Json.num(store.sku(so.skuId), "current_price") * so.num;
        }
        int state = Store.state(o);
        JsonObject c = store.config();
        return Json.obj("order_status", state, "pay_status_title", statusName(state),
                "order_info", Json.obj("pay_order_id", o.payOrderId, "sku_order_id", focus.skuOrderId,
                        "advance_price", adv, "advance_price_str", Json.money(adv),
                        "final_advance_price", adv - o.couponAmount, "final_advance_price_str", Json.money(adv - o.couponAmount),
                        "final_price", current - o.couponAmount, "final_price_str", Json.money(current - o.couponAmount),
                        "final_rest_price", current - adv, "final_rest_price_str", Json.money(current - adv),
                        "coupon_advance_price_str", Json.money(o.couponAmount), "coupon_current_price_total_str", Json.money(o.couponAmount),
                        "create_order_time", time(o.createdAt), "pay_time", time(o.paidAt), "pay_type_name", o.paidAt == 0 ? "" : "Online",
                        "product_num", lines.size(), "refund_time", time(focus.refundAt)),
                "order_verify_info", Json.obj("verify_code", focus.verifyCode == null ? "" : focus.verifyCode,
                        "verify_expire_time", "", "order_status_name", statusName(focus.status),
                        "verify_info_tips", "Show this code at the clinic"),
                "org_product_list", byOrg(lines),
                "other_info", Json.obj("service_tell", Json.str(c, "service_tel"), "service_time", Json.str(c, "service_time")));
    }

    private Object cancelOrder(Req q) {
        Store.Order o = store.order(store.owner(q), q.need("pay_order_id"));
        if (Store.state(o) != Store.WAIT_PAY) {
            throw new ApiError(ORDER_STATE, "only an unpaid order can be cancelled");
        }
        for (Store.SkuOrder so : o.skuOrders) {
            so.status = Store.CANCELLED;
        }
        return new JsonObject();
    }

    /** Hands out the cashier's ticket; the order stays unpaid (pay itself answers unpaid). */
    private Object payOrder(Req q) {
        String owner = store.owner(q);
        Store.Order o = store.order(owner, q.need("pay_order_id"));
        if (Store.state(o) != Store.WAIT_PAY) {
            throw new ApiError(ORDER_STATE, "order is not awaiting payment");
        }
        double amount = 0;
        for (Store.SkuOrder so : o.skuOrders) {
            amount += Json.num(store.sku(so.skuId), "advance_price") * so.num;
        }
        JsonObject info = Json.obj("amount", Json.money(amount - o.couponAmount), "forbid_channel", "", "merchant_id", "local",
                "notify_url", "", "out_pay_id", String.valueOf(o.payOrderId), "payer_uid", owner.substring(1),
                "return_url", "", "sign", Integer.toHexString((o.payOrderId + owner).hashCode()),
                "subject", "Order " + o.payOrderId);
        return Json.obj("pay_content", info.toString(), "pay_info", info);
    }

    private Object refundInfo(Req q) {
        Store.Order o = store.order(store.owner(q), q.need("pay_order_id"));
        Store.SkuOrder so = store.skuOrder(o, q.need("sku_order_id"));
        List<long[]> line = new ArrayList<>();
        line.add(new long[]{so.skuId, so.num});
        return Json.obj("org_product_data", byOrg(line), "refund_reason", store.seedList("refund_reasons"));
    }

    private Object refundOrder(Req q) {
        Store.Order o = store.order(store.owner(q), q.need("pay_order_id"));
        Store.SkuOrder so = store.skuOrder(o, q.need("sku_order_id"));
        String reason = String.valueOf(q.intOf("reason_id", 0));
        if (store.find("refund_reasons", "reason_id", reason) == null) {
            throw new ApiError(UNKNOWN_ID, "unknown refund reason: " + reason);
        }
        if (so.status != Store.PAID) {
            throw new ApiError(ORDER_STATE, "only a paid, unused order can be refunded");
        }
        so.status = Store.REFUNDED;
        so.refundReason = reason;
        so.refundAt = System.currentTimeMillis();
        return new JsonObject();
    }

    // ---- remarks

    private static int stars(Req q, String name) {
        int v = q.intOf(name, 5);
        if (v < 1 || v > 5) {
            throw new ApiError(BAD_VALUE, name + " must be 1 to 5");
        }
        return v;
    }

    private Object commitRemark(Req q) {
        String owner = store.owner(q);
        Store.Order o = store.order(owner, q.need("pay_order_id"));
        Store.SkuOrder so = store.skuOrder(o, q.need("sku_order_id"));
        if (so.status != Store.PAID && so.status != Store.WAIT_REMARK) {
            throw new ApiError(ORDER_STATE, "this order cannot be reviewed now");
        }
        Store.Remark r = new Store.Remark();
        r.remarkId = store.nextId();
        r.owner = owner;
        r.uid = owner.startsWith("u") ? Long.parseLong(owner.substring(1)) : 0;
        r.skuOrderId = so.skuOrderId;
        r.skuId = so.skuId;
        r.spuId = store.spuOfSku(so.skuId).get("spu_id").getAsLong();
        r.allStars = stars(q, "all_stars");
        r.effectStars = stars(q, "effect_stars");
        r.evirStars = stars(q, "evir_stars");
        r.serviceStars = stars(q, "service_stars");
        r.description = q.opt("description") == null ? "" : q.opt("description");
        String albums = q.opt("albums");
        if (albums != null) {
            try {
                for (JsonElement e : JsonParser.parseString(albums).getAsJsonArray()) {
                    r.albums.add(e.isJsonObject() ? Json.str(e.getAsJsonObject(), "url") : e.getAsString());
                }
            } catch (RuntimeException e) {
                Collections.addAll(r.albums, albums.split(","));
            }
        }
        r.createdAt = System.currentTimeMillis();
        store.remarks.add(r);
        so.status = Store.DONE;
        return new JsonObject();
    }

    private Store.Remark remarkOf(long skuOrderId) {
        for (Store.Remark r : store.remarks) {
            if (r.skuOrderId == skuOrderId) {
                return r;
            }
        }
        throw new ApiError(UNKNOWN_ID, "no review for sku order " + skuOrderId);
    }

    private static JsonObject remarkJson(Store.Remark r) {
        JsonArray albums = new JsonArray();
        for (String url : r.albums) {
            albums.add(Json.obj("url", url));
        }
        return Json.obj("mt_uid", String.valueOf(r.uid), "sku_order_id", String.valueOf(r.skuOrderId), "all_stars", r.allStars,
                "effect_stars", r.effectStars, "evir_stars", r.evirStars, "service_stars", r.serviceStars,
                "albums", albums, "description", r.description, "status", "1", "create_time", time(r.createdAt),
                "update_time", time(r.createdAt));
    }

    /** The order's review to edit; an order not reviewed yet answers an empty one (the form starts blank). */
    private Object remarkOfOrder(Req q) {
        Store.Order o = store.order(store.owner(q), q.need("pay_order_id"));
        long skuOrderId = store.skuOrder(o, q.need("sku_order_id")).skuOrderId;
        for (Store.Remark r : store.remarks) {
            if (r.skuOrderId == skuOrderId) {
                return remarkJson(r);
            }
        }
        return new JsonObject();
    }

    private JsonObject remarkDetail(Store.Remark r) {
        JsonObject spu = store.spuOfSku(r.skuId);
        JsonObject sku = store.sku(r.skuId);
        JsonObject org = store.org(spu.get("org_id").getAsLong());
        Store.User u = store.users.get(r.uid);
        return Json.obj("remark_info", remarkJson(r),
                "product_info", Json.obj("org_name", Json.str(org, "org_name"), "org_id", Json.str(org, "org_id"),
                        "org_mt_uid", Json.str(org, "org_mt_uid"), "org_logo", Json.str(org, "org_logo"),
                        "product_name", Json.str(spu, "name"), "sku_param_name", Json.str(sku, "name"), "product_img", Json.str(spu, "img"),
                        "original_price_float", Json.money(Json.num(sku, "original_price")),
                        "current_price_float", Json.money(Json.num(sku, "current_price")),
                        "advance_price_float", Json.money(Json.num(sku, "advance_price")),
                        "rest_price_float", Json.money(Json.num(sku, "current_price") - Json.num(sku, "advance_price")),
                        "sku_id", String.valueOf(r.skuId), "spu_id", String.valueOf(r.spuId),
                        "business_type", spu.get("business_type").getAsInt()),
                "user_info", Json.obj("mt_uid", String.valueOf(r.uid), "nickname", u == null ? "" : u.screenName,
                        "avatar", u == null ? "" : u.avatar));
    }

    private Object remarkDetailOfOrder(Req q) {
        Store.Order o = store.order(store.owner(q), q.need("pay_order_id"));
        return remarkDetail(remarkOf(store.skuOrder(o, q.need("sku_order_id")).skuOrderId));
    }

    private Object remarkDetail(Req q) {
        String id = q.need("remark_id");
        for (Store.Remark r : store.remarks) {
            if (String.valueOf(r.remarkId).equals(id)) {
                return remarkDetail(r);
            }
        }
        throw new ApiError(UNKNOWN_ID, "unknown review: " + id);
    }

    /** tab_id: 0 all, 1 with pictures, 2 good (4 or 5 stars), 3 poor (1 or 2 stars). */
    private static boolean inTab(Store.Remark r, int tab) {
        switch (tab) {
            case 1: return !r.albums.isEmpty();
            case 2: return r.allStars >= 4;
            case 3: return r.allStars <= 2;
            default: return true;
        }
    }

    private List<Store.Remark> remarksOf(Req q) {
        String spuId = q.need("spu_id");
        if (store.spu(spuId) == null) {
            throw new ApiError(UNKNOWN_ID, "unknown spu: " + spuId);
        }
        String skuId = q.opt("sku_id");
        List<Store.Remark> out = new ArrayList<>();
        for (Store.Remark r : store.remarks) {
            if (String.valueOf(r.spuId).equals(spuId) && (skuId == null || String.valueOf(r.skuId).equals(skuId))) {
                out.add(r);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private Object remarkList(Req q) {
        int tab = q.intOf("tab_id", 0);
        boolean withText = "1".equals(q.opt("is_have_content"));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Remark r : remarksOf(q)) {
            if (!inTab(r, tab) || (withText && r.description.isEmpty())) {
                continue;
            }
            Store.User u = store.users.get(r.uid);
            JsonObject row = remarkJson(r);
            row.addProperty("mt_uid", r.uid);
            row.addProperty("user_name", u == null ? "" : u.screenName);
            row.addProperty("user_avatar", u == null ? "" : u.avatar);
            row.addProperty("remark_id", String.valueOf(r.remarkId));
            row.addProperty("is_default_good", 0);
            for (Store.Order o : store.orders.values()) {
                for (Store.SkuOrder so : o.skuOrders) {
                    if (so.skuOrderId == r.skuOrderId) {
                        row.addProperty("pay_order_id", String.valueOf(o.payOrderId));
                    }
                }
            }
            rows.add(row);
        }
        JsonObject page = Json.page(rows, q.intOf("cur_page", 1), q.intOf("page_limit", 20));
        page.add("remark_list", page.remove("list"));
        return page;
    }

    private Object remarkTabs(Req q) {
        List<Store.Remark> all = remarksOf(q);
        String[] titles = {"All", "With pictures", "Good", "Poor"};
        JsonArray tabs = new JsonArray();
        for (int tab = 0; tab < titles.length; tab++) {
            int count = 0;
            for (Store.Remark r : all) {
                if (inTab(r, tab)) {
                    count++;
                }
            }
            tabs.add(Json.obj("tab_id", tab, "title", titles[tab], "count", count));
        }
        return Json.obj("spu_tab_config", tabs);
    }

    private Object orderNumbers(Req q) {
        String owner = store.owner(q);
        int waitPay = 0;
        int waitRemark = 0;
        for (Store.Order o : store.orders.values()) {
            if (!o.owner.equals(owner)) {
                continue;
            }
            if (Store.state(o) == Store.WAIT_PAY) {
                waitPay++;
            }
            for (Store.SkuOrder so : o.skuOrders) {
                if (so.status == Store.PAID || so.status == Store.WAIT_REMARK) {
                    waitRemark++;
                }
            }
        }
        int cartCount = 0;
        for (Store.CartLine l : store.cart(owner)) {
            cartCount += l.num;
        }
        return Json.obj("cart_number", cartCount, "wait_pay_order_number", waitPay, "wait_remark_order_number", waitRemark);
    }

    private Object sendOrderPhoneCode(Req q) {
        String phone = q.need("order_phone");
        if (!phone.matches("\\d{5,15}")) {
            throw new ApiError(BAD_VALUE, "not a phone number: " + phone);
        }
        String cc = q.opt("country_code") == null ? "86" : q.opt("country_code");
        store.smsCodes.put(cc + "-" + phone, AccountRoutes.newCode(store));
        return new JsonObject();
    }

    private Object checkOrderPhoneCode(Req q) {
        String phone = q.need("order_phone");
        String code = q.need("verify_code");
        for (Iterator<Map.Entry<String, String>> it = store.smsCodes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            if (e.getKey().endsWith("-" + phone) && e.getValue().equals(code)) {
                it.remove();
                return new JsonObject();
            }
        }
        throw new ApiError(BAD_VALUE, "wrong verification code");
    }

    // ---- favourites and coupons

    /**
     * business_ids is a JSON list of ids, as the cart sends it. The cart's type 3 names SKUs: their
     * products become favourites and their lines leave the cart (the cart drops them itself).
     */
    private Object addFavourites(Req q) {
        String owner = store.owner(q);
        int type = q.intOf("business_type", 0);
        boolean skus = type == CART_SKUS;
        int kept = skus ? ContentRoutes.FAV_PRODUCT : type;
        Set<String> known = new HashSet<>(ContentRoutes.favouriteIds(store, kept));
        if (known.isEmpty()) {
            throw new ApiError(BAD_VALUE, "unknown business_type: " + type);
        }
        List<String> given = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(q.need("business_ids")).getAsJsonArray()) {
                given.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            if (e instanceof ApiError) {
                throw e;
            }
            throw new ApiError(BAD_VALUE, "business_ids must be a JSON list of ids");
        }
        List<String> ids = new ArrayList<>();
        for (String id : given) {
            JsonObject spu = skus && id.matches("\\d+") ? store.spuOfSku(Long.parseLong(id)) : null;
            String favourite = !skus ? id : spu == null ? null : Json.str(spu, "spu_id");
            if (!known.contains(favourite)) {
                throw new ApiError(UNKNOWN_ID, "unknown id: " + id);
            }
            ids.add(favourite);
        }
        store.favourites(owner, kept).addAll(ids);
        if (skus) {
            store.cart(owner).removeIf(l -> given.contains(String.valueOf(l.skuId)));
        }
        return Json.obj("count", store.favourites(owner, kept).size());
    }

    private Object favouriteTabs(Req q) {
        String owner = store.owner(q);
        String[] titles = {"Products", "Clinics", "Doctors", "Cases", "Diaries"};
        int[] types = {ContentRoutes.FAV_PRODUCT, ContentRoutes.FAV_ORG, ContentRoutes.FAV_DOCTOR, ContentRoutes.FAV_CASE, ContentRoutes.FAV_DIARY};
        JsonArray tabs = new JsonArray();
        for (int i = 0; i < types.length; i++) {
            tabs.add(Json.obj("tab_id", String.valueOf(types[i]), "tab_name", titles[i], "count", store.favourites(owner, types[i]).size()));
        }
        return Json.obj("tab_list", tabs);
    }

    private Object favouriteCards(Req q, int type) {
        List<JsonObject> cards = new ArrayList<>();
        List<String> ids = new ArrayList<>(store.favourites(store.owner(q), type));
        Collections.reverse(ids);
        for (String id : ids) {
            cards.add(type == ContentRoutes.FAV_CASE ? ContentRoutes.caseCard(store, id) : ContentRoutes.card(store, type, id));
        }
        return Json.page(cards, q.intOf("cur_page", 1), q.intOf("page_limit", 20));
    }

    /** coupon_status: 0 all, 1 held, 2 used; a coupon nobody received has status 0. */
    private Object couponList(Req q) {
        String owner = store.owner(q);
        int wanted = q.intOf("coupon_status", 0);
        // 4: the held, unused coupons that the order of sku_list reaches (the confirm order's voucher dialog)
        double orderTotal = wanted == 4 ? new Priced(q, owner, false).current : 0;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.seedList("coupons")) {
            JsonObject c = e.getAsJsonObject();
            String id = Json.str(c, "coupon_id");
            int status = !store.coupons.getOrDefault(owner, Collections.emptySet()).contains(id) ? 0 : couponUsed(owner, id) ? 2 : 1;
            if (wanted == 4 ? status != 1 || orderTotal < Json.num(c, "threshold") : wanted != 0 && status != wanted) {
                continue;
            }
            out.add(Json.obj("coupon_id", id, "coupon_name", Json.str(c, "title"), "bottom_tip", "",
                    "coupon_amount_str", Json.money(Json.num(c, "amount")), "coupon_type", 1, "is_new_user", false,
                    "use_limit_amount_str", "Orders over " + Json.money(Json.num(c, "threshold")), "use_time_str", "", "status", status));
        }
        return Json.page(out, q.intOf("cur_page", 1), q.intOf("page_limit", 20));
    }

    private Object receiveCoupon(Req q) {
        String id = q.need("coupon_id");
        if (store.find("coupons", "coupon_id", id) == null) {
            throw new ApiError(UNKNOWN_ID, "unknown coupon: " + id);
        }
        String owner = store.owner(q);
        if (!owner.startsWith("u")) {
            throw new ApiError(NOT_SIGNED_IN, "sign in to receive coupons");
        }
        if (!store.coupons.computeIfAbsent(owner, k -> new HashSet<>()).add(id)) {
            throw new ApiError(BAD_VALUE, "coupon already received");
        }
        return new JsonObject();
    }
}
