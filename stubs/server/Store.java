/*
 * Part of the stand-in for the app's remote servers (see LocalServer): the data it answers from,
 * the seed catalogue in seed.json plus everything that the app sends (accounts and tokens, cart
 * lines, orders, remarks, favourites, dislikes, coupons, reports, uploads), kept in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    /**
     * Order and sku-order states, numbered as the order screens read order_status: 1 (and 2) may
     * be cancelled; 3, 6 and 7 are closed; 4 and 5 are refunds; a paid order's details offer a
     * refund at 13, a review at 11 (used at the clinic) and show it at 12; 4, 5 and 11 to 14 show the
     * clinic card.
     */
    public static final int WAIT_PAY = 1;
    public static final int PAID = 13;
    public static final int WAIT_REMARK = 11;
    public static final int DONE = 12;
    public static final int REFUNDED = 5;
    public static final int CANCELLED = 3;
    /** The states from the least to the most advanced (an order is as far as its least advanced sku order). */
    private static final List<Integer> PROGRESS = List.of(WAIT_PAY, PAID, WAIT_REMARK, DONE, REFUNDED, CANCELLED);

    final JsonObject seed;
    String appUrl;
    final AtomicLong ids = new AtomicLong(100000);

    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<Long, User> users = new HashMap<>();
    final Map<String, Long> accessTokens = new HashMap<>();
    final Map<String, Long> refreshTokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> emailCodes = new HashMap<>();
    /** Numbers ("cc-phone") whose account was deleted. */
    final Set<String> deletedPhones = new HashSet<>();
    /** Numbers whose SMS code verify_sms_code accepted, for the next unbinding of that number. */
    final Set<String> verifiedPhones = new HashSet<>();
    /** An e-mail registration waiting for its code: register token to the address. */
    final Map<String, String> emailRegistrations = new HashMap<>();

    final Map<String, List<CartLine>> carts = new HashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final List<Remark> remarks = new ArrayList<>();
    final Map<String, Map<Integer, LinkedHashSet<String>>> favourites = new HashMap<>();
    final Map<String, Set<String>> dislikes = new HashMap<>();
    final Map<String, Set<String>> coupons = new HashMap<>();
    final Map<String, JsonObject> reports = new LinkedHashMap<>();
    final List<JsonObject> skinProfiles = new ArrayList<>();
    final Map<String, JsonObject> uploads = new LinkedHashMap<>();
    /** The bytes of each upload, by key, served at {app_url}/img/KEY. */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, JsonObject> settings = new HashMap<>();
    public final List<JsonObject> events = new ArrayList<>();

    static final class User {
        long uid;
        String phoneCc;
        String phone;
        String email;
        String password;
        String screenName;
        String avatar = "";
        String gender = "";
        String description = "";
        String countryName = "";
        String provinceName = "";
        String cityName = "";
        int country;
        int province;
        int city;
        long createdAt;
    }

    static final class CartLine {
        long skuId;
        long orgId;
        int num;
    }

    static final class Order {
        long payOrderId;
        String owner;
        String phone;
        String couponId;
        double couponAmount;
        long createdAt;
        long paidAt;
        final List<SkuOrder> skuOrders = new ArrayList<>();
    }

    static final class SkuOrder {
        long skuOrderId;
        long skuId;
        long orgId;
        int num;
        int status = WAIT_PAY;
        String refundReason;
        long refundAt;
        String verifyCode;
    }

    static final class Remark {
        long remarkId;
        String owner;
        long uid;
        long skuOrderId;
        long spuId;
        long skuId;
        int allStars;
        int effectStars;
        int evirStars;
        int serviceStars;
        final List<String> albums = new ArrayList<>();
        String description;
        long createdAt;
    }

    Store(JsonObject seed) {
        this.seed = seed;
    }

    /** The seed, its links to the app's site ({app_url}) on that address. */
    static Store fromSeed(String appUrl) throws IOException {
        File file = new File(BaseAddresses.dir(), "seed.json");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Store store = new Store(JsonParser.parseString(text.replace("{app_url}", appUrl)).getAsJsonObject());
        store.appUrl = appUrl;
        return store;
    }

    /** The link to a product's page (a web page of the app's site), as the app's cart opens it. */
    String productLink(JsonObject spu) {
        return "mbyy.ymyy://H5?url=" + appUrl + "/item?spu_id=" + Json.str(spu, "spu_id") + "&sku_id="
                + Json.str(spu.getAsJsonArray("skus").get(0).getAsJsonObject(), "sku_id");
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    JsonArray seedList(String name) {
        return seed.getAsJsonArray(name);
    }

    JsonObject config() {
        return seed.getAsJsonObject("config");
    }

    /** The seed entry of a list whose key field holds id, or null. */
    JsonObject find(String list, String key, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : seedList(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    JsonObject org(long orgId) {
        return find("orgs", "org_id", String.valueOf(orgId));
    }

    JsonObject spu(String spuId) {
        return find("products", "spu_id", spuId);
    }

    /** The product that holds the sku, or null. */
    JsonObject spuOfSku(long skuId) {
        for (JsonElement e : seedList("products")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("skus")) {
                if (s.getAsJsonObject().get("sku_id").getAsLong() == skuId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    JsonObject sku(long skuId) {
        JsonObject spu = spuOfSku(skuId);
        if (spu == null) {
            return null;
        }
        for (JsonElement s : spu.getAsJsonArray("skus")) {
            if (s.getAsJsonObject().get("sku_id").getAsLong() == skuId) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user that an access token stands for, or null. */
    User userOfToken(String token) {
        Long uid = token == null ? null : accessTokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    /**
     * Whose data a request reads and writes: the signed-in user (by the mt_uid field, which the
     * app fills with a uid or an access token, or by the Access-Token header), else the device
     * (gid, or the gid of the common_params header), else a shared guest. The app's interceptor
     * sends the token in an access-token or access_token header.
     */
    String owner(LocalServer.Req req) {
        String uid = req.opt("mt_uid");
        if (uid == null) {
            uid = req.opt("uid");
        }
        if (uid != null && !"0".equals(uid)) {
            User byToken = userOfToken(uid);
            return "u" + (byToken != null ? byToken.uid : uid);
        }
        User byHeader = userOfToken(req.header("Access-Token"));
        if (byHeader == null) {
            byHeader = userOfToken(req.header("access_token"));
        }
        if (byHeader != null) {
            return "u" + byHeader.uid;
        }
        String gid = req.opt("gid");
        if (gid == null) {
            gid = commonParam(req, "gid");
        }
        return gid != null ? "g" + gid : "guest";
    }

    /** A value of the common_params header ("key:value;key:value", values URI-encoded). */
    static String commonParam(LocalServer.Req req, String key) {
        String all = req.header("common_params");
        if (all == null) {
            return null;
        }
        for (String pair : all.split(";")) {
            int colon = pair.indexOf(':');
            if (colon > 0 && pair.substring(0, colon).equals(key)) {
                String v = java.net.URLDecoder.decode(pair.substring(colon + 1), java.nio.charset.StandardCharsets.UTF_8);
                return v.isEmpty() ? null : v;
            }
        }
        return null;
    }

    List<CartLine> cart(String owner) {
        return carts.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    Set<String> favourites(String owner, int businessType) {
        return favourites.computeIfAbsent(owner, k -> new HashMap<>())
                .computeIfAbsent(businessType, k -> new LinkedHashSet<>());
    }

    /** Finds an order of the owner; an unknown id is an error answer. */
    Order order(String owner, String payOrderId) {
        Order o = null;
        try {
            o = orders.get(Long.parseLong(payOrderId));
        } catch (NumberFormatException ignored) {
        }
        if (o == null || !o.owner.equals(owner)) {
            throw new LocalServer.ApiError(LocalServer.UNKNOWN_ID, "unknown order: " + payOrderId);
        }
        return o;
    }

    SkuOrder skuOrder(Order order, String skuOrderId) {
        for (SkuOrder s : order.skuOrders) {
            if (String.valueOf(s.skuOrderId).equals(skuOrderId)) {
                return s;
            }
        }
        throw new LocalServer.ApiError(LocalServer.UNKNOWN_ID, "unknown sku order: " + skuOrderId);
    }

    /** The overall state of an order: the least advanced state among its sku orders. */
    static int state(Order order) {
        int s = CANCELLED;
        for (SkuOrder so : order.skuOrders) {
            s = PROGRESS.indexOf(so.status) < PROGRESS.indexOf(s) ? so.status : s;
        }
        return s;
    }

    /**
     * Marks an unpaid order paid, as a finished payment would. Pay itself answers unpaid; only a
     * test's own call sets paid.
     */
    public synchronized void markPaid(long payOrderId) {
        Order o = orders.get(payOrderId);
        if (o == null || state(o) != WAIT_PAY) {
            throw new IllegalStateException("no unpaid order " + payOrderId);
        }
        o.paidAt = System.currentTimeMillis();
        for (SkuOrder so : o.skuOrders) {
            so.status = PAID;
            so.verifyCode = String.valueOf(100000 + (so.skuOrderId % 900000));
        }
    }

    /** Marks a paid order used, as the clinic's check of its verify code would (the clinic's side is not the app's). */
    public synchronized void markUsed(long payOrderId) {
        for (SkuOrder so : orders.get(payOrderId).skuOrders) {
            so.status = so.status == PAID ? WAIT_REMARK : so.status;
        }
    }

    /**
     * Deletes the account of this phone, as the account's deletion page does (a web page of the
     * account host, not the app's): its tokens and phone go with it. Only a test's own call deletes.
     */
    public synchronized void deleteAccount(String phoneCc, String phone) {
        User u = usersByPhone.get(phoneCc + "-" + phone);
        users.remove(u.uid);
        usersByPhone.values().removeIf(x -> x == u);
        accessTokens.values().removeIf(id -> id == u.uid);
        refreshTokens.values().removeIf(id -> id == u.uid);
        deletedPhones.add(phoneCc + "-" + phone);
    }

    /** The last code sent to an e-mail address: what its inbox would hold. */
    public synchronized String lastEmailCode(String email) {
        return emailCodes.get(email.toLowerCase());
    }

    /** The last SMS code issued to a phone: what the phone would receive. */
    public synchronized String lastSmsCode(String phoneCc, String phone) {
        return smsCodes.get(phoneCc + "-" + phone);
    }
}
