/*
 * Part of the stand-in for the app's remote servers (see LocalServer): the catalogue endpoints
 * that app.api.CategoryApi, FeedApi, ContentApi, CityApi, EncyclopediaApi, OrgDoctorApi,
 * QualityOrgApi, app.search.api.SearchApi and i.a.t.api.HomeApi call: categories, banners, feed
 * cards, cities, encyclopedia, clinics and doctors, search, and the dislike list.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.LocalServer.ApiError;
import static server.LocalServer.Req;
import static server.LocalServer.UNKNOWN_ID;

final class ContentRoutes {
    /** The favourites' tab types, and the business_type that adds each (but 3: the cart's SKUs). */
    static final int FAV_PRODUCT = 1;
    static final int FAV_ORG = 3;
    static final int FAV_DOCTOR = 4;
    static final int FAV_CASE = 5;
    static final int FAV_DIARY = 2;

    private final Store store;

    private ContentRoutes(Store store) {
        this.store = store;
    }

    static void register(LocalServer s) {
        ContentRoutes r = new ContentRoutes(s.store);
        s.api("/v10/home/get_category_list", r::categories);
        s.api("/v1/looking_goods/get_tab_list", r::categories);
        s.api("/v10/page/get_app_banner_list", r::banners);
        s.api("/v10/home/get_feed_list", r::homeFeed);
        s.api("/v10/home/get_channel_feed_list", r::channelFeed);
        s.api("/v10/home/get_channel_tab_list", r::channelTabs);
        s.api("/v10/page/get_home_list", r::feed);
        s.api("/v10/scheme/get_recommend_diary_list", r::feed);
        s.api("/v10/scheme/get_recommend_effect_diary_list", r::feed);
        s.api("/v10/scheme/get_scheme_search_list", r::feed);
        s.api("/v1/case/get_case_list", r::orgCards);
        s.api("/v1/user/guess_you_like_product_card", r::guessProducts);
        s.api("/v10/user/guess_you_like_product_card", r::guessProducts);
        s.api("/v1/user/guess_you_like_diary_card", r::guessDiaries);
        s.api("/v10/user/dislike_list", r::dislikeReasons);
        s.api("/v10/user/dislike_create", r::dislike);
        s.api("/v10/area/get_city_list", r::cities);
        s.api("/v10/area/get_search_city_list", r::searchCities);
        s.api("/v1/encyclopedia/get_encyclopedia_list", r::encyclopedia);
        s.api("/v1/encyclopedia/get_encyclopedia_detail_switch", r::encyclopediaDetail);
        s.api("/v10/encyclopedia/get_wiki_card_list", r::wikiCards);
        s.api("/v1/config/org/get_org_tab_config", q -> Json.obj("org_tab_config", tabs("Products", "Doctors", "Cases")));
        s.api("/v1/config/org/get_doctor_tab_config", q -> Json.obj("org_doctor_tab_config", tabs("Products", "Cases")));
        s.api("/v1/config/org/get_org_product_tab_config", r::orgProductTabs);
        s.api("/v1/org/get_spu_card_list", r::orgCards);
        s.api("/v1/org/get_doctor_list", r::orgDoctors);
        s.api("/v1/org/get_diary_book_list", r::diaryBooks);
        s.api("/v1/doctor/get_diary_book_list", r::diaryBooks);
        s.api("/v1/org/get_img_list", r::images);
        s.api("/v1/org/get_doctor_img_list", r::images);
        s.api("/v1/doctor/get_product_cate_list", r::doctorCategories);
        s.api("/v1/doctor/get_product_spu_card_list", r::doctorCards);
        s.api("/v10/selected/get_selected_org_home", r::selectedOrg);
        s.api("/v20/search/get_search_list", r::search);
        s.api("/v20/search/get_nav_list", q -> Json.arr(List.of(Json.obj("title", "All", "type", 0), Json.obj("title", "Products", "type", 1),
                Json.obj("title", "Diaries", "type", 2), Json.obj("title", "Clinics", "type", 3), Json.obj("title", "Doctors", "type", 5))));
        s.api("/v10/search/get_search_square_list", r::searchSquare);
        s.api("/v10/search/get_search_suggest_list", r::suggest);
        s.api("/v10/selected/get_common_config", r::selectedConfig);
        s.api("/v10/selected/get_scheme_product_list", r::selectedProducts);
        s.api("/v10/selected/get_scheme_mix_list", r::schemeMix);
        s.api("/v10/scheme/get_scheme_nav_list", r::schemeNav);
        s.api("/v1/product/get_diary_tag_list", r::diaryTags);
        s.api("/v1/product/get_diary_list", q -> r.productDiaries(q, true));
        s.api("/v1/product/get_common_diary_list", q -> r.productDiaries(q, false));
    }

    private static JsonArray tabs(String... titles) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < titles.length; i++) {
            a.add(Json.obj("tab_id", i + 1, "title", titles[i]));
        }
        return a;
    }

    static List<JsonObject> productsOfOrg(Store store, long orgId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.seedList("products")) {
            if (e.getAsJsonObject().get("org_id").getAsLong() == orgId && e.getAsJsonObject().get("online").getAsBoolean()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<JsonObject> doctorsOfOrg(Store store, long orgId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.seedList("doctors")) {
            if (e.getAsJsonObject().get("org_id").getAsLong() == orgId) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The ids that a favourite added under this business_type may name. */
    static List<String> favouriteIds(Store store, int type) {
        String list = type == FAV_PRODUCT ? "products" : type == FAV_DOCTOR ? "doctors"
                : type == FAV_CASE || type == FAV_DIARY ? "feed" : null;
        String key = type == FAV_PRODUCT ? "spu_id" : type == FAV_DOCTOR ? "doctor_id" : "card_id";
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for (JsonElement e : store.seedList(list)) {
                ids.add(e.getAsJsonObject().get(key).getAsString());
            }
        }
        return ids;
    }

    /** A clinic's or doctor's hot product as the home product card (card_type 15) that their product lists bind. */
    static JsonObject hotProductCard(Store store, String spuId) {
        JsonObject c = card(store, FAV_PRODUCT, spuId);
        c.addProperty("card_type", 15);
        c.addProperty("top_price", c.get("price_str").getAsString());
        c.addProperty("content_type", "product");
        return c;
    }

    /** A kept case as the talent-post card (card_type 14) that the favourites' cases tab binds. */
    static JsonObject caseCard(Store store, String id) {
        JsonObject c = card(store, FAV_CASE, id);
        c.addProperty("card_type", 14);
        c.addProperty("content_type", "case");
        c.addProperty("bottom_title", "");
        c.addProperty("image_width", 1.0);
        c.addProperty("image_height", 1.0);
        return c;
    }

    /** A card (CardEntity) for a product, clinic, doctor or feed item. */
    static JsonObject card(Store store, int type, String id) {
        if (type == FAV_PRODUCT) {
            JsonObject spu = store.spu(id);
            JsonObject sku = spu.getAsJsonArray("skus").get(0).getAsJsonObject();
            JsonObject org = store.org(spu.get("org_id").getAsLong());
            double price = Json.num(sku, "current_price");
            return Json.obj("card_id", "spu" + id, "scm_id", "", "card_type", 1, "title", Json.str(spu, "name"),
                    "sub_title", Json.str(org, "org_name"), "image", Json.str(spu, "img"), "url", store.productLink(spu),
                    "price", price, "price_str", Json.money(price), "tags", List.of(Json.str(spu, "brand_name")), "version", 1);
        }
        if (type == FAV_ORG) {
            JsonObject org = store.org(Long.parseLong(id));
            return Json.obj("card_id", "org" + id, "scm_id", "", "card_type", 2, "title", Json.str(org, "org_name"),
                    "sub_title", Json.str(org, "org_address_detail"), "image", Json.str(org, "org_logo"),
                    "url", "mbyy.ymyy://mechanism/list?mPageType=mechanism&orgId=" + id + "&doctorId=0", "price_str", "", "version", 1);
        }
        if (type == FAV_DOCTOR) {
            JsonObject doc = store.find("doctors", "doctor_id", id);
            return Json.obj("card_id", "doctor" + id, "scm_id", "", "card_type", 3, "title", Json.str(doc, "name"),
                    "sub_title", Json.str(doc, "title"), "doctor_title", Json.str(doc, "title"), "image", Json.str(doc, "avatar"),
                    "url", "mbyy.ymyy://mechanism/list?mPageType=doctor&orgId=" + Json.str(doc, "org_id") + "&doctorId=" + id, "price_str", "", "version", 1);
        }
        JsonObject item = store.find("feed", "card_id", id).deepCopy();
        if (item.has("spu_id")) { // a product: its price, as the product card shows it
            item.add("price", card(store, FAV_PRODUCT, Json.str(item, "spu_id")).get("price"));
        }
        item.addProperty("scm_id", "");
        item.addProperty("price_str", "");
        item.addProperty("version", 1);
        return item;
    }

    /** The whole tree; a category channel's request (level1, level2, level3) gets its first level with the chosen levels selected. */
    private Object categories(Req q) {
        String level1 = q.opt("level1");
        if (level1 == null || "0".equals(level1)) {
            return Json.obj("tab_list", store.seedList("categories"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seedList("categories")) {
            if (Json.str(e.getAsJsonObject(), "tab_id").equals(level1)) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                select(c.getAsJsonArray("children"), q.opt("level2"), q.opt("level3"));
                out.add(c);
            }
        }
        return Json.obj("tab_list", out);
    }

    private static void select(JsonArray nodes, String level2, String level3) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            String id = Json.str(n, "tab_id");
            n.addProperty("selected", id.equals(level2) || id.equals(level3) ? 1 : 0);
            select(n.getAsJsonArray("children"), level2, level3);
        }
    }

    /** A category's sub-tabs and the feed sites (the feed tabs) of its channel; the id may name any level. */
    private Object channelTabs(Req q) {
        String tab = q.opt("tab_id");
        JsonObject c = tab == null ? store.seedList("categories").get(0).getAsJsonObject() : category(store.seedList("categories"), tab);
        if (c == null) {
            throw new ApiError(UNKNOWN_ID, "unknown tab: " + tab);
        }
        return Json.obj("tab_list", c.getAsJsonArray("children"), "site_list", store.seedList("feed_tabs"));
    }

    private static JsonObject category(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            JsonObject found = Json.str(n, "tab_id").equals(id) ? n : category(n.getAsJsonArray("children"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A channel page's feed: the items of its site (a feed tab; 0 all) as the home feed serves them. */
    private Object channelFeed(Req q) {
        Map<String, String> params = new HashMap<>(q.params);
        params.remove("children_ids");
        params.put("tab_id", q.opt("site_id") == null ? "0" : q.opt("site_id"));
        return homeFeed(new Req(q.path, params, q.headers));
    }

    private Object banners(Req q) {
        JsonArray tabs = store.seedList("feed_tabs");
        JsonArray table = new JsonArray();
        for (JsonElement e : store.seedList("categories")) {
            JsonObject c = e.getAsJsonObject();
            table.add(Json.obj("tab_id", c.get("tab_id").getAsInt(), "level", 1, "deep", 1, "tab_name", Json.str(c, "tab_name"),
                    "icon", Json.str(c, "icon"), "link", "mbyy.ymyy://category/channel?level1=" + Json.str(c, "tab_id"), "is_recommend", 0,
                    "bubble", "", "bubble_text", ""));
        }
        return Json.obj("banner_list", store.seedList("banners"), "button_list", new JsonArray(),
                "all_feed_tab_list", tabs, "show_feed_tab_list", tabs, "table_list", table);
    }

    /** Feed cards of a tab (its children_ids, or the tab itself, or its site: a feed tab), minus what the user disliked. */
    private Object feed(Req q) {
        Set<String> wanted = new HashSet<>();
        String ids = q.opt("children_ids");
        String tab = q.opt("tab_id") == null ? q.opt("site_id") : q.opt("tab_id");
        if (ids == null && tab != null && !"0".equals(tab)) {
            ids = tab;
        }
        if (ids != null) {
            Collections.addAll(wanted, ids.split(","));
        }
        Set<String> disliked = store.dislikes.getOrDefault(store.owner(q), Collections.emptySet());
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : store.seedList("feed")) {
            JsonObject item = e.getAsJsonObject();
            String tabOf = Json.str(item, "tab_id");
            boolean inTab = wanted.isEmpty() || wanted.contains(tabOf) || wanted.contains(tabOf.substring(0, 1));
            if (inTab && !disliked.contains(Json.str(item, "card_id"))) {
                cards.add(card(store, FAV_CASE, Json.str(item, "card_id")));
            }
        }
        return Json.page(cards, q.intOf("cur_page", 1), q.intOf("page_limit", 20));
    }

    /**
     * The home tab's feed: the same items as the cards that the home feed binds, products as home
     * product cards (card_type 15, with their price) and the others as home diary cards (16).
     */
    private Object homeFeed(Req q) {
        JsonObject page = (JsonObject) feed(q);
        for (JsonElement e : page.getAsJsonArray("list")) {
            homeCard(e.getAsJsonObject());
        }
        return page;
    }

    /** A feed card as the home feed gives it. */
    private static JsonObject homeCard(JsonObject c) {
        boolean product = c.has("spu_id");
        c.addProperty("card_type", product ? 15 : 16);
        if (product) {
            c.addProperty("top_price", Json.money(Json.num(c, "price")));
        } else {
            c.addProperty("left_image", Json.str(c, "image"));
        }
        c.addProperty("content_type", product ? "product" : "diary");
        c.addProperty("isfeed", true);
        return c;
    }

    private Object guessProducts(Req q) {
        Set<String> favs = store.favourites(store.owner(q), FAV_PRODUCT);
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : store.seedList("products")) {
            String id = Json.str(e.getAsJsonObject(), "spu_id");
            if (e.getAsJsonObject().get("online").getAsBoolean() && !favs.contains(id)) {
                cards.add(card(store, FAV_PRODUCT, id));
            }
        }
        return Json.page(cards, q.intOf("cur_page", 1), q.intOf("page_limit", 20)).getAsJsonArray("list");
    }

    private Object guessDiaries(Req q) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : store.seedList("feed")) {
            if (e.getAsJsonObject().get("card_type").getAsInt() != 1) {
                cards.add(card(store, FAV_DIARY, Json.str(e.getAsJsonObject(), "card_id")));
            }
        }
        return Json.page(cards, q.intOf("cur_page", 1), q.intOf("page_limit", 20)).getAsJsonArray("list");
    }

    private Object dislikeReasons(Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seedList("dislike_reasons")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("status", 1);
            o.addProperty("create_time", "");
            o.addProperty("update_time", "");
            out.add(o);
        }
        return out;
    }

    private Object dislike(Req q) {
        String content = q.need("content_id");
        String reason = q.need("reason_id");
        if (store.find("dislike_reasons", "reason_id", reason) == null) {
            throw new ApiError(UNKNOWN_ID, "unknown reason: " + reason);
        }
        if (store.find("feed", "card_id", content) == null) {
            throw new ApiError(UNKNOWN_ID, "unknown content: " + content);
        }
        store.dislikes.computeIfAbsent(store.owner(q), k -> new HashSet<>()).add(content);
        return new JsonObject();
    }

    private Object cities(Req q) {
        Map<String, JsonArray> byInitial = new LinkedHashMap<>();
        JsonArray hot = new JsonArray();
        for (JsonElement e : store.seedList("cities")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject city = Json.obj("area_name", Json.str(c, "area_name"));
            byInitial.computeIfAbsent(Json.str(c, "initial"), k -> new JsonArray()).add(city);
            if (c.get("hot").getAsBoolean()) {
                hot.add(city);
            }
        }
        JsonObject list = new JsonObject();
        byInitial.forEach(list::add);
        return Json.obj("domestic", Json.obj("city_list", list, "hot_city_list", hot));
    }

    private Object searchCities(Req q) {
        String kw = q.need("keyword").toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seedList("cities")) {
            String name = Json.str(e.getAsJsonObject(), "area_name");
            if (name.toLowerCase(Locale.ROOT).contains(kw)) {
                out.add(Json.obj("area_name", name));
            }
        }
        return Json.obj("list", out);
    }

    private Object encyclopedia(Req q) {
        int tab = q.intOf("tab_id", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seedList("encyclopedia")) {
            JsonObject group = e.getAsJsonObject();
            if (tab != 0 && group.get("tab_id").getAsInt() != tab) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonElement i : group.getAsJsonArray("items")) {
                JsonObject it = i.getAsJsonObject();
                items.add(Json.obj("id", it.get("id").getAsInt(), "name", Json.str(it, "name"), "url", "mbyy.ymyy://baike/details?mId=" + Json.str(it, "id")));
            }
            out.add(Json.obj("class_name", Json.str(group, "class_name"), "list", items));
        }
        if (out.size() == 0) {
            throw new ApiError(UNKNOWN_ID, "unknown tab: " + tab);
        }
        return Json.obj("list", out);
    }

    private Object encyclopediaDetail(Req q) {
        int id = q.intOf("id", 0);
        for (JsonElement e : store.seedList("encyclopedia")) {
            JsonObject group = e.getAsJsonObject();
            JsonArray projects = new JsonArray();
            JsonObject found = null;
            for (JsonElement i : group.getAsJsonArray("items")) {
                JsonObject it = i.getAsJsonObject();
                if (it.get("id").getAsInt() == id) {
                    found = it;
                }
                projects.add(Json.obj("project_id", it.get("id").getAsInt(), "pro_industrial_id", group.get("tab_id").getAsInt(),
                        "project_name", Json.str(it, "name"), "project_intro", Json.str(it, "intro"), "project_type", Json.str(it, "project_type"),
                        "project_instrument_ids", "", "duration", Json.str(it, "duration"), "price_range", Json.str(it, "price_range"),
                        "url", "mbyy.ymyy://baike/details?mId=" + Json.str(it, "id"), "have_intro", true, "have_pre_post", false, "have_qa", false));
            }
            if (found != null) {
                return Json.obj("project_second_info", Json.obj("name", Json.str(found, "name"), "intro", Json.str(found, "intro"), "list", projects));
            }
        }
        throw new ApiError(UNKNOWN_ID, "unknown encyclopedia entry: " + id);
    }

    private Object wikiCards(Req q) {
        String tabs = q.need("tab_ids");
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : store.seedList("encyclopedia")) {
            JsonObject group = e.getAsJsonObject();
            String groupId = Json.str(group, "tab_id");
            // a group lists under its own tab and the tabs beneath it (a sub-category's id starts with its parent's)
            if (Arrays.stream(tabs.split(",")).noneMatch(t -> t.startsWith(groupId))) {
                continue;
            }
            for (JsonElement i : group.getAsJsonArray("items")) {
                JsonObject it = i.getAsJsonObject();
                cards.add(Json.obj("card_id", "wiki" + Json.str(it, "id"), "card_type", 6, "title", Json.str(it, "name"),
                        "sub_title", Json.str(it, "intro"), "url", "mbyy.ymyy://baike/details?mId=" + Json.str(it, "id"),
                        "desc", Json.str(it, "intro"), "project_intro", Json.str(it, "intro"), "project_type", Json.str(it, "project_type"),
                        "duration", Json.str(it, "duration"), "price_range", Json.str(it, "price_range"), "effect_labels", new JsonArray()));
            }
        }
        return Json.obj("list", Json.arr(cards));
    }

    private JsonObject orgOf(Req q) {
        JsonObject org = store.find("orgs", "org_id", q.need("org_id"));
        if (org == null) {
            throw new ApiError(UNKNOWN_ID, "unknown org: " + q.opt("org_id"));
        }
        return org;
    }

    private JsonObject doctorOf(Req q) {
        JsonObject doc = store.find("doctors", "doctor_id", q.need("doctor_id"));
        if (doc == null) {
            throw new ApiError(UNKNOWN_ID, "unknown doctor: " + q.opt("doctor_id"));
        }
        return doc;
    }

    private Object orgProductTabs(Req q) {
        JsonObject org = orgOf(q);
        JsonArray tabs = new JsonArray();
        tabs.add(Json.obj("tab_id", 0, "title", "All", "cate_id", 0, "cate_name", "All"));
        Set<String> seen = new HashSet<>();
        for (JsonObject p : productsOfOrg(store, org.get("org_id").getAsLong())) {
            if (seen.add(Json.str(p, "tab_id"))) {
                tabs.add(categoryTab(Json.str(p, "tab_id")));
            }
        }
        return Json.obj("org_product_tab_config", tabs, "category_list", tabs);
    }

    private JsonObject categoryTab(String tabId) {
        String name = tabId;
        for (JsonElement e : store.seedList("categories")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                if (Json.str(c.getAsJsonObject(), "tab_id").equals(tabId)) {
                    name = Json.str(c.getAsJsonObject(), "tab_name");
                }
            }
            if (Json.str(e.getAsJsonObject(), "tab_id").equals(tabId)) {
                name = Json.str(e.getAsJsonObject(), "tab_name");
            }
        }
        int id = Integer.parseInt(tabId);
        return Json.obj("tab_id", id, "title", name, "cate_id", id, "cate_name", name);
    }

    private Object orgCards(Req q) {
        JsonObject org = orgOf(q);
        String tab = q.opt("tab_id");
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject p : productsOfOrg(store, org.get("org_id").getAsLong())) {
            if (tab == null || "0".equals(tab) || Json.str(p, "tab_id").equals(tab)) {
                cards.add(hotProductCard(store, Json.str(p, "spu_id")));
            }
        }
        return Json.page(cards, q.intOf("cur_page", 1), q.intOf("page_limit", 20));
    }

    private Object orgDoctors(Req q) {
        JsonObject org = orgOf(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : doctorsOfOrg(store, org.get("org_id").getAsLong())) {
            rows.add(Json.obj("doctor_id", Json.str(d, "doctor_id"), "doctor_name", Json.str(d, "name"), "doctor_img", Json.str(d, "avatar"),
                    "doctor_title_name", Json.str(d, "title"), "doctor_intro", Json.str(d, "title"), "doctor_mt_uid", "",
                    "doctor_work_years", d.get("years").getAsInt(), "doctor_good_project_name", "",
                    "org_id", Json.str(org, "org_id"), "org_name", Json.str(org, "org_name")));
        }
        JsonObject page = Json.page(rows, q.intOf("cur_page", 1), q.intOf("page_limit", 20));
        page.add("collect_list", new JsonArray());
        return page;
    }

    /** Diary books: the reviews with pictures of the org's (or doctor's) products. */
    private Object diaryBooks(Req q) {
        Set<Long> spus = new HashSet<>();
        if (q.opt("doctor_id") != null) {
            JsonObject doc = doctorOf(q);
            for (JsonElement e : store.seedList("products")) {
                if (Json.str(e.getAsJsonObject(), "doctor_id").equals(Json.str(doc, "doctor_id"))) {
                    spus.add(e.getAsJsonObject().get("spu_id").getAsLong());
                }
            }
        } else {
            for (JsonObject p : productsOfOrg(store, orgOf(q).get("org_id").getAsLong())) {
                spus.add(p.get("spu_id").getAsLong());
            }
        }
        List<JsonObject> books = new ArrayList<>();
        for (Store.Remark r : store.remarks) {
            if (spus.contains(r.spuId) && !r.albums.isEmpty()) {
                Store.User u = store.users.get(r.uid);
                JsonObject spu = store.spu(String.valueOf(r.spuId));
                books.add(Json.obj("diary_book_id", String.valueOf(r.remarkId), "description", r.description,
                        "nick_name", u == null ? "" : u.screenName, "avatar_img", u == null ? "" : u.avatar,
                        "industrial_name_level_1", Json.str(spu, "name"), "industrial_name_level_2", "",
                        "preoperative_photos", r.albums.get(0), "postoperative_photos", r.albums.get(r.albums.size() - 1),
                        "postoperative_day", 0, "view_number", 0));
            }
        }
        JsonObject page = Json.page(books, q.intOf("cur_page", 1), q.intOf("page_limit", 20));
        page.add("diary_book_list", page.remove("list"));
        return page;
    }

    private Object images(Req q) {
        if (q.opt("doctor_id") != null) {
            JsonObject doc = doctorOf(q);
            return Json.arr(List.of(Json.obj("url", Json.str(doc, "avatar"), "title", Json.str(doc, "name"))));
        }
        JsonObject org = orgOf(q);
        return Json.arr(List.of(Json.obj("url", Json.str(org, "org_logo"), "title", Json.str(org, "org_name"))));
    }

    private Object doctorCategories(Req q) {
        JsonObject doc = doctorOf(q);
        JsonArray tabs = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : store.seedList("products")) {
            JsonObject p = e.getAsJsonObject();
            if (Json.str(p, "doctor_id").equals(Json.str(doc, "doctor_id")) && seen.add(Json.str(p, "tab_id"))) {
                tabs.add(categoryTab(Json.str(p, "tab_id")));
            }
        }
        return Json.obj("category_list", tabs, "org_product_tab_config", tabs);
    }

    private Object doctorCards(Req q) {
        JsonObject doc = doctorOf(q);
        String cate = q.opt("cate_id");
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : store.seedList("products")) {
            JsonObject p = e.getAsJsonObject();
            if (Json.str(p, "doctor_id").equals(Json.str(doc, "doctor_id")) && p.get("online").getAsBoolean()
                    && (cate == null || "0".equals(cate) || Json.str(p, "tab_id").equals(cate))) {
                cards.add(hotProductCard(store, Json.str(p, "spu_id")));
            }
        }
        return Json.page(cards, q.intOf("cur_page", 1), q.intOf("page_limit", 20));
    }

    private Object selectedOrg(Req q) {
        JsonObject org = orgOf(q);
        JsonArray doctors = new JsonArray();
        for (JsonObject d : doctorsOfOrg(store, org.get("org_id").getAsLong())) {
            doctors.add(Json.obj("name", Json.str(d, "name"), "title", Json.str(d, "title"), "img", Json.str(d, "avatar"),
                    "intro", Json.str(d, "title"), "title_icon", ""));
        }
        return Json.obj("name", Json.str(org, "org_name"), "logo", Json.str(org, "org_logo"), "address", Json.str(org, "org_address_detail"),
                "tag", "", "org_business_time", Json.str(store.config(), "service_time"), "doctors", doctors,
                "brand_authorizing", new JsonArray(), "certification", new JsonArray(), "envir_imgs", new JsonArray(), "honor", new JsonArray());
    }

    /**
     * type, the result types that the search page reads: 0 all, 1 products, 2 diaries (the feed's
     * diary cards, card_type 4), 3 clinics, 5 doctors; matches names and titles case-insensitively.
     */
    private Object search(Req q) {
        String kw = q.need("keyword").toLowerCase(Locale.ROOT);
        int type = q.intOf("type", 0);
        JsonArray items = new JsonArray();
        String[][] kinds = {{"products", "spu_id", "name", "Products", "1"}, {"feed", "card_id", "title", "Diaries", "2"},
                {"orgs", "org_id", "org_name", "Clinics", "3"}, {"doctors", "doctor_id", "name", "Doctors", "5"}};
        int total = 0;
        for (String[] k : kinds) {
            int t = Integer.parseInt(k[4]);
            if (type != 0 && type != t) {
                continue;
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : store.seedList(k[0])) {
                JsonObject o = e.getAsJsonObject();
                if (Json.str(o, k[2]).toLowerCase(Locale.ROOT).contains(kw) && (!o.has("online") || o.get("online").getAsBoolean())
                        && (!o.has("card_type") || o.get("card_type").getAsInt() == 4)) {
                    found.add(searchCard(t, Json.str(o, k[1])));
                }
            }
            if (found.size() > 0) {
                items.add(Json.obj("title", k[3], "type", t, "list", found));
                total += found.size();
            }
        }
        return Json.obj("cur_page", q.intOf("cur_page", 1), "page_limit", q.intOf("page_limit", 20), "total", total,
                "keyword", q.need("keyword"), "items", items);
    }

    /** A result's card as its type's list binds it: a home product card, a home diary card, a clinic card with its products, a doctor card. */
    private JsonObject searchCard(int type, String id) {
        if (type == 1) {
            return hotProductCard(store, id);
        }
        if (type == 2) {
            return homeCard(card(store, FAV_DIARY, id));
        }
        if (type == 5) {
            JsonObject c = card(store, FAV_DOCTOR, id);
            c.addProperty("left_title", Json.str(c, "doctor_title"));
            c.addProperty("right_title", Json.str(store.org(store.find("doctors", "doctor_id", id).get("org_id").getAsLong()), "org_name"));
            return c;
        }
        JsonObject c = card(store, FAV_ORG, id);
        JsonArray products = new JsonArray();
        for (JsonObject p : productsOfOrg(store, Long.parseLong(id))) {
            JsonObject product = hotProductCard(store, Json.str(p, "spu_id"));
            products.add(Json.obj("title", Json.str(product, "title"), "price", Json.str(product, "top_price"), "target_url", Json.str(product, "url")));
        }
        c.addProperty("address", Json.str(c, "sub_title"));
        c.addProperty("distance", "");
        c.add("tags", new JsonArray());
        c.addProperty("show_button", false);
        c.add("sub_list", products);
        return c;
    }

    private Object searchSquare(Req q) {
        JsonArray words = new JsonArray();
        int i = 0;
        for (JsonElement e : store.seedList("search_square")) {
            words.add(Json.obj("keyword", e.getAsString(), "icon", "", "link", "", "position", i++, "word_type", 0));
        }
        return Json.arr(List.of(Json.obj("title", "Popular", "type", "hot", "list", words)));
    }

    private Object suggest(Req q) {
        String kw = q.need("keyword").toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (String list : new String[]{"products", "orgs", "doctors"}) {
            for (JsonElement e : store.seedList(list)) {
                JsonObject o = e.getAsJsonObject();
                String name = o.has("org_name") ? Json.str(o, "org_name") : Json.str(o, "name");
                if (name.toLowerCase(Locale.ROOT).contains(kw)) {
                    out.add(Json.obj("keyword", name, "highlight", kw));
                }
            }
        }
        return Json.page(out, q.intOf("cur_page", 1), q.intOf("page_limit", 20));
    }

    // ---- selected products and product diaries

    private Object selectedConfig(Req q) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : store.seedList("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("material_id", Json.str(b, "banner_id"));
            banners.add(b);
        }
        return Json.obj("common_config", Json.obj("banner_list", banners, "streamer_info", null), "tab_list", store.seedList("categories"));
    }

    /** Online products of a category (sub_tab_id, else tab_id and its children). */
    private List<JsonObject> productsOfTab(Req q) {
        String tab = q.opt("sub_tab_id") != null ? q.opt("sub_tab_id") : q.opt("tab_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.seedList("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("online").getAsBoolean() && (tab == null || "0".equals(tab) || Json.str(p, "tab_id").startsWith(tab))) {
                out.add(p);
            }
        }
        return out;
    }

    private JsonObject qualityCard(JsonObject p) {
        JsonArray skus = p.getAsJsonArray("skus");
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JsonElement s : skus) {
            min = Math.min(min, Json.num(s.getAsJsonObject(), "current_price"));
            max = Math.max(max, Json.num(s.getAsJsonObject(), "current_price"));
        }
        return Json.obj("title", Json.str(p, "name"), "subtitle", Json.str(store.org(p.get("org_id").getAsLong()), "org_name"),
                "image", Json.str(p, "img"), "price", Json.money(min), "end_price", Json.money(max), "start_tab", "from",
                "distance", "", "spu_id", Json.str(p, "spu_id"), "url", store.productLink(p));
    }

    private Object selectedProducts(Req q) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject p : productsOfTab(q)) {
            cards.add(qualityCard(p));
        }
        return Json.page(cards, q.intOf("cur_page", 1), 10);
    }

    /** One scheme per category that has products: its price range and product cards. */
    private Object schemeMix(Req q) {
        Map<String, List<JsonObject>> byTab = new LinkedHashMap<>();
        for (JsonObject p : productsOfTab(q)) {
            byTab.computeIfAbsent(Json.str(p, "tab_id"), k -> new ArrayList<>()).add(p);
        }
        List<JsonObject> mixes = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byTab.entrySet()) {
            JsonArray cards = new JsonArray();
            double min = Double.MAX_VALUE;
            double max = 0;
            for (JsonObject p : e.getValue()) {
                JsonObject c = qualityCard(p);
                cards.add(c);
                min = Math.min(min, Double.parseDouble(Json.str(c, "price")));
                max = Math.max(max, Double.parseDouble(Json.str(c, "end_price")));
            }
            String name = categoryTab(e.getKey()).get("title").getAsString();
            mixes.add(Json.obj("scheme_info", Json.obj("scheme_id", e.getKey(), "scheme_name", name, "effect_labels", List.of(name),
                    "min_current_price", Json.money(min), "max_current_price", Json.money(max), "recommend_reason", "",
                    "jump_url_top", "", "jump_url_bottom", "", "hot", "", "selected_standard_labels", List.of(),
                    "spu_list", new JsonArray()), "spu_list", cards));
        }
        JsonObject page = Json.page(mixes, q.intOf("cur_page", 1), 10);
        page.add("scheme_mix_list", page.remove("list"));
        return page;
    }

    private Object schemeNav(Req q) {
        JsonArray parts = new JsonArray();
        for (JsonElement e : store.seedList("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray children = new JsonArray();
            for (JsonElement k : c.getAsJsonArray("children")) {
                children.add(Json.obj("id", k.getAsJsonObject().get("tab_id").getAsInt(), "name", Json.str(k.getAsJsonObject(), "tab_name"),
                        "pid", c.get("tab_id").getAsInt(), "p_name", Json.str(c, "tab_name"), "type", "effect"));
            }
            parts.add(Json.obj("id", c.get("tab_id").getAsInt(), "name", Json.str(c, "tab_name"), "pid", 0, "p_name", "",
                    "type", "part", "children_items", children));
        }
        return Json.obj("sort_rule", Json.arr(List.of(Json.obj("id", 1, "name", "Recommended"), Json.obj("id", 2, "name", "Most reviewed"))),
                "part_and_effect", parts, "operation", new JsonArray());
    }

    /** The reviews of the request's sku (own), or of the other skus (the common diaries that fill its list). */
    private List<Store.Remark> remarksOfSku(Req q, boolean own) {
        long skuId = q.needLong("sku_id");
        if (store.sku(skuId) == null) {
            throw new ApiError(UNKNOWN_ID, "unknown sku: " + skuId);
        }
        List<Store.Remark> out = new ArrayList<>();
        for (Store.Remark r : store.remarks) {
            if ((r.skuId == skuId) == own) {
                out.add(r);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** Diary tags of a sku: 1 all reviews, 2 reviews with pictures. */
    private Object diaryTags(Req q) {
        int all = 0;
        int pictures = 0;
        for (Store.Remark r : remarksOfSku(q, true)) {
            all++;
            pictures += r.albums.isEmpty() ? 0 : 1;
        }
        return Json.obj("tag_list", Json.arr(List.of(Json.obj("tag_id", 1, "tag_title", "All", "tag_count", all),
                Json.obj("tag_id", 2, "tag_title", "With pictures", "tag_count", pictures))));
    }

    private Object productDiaries(Req q, boolean own) {
        boolean picturesOnly = "2".equals(q.opt("tag_id"));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Remark r : remarksOfSku(q, own)) {
            if (picturesOnly && r.albums.isEmpty()) {
                continue;
            }
            Store.User u = store.users.get(r.uid);
            JsonObject spu = store.spu(String.valueOf(r.spuId));
            rows.add(Json.obj("resource_type", 1, "diary_book_id", String.valueOf(r.remarkId), "diary_id", String.valueOf(r.remarkId),
                    "description", r.description, "nick_name", u == null ? "" : u.screenName, "avatar_img", u == null ? "" : u.avatar,
                    "preoperative_photos", r.albums.isEmpty() ? Json.str(spu, "img") : r.albums.get(0),
                    "postoperative_photos", r.albums.isEmpty() ? Json.str(spu, "img") : r.albums.get(r.albums.size() - 1),
                    "postoperative_day", 0, "view_number", 0));
        }
        JsonObject page = Json.page(rows, q.intOf("cur_page", 1), q.intOf("page_limit", 10));
        page.add("diary_book_list", page.remove("list"));
        return page;
    }
}
