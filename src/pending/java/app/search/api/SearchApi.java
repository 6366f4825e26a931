package app.search.api;

import com.renvozo.rensarix.common.data.card.CardFeedEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.AssociationalWordEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.CategoryDetailsEncyEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.CategoryDetailsListEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.SearchHisEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.SearchResultListEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.SearchResultTabEntity;

import i1.o.c;

import java.util.List;

import p1.e0.e;
import p1.e0.m;

/**
 * Each call's real result type is the one named in its trailing continuation parameter; the
 * declared Object return carries no type.
 */
public interface SearchApi {
    @e
    @m("/v10/encyclopedia/get_wiki_card_list")
    Object getCategoryCardList(@p1.e0.c("tab_ids") String tabIds, c<? super ResWrapperEntity<CategoryDetailsEncyEntity>> continuation);

    /**
     * All three category levels are always sent as primitive ints, so a level cannot be left out.
     */
    @e
    @m("/v10/home/get_category_list")
    Object getCategoryList(@p1.e0.c("level1") int level1, @p1.e0.c("level2") int level2, @p1.e0.c("level3") int level3, c<? super ResWrapperEntity<CategoryDetailsListEntity>> continuation);

    /**
     * Paging uses int cur_page and page_limit; coordinates and city names are sent as strings.
     */
    @e
    @m("/v10/home/get_channel_feed_list")
    Object getChannelFeedList(@p1.e0.c("gid") String gid, @p1.e0.c("mt_uid") String mtUid, @p1.e0.c("site_id") String siteId, @p1.e0.c("tab_id") String tabId, @p1.e0.c("city_name") String cityName, @p1.e0.c("latitude") String latitude, @p1.e0.c("longitude") String longitude, @p1.e0.c("cur_page") int curPage, @p1.e0.c("page_limit") int pageLimit, c<? super ResWrapperEntity<CardFeedEntity>> continuation);

    @e
    @m("/v10/home/get_channel_tab_list")
    Object getChannelSubTabList(@p1.e0.c("gid") String gid, @p1.e0.c("mt_uid") String mtUid, @p1.e0.c("tab_id") String tabId, @p1.e0.c("city_name") String cityName, @p1.e0.c("latitude") String latitude, @p1.e0.c("longitude") String longitude, c<? super ResWrapperEntity<CategoryDetailsListEntity>> continuation);

    /**
     * now_city and switch_city are separate fields, and both are sent on every search.
     */
    @e
    @m("/v20/search/get_search_list")
    Object getSearchList(@p1.e0.c("keyword") String keyword, @p1.e0.c("mt_uid") String mtUid, @p1.e0.c("type") int type, @p1.e0.c("cur_page") int curPage, @p1.e0.c("page_limit") int pageLimit, @p1.e0.c("latitude") String latitude, @p1.e0.c("longitude") String longitude, @p1.e0.c("now_city") String nowCity, @p1.e0.c("switch_city") String switchCity, c<? super ResWrapperEntity<SearchResultListEntity>> continuation);

    @e
    @m("/v20/search/get_nav_list")
    Object getSearchNav(@p1.e0.c("keyword") String keyword, @p1.e0.c("latitude") String latitude, @p1.e0.c("longitude") String longitude, @p1.e0.c("now_city") String nowCity, @p1.e0.c("switch_city") String switchCity, c<? super ResWrapperEntity<List<SearchResultTabEntity>>> continuation);

    /**
     * The only call with no fields; it also lacks the annotation that every other method carries.
     */
    @m("/v10/search/get_search_square_list")
    Object getSearchSquare(c<? super ResWrapperEntity<List<SearchHisEntity>>> continuation);

    /**
     * Here cur_page and page_limit are strings, unlike the int paging fields elsewhere, so callers
     * pass them as text.
     */
    @e
    @m("/v10/search/get_search_suggest_list")
    Object getSearchSuggest(@p1.e0.c("keyword") String keyword, @p1.e0.c("cur_page") String curPage, @p1.e0.c("page_limit") String pageLimit, c<? super ResWrapperEntity<AssociationalWordEntity>> continuation);
}
