/*
 * Declares the Retrofit endpoints for search, category and channel feed data. Each method ends
 * with a Continuation, the form a Kotlin suspend function takes in Java, so callers await it from
 * a coroutine and receive the reply wrapped in ResWrapperEntity. Every endpoint is a POST; all but
 * getSearchSquare are form-encoded, each @Field name becoming a form key.
 */
package app.search.api;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.renvozo.rensarix.common.data.card.CardFeedEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.AssociationalWordEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.CategoryDetailsEncyEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.CategoryDetailsListEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.SearchHisEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.SearchResultListEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.SearchResultTabEntity;

import kotlin.coroutines.Continuation;

import java.util.List;


public interface SearchApi {
    /**
     * Sends the tab ids as one string field.
     */
    @FormUrlEncoded
    @POST("/v10/encyclopedia/get_wiki_card_list")
    Object getCategoryCardList(@Field("tab_ids") String tabIds, Continuation<? super ResWrapperEntity<CategoryDetailsEncyEntity>> continuation);

    /**
     * The three category levels go as integer fields.
     */
    @FormUrlEncoded
    @POST("/v10/home/get_category_list")
    Object getCategoryList(@Field("level1") int level1, @Field("level2") int level2, @Field("level3") int level3, Continuation<? super ResWrapperEntity<CategoryDetailsListEntity>> continuation);

    /**
     * Same user, tab and location fields as getChannelSubTabList, plus site_id and the cur_page
     * and page_limit paging fields.
     */
    @FormUrlEncoded
    @POST("/v10/home/get_channel_feed_list")
    Object getChannelFeedList(@Field("gid") String gid, @Field("mt_uid") String mtUid, @Field("site_id") String siteId, @Field("tab_id") String tabId, @Field("city_name") String cityName, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("cur_page") int curPage, @Field("page_limit") int pageLimit, Continuation<? super ResWrapperEntity<CardFeedEntity>> continuation);

    /**
     * Coordinates travel as strings, so their formatting is left to the caller.
     */
    @FormUrlEncoded
    @POST("/v10/home/get_channel_tab_list")
    Object getChannelSubTabList(@Field("gid") String gid, @Field("mt_uid") String mtUid, @Field("tab_id") String tabId, @Field("city_name") String cityName, @Field("latitude") String latitude, @Field("longitude") String longitude, Continuation<? super ResWrapperEntity<CategoryDetailsListEntity>> continuation);

    /**
     * Pages results with cur_page and page_limit and shares the keyword, coordinate and city
     * fields with getSearchNav.
     */
    @FormUrlEncoded
    @POST("/v20/search/get_search_list")
    Object getSearchList(@Field("keyword") String keyword, @Field("mt_uid") String mtUid, @Field("type") int type, @Field("cur_page") int curPage, @Field("page_limit") int pageLimit, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("now_city") String nowCity, @Field("switch_city") String switchCity, Continuation<? super ResWrapperEntity<SearchResultListEntity>> continuation);

    /**
     * Takes the same keyword, coordinate and city fields as getSearchList but no paging, and
     * returns a list of tabs.
     */
    @FormUrlEncoded
    @POST("/v20/search/get_nav_list")
    Object getSearchNav(@Field("keyword") String keyword, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("now_city") String nowCity, @Field("switch_city") String switchCity, Continuation<? super ResWrapperEntity<List<SearchResultTabEntity>>> continuation);

    @POST("/v10/search/get_search_square_list")
    Object getSearchSquare(Continuation<? super ResWrapperEntity<List<SearchHisEntity>>> continuation);

    /**
     * Unlike the other paged calls, cur_page and page_limit are strings here; form encoding sends
     * them as text either way.
     */
    @FormUrlEncoded
    @POST("/v10/search/get_search_suggest_list")
    Object getSearchSuggest(@Field("keyword") String keyword, @Field("cur_page") String curPage, @Field("page_limit") String pageLimit, Continuation<? super ResWrapperEntity<AssociationalWordEntity>> continuation);
}
