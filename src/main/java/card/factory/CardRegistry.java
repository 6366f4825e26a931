/*
 * Turns server card JSON into typed card entities and registers the binders that draw them, so a
 * MultiTypeAdapter can show a mixed list of cards. registerItemTypes sets up an adapter.
 * addFeedCards or addListCards then append parsed entities to that adapter's Items, choosing each
 * class by the object's integer card_type, and the two methods accept different sets of types.
 * getPageEntity resolves a tab id, such as one taken from routeTabIds, to a page description held
 * in the static pagesByTab map. It copies that page only when caller parameters must replace the
 * defaults. The two static maps are state shared by every caller.
 */
package card.factory;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvozo.rensarix.common.data.card.CardDiaryEntity;
import com.renvozo.rensarix.common.data.card.CardDiaryOfMechanismEntity;
import com.renvozo.rensarix.common.data.card.CardDoctorEntity;
import com.renvozo.rensarix.common.data.card.CardDoctorOfMechanismEntity;
import com.renvozo.rensarix.common.data.card.CardExperienceEntity;
import com.renvozo.rensarix.common.data.card.CardFeedEntity;
import com.renvozo.rensarix.common.data.card.CardHomeAdvertEntity;
import com.renvozo.rensarix.common.data.card.CardHomeDiaryEntity;
import com.renvozo.rensarix.common.data.card.CardHomeProductEntity;
import com.renvozo.rensarix.common.data.card.CardHomeTalentPostEntity;
import com.renvozo.rensarix.common.data.card.JsonCardListEntity;
import com.renvozo.rensarix.common.data.card.CardMechanismEntity;
import com.renvozo.rensarix.common.data.card.CardPageEntity;
import com.renvozo.rensarix.common.data.card.CardPostEntity;
import com.renvozo.rensarix.common.data.card.CardProductEntity;
import com.renvozo.rensarix.common.data.card.CardQualityAllProductEntity;
import com.renvozo.rensarix.common.data.card.CardQualityProductEntity;
import com.renvozo.rensarix.common.data.card.CardSolutionEntity;
import com.renvozo.rensarix.common.data.card.CardTabEntity;
import com.renvozo.rensarix.common.data.card.CardVerticalProductEntity;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;

import app.common.ui.card.adapter.ChatIdConverter;
import app.common.ui.card.adapter.DiaryCardBinder;
import app.common.ui.card.adapter.DiaryOfMechanismCardBinder;
import app.common.ui.card.adapter.DoctorCardBinder;
import app.common.ui.card.adapter.DoctorOfMechanismCardBinder;
import app.common.ui.card.adapter.MechanismCardBinder;
import app.common.ui.card.adapter.PostCardBinder;
import app.common.ui.card.adapter.ProductCardBinder;
import app.common.ui.card.adapter.QualityAllProductType;
import app.common.ui.card.adapter.QualityProductBinder;
import app.common.ui.card.adapter.SolutionCardBinder;
import app.common.ui.card.adapter.VerticalProductCardBinder;
import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Holds no per-instance state, so all calls go through the single INSTANCE.
 */
public final class CardRegistry {
    public static final CardRegistry INSTANCE = new CardRegistry();

    /**
     * tab_id和页面实体的映射
     */
    public static final Map<String, CardPageEntity> pagesByTab = MapsKt.mapOf(
            new Pair<>("1", new CardPageEntity("机构说", CollectionsKt.listOf(new CardTabEntity("1", "", 2, "", true, true, "数据为空~", new LinkedHashMap<String, String>(), "hospital_post_list_p_access", "")))),
            new Pair<>("4", new CardPageEntity("经验分享", CollectionsKt.listOf(new CardTabEntity("4", "", 2, "", true, true, "数据为空~", new LinkedHashMap<String, String>(), "share_list_page_access", "")))),
            new Pair<>("5", new CardPageEntity("经验分享", CollectionsKt.listOf(new CardTabEntity("5", "", 2, "", true, true, "数据为空~", new LinkedHashMap<String, String>(), "share_list_page_access", ""))))
            );

    // 路由地址和 tab_id 的映射
    public static final Map<String, String> routeTabIds = MapsKt.mapOf(
        new Pair<>("/card/organizaShow", "1"),
        new Pair<>("/card/schemeExperience", "4"),
        new Pair<>("/card/effectExperience", "5")
    );

    static {
        new Gson();
    }


    /**
     * Binds each card entity class to the binder that renders it. Twelve classes are registered,
     * covering card types 1 to 8, 11, 12, 18 and 19 of the parsers below.
     */
    public final void registerItemTypes(Context context, MultiTypeAdapter adapter, BaseItemMultiClickListener clickListener) {
        // A null listener becomes the shared no-op instance, so the two binders that take a
        // listener never receive null.
        if (clickListener == null) {
            clickListener = EmptyMultiClickListener.instance;
        }

        adapter.register(CardProductEntity.class, new ProductCardBinder(context));
        adapter.register(CardMechanismEntity.class, new MechanismCardBinder(context));
        adapter.register(CardDoctorEntity.class, new DoctorCardBinder(context));

        adapter.register(CardDiaryEntity.class, new DiaryCardBinder(context));

        adapter.register(CardVerticalProductEntity.class, new VerticalProductCardBinder(context));
        // Only this binder and the post binder get the click listener. The others are built from
        // context alone or, for the two quality binders, with no arguments.
        adapter.register(CardDiaryOfMechanismEntity.class, new DiaryOfMechanismCardBinder(context, clickListener));
        adapter.register(CardPostEntity.class, new PostCardBinder(context, clickListener));
        adapter.register(CardDoctorOfMechanismEntity.class, new DoctorOfMechanismCardBinder(context));

        adapter.register(CardSolutionEntity.class, new SolutionCardBinder(context));
        // ChatIdConverter is the binder registered for experience cards, type 12.
        adapter.register(CardExperienceEntity.class, new ChatIdConverter(context));

        adapter.register(CardQualityAllProductEntity.class, new QualityAllProductType());
        adapter.register(CardQualityProductEntity.class, new QualityProductBinder());
    }


    /**
     * Appends one entity per recognised card in list order without clearing mData first, so the
     * caller decides whether a page replaces or extends the list. Recognised types are 1 to 8, 13
     * to 16, 18 and 19, and any other card_type is skipped. For example, a list with types 2, 9
     * and 19 adds a CardMechanismEntity and then a CardQualityProductEntity.
     */
    public final void addFeedCards(Items mData, CardFeedEntity cardListEntity) {
        List<JsonObject> list = cardListEntity.getList();
        Iterator iterator = ((Iterable) list).iterator();

        while (iterator.hasNext()) {
            JsonObject jsonObject = (JsonObject) iterator.next();
            // card_type must be present and numeric. A missing key makes get return null, so the
            // call throws and the remaining cards are not added.
            int cardType = jsonObject.get("card_type").getAsInt();
            switch (cardType) {
                case 1:
                    // Each card is serialized back to a string and parsed again into its entity
                    // class, so JSON fields the class does not declare are dropped.
                    CardProductEntity productEntity = GsonUtils.fromJson(jsonObject.toString(), CardProductEntity.class);
                    mData.add(productEntity);
                    break;
                case 2:
                    CardMechanismEntity mechanismEntity = GsonUtils.fromJson(jsonObject.toString(), CardMechanismEntity.class);
                    mData.add(mechanismEntity);
                    break;
                case 3:
                    CardDoctorEntity doctorEntity = GsonUtils.fromJson(jsonObject.toString(), CardDoctorEntity.class);
                    mData.add(doctorEntity);
                    break;
                case 4:
                    CardDiaryEntity diaryEntity = GsonUtils.fromJson(jsonObject.toString(), CardDiaryEntity.class);
                    mData.add(diaryEntity);
                    break;
                case 5:
                    CardVerticalProductEntity verticalProductEntity = GsonUtils.fromJson(jsonObject.toString(),CardVerticalProductEntity.class);
                    mData.add(verticalProductEntity);
                    break;
                case 6:
                    CardDiaryOfMechanismEntity diaryOfMechanismEntity = GsonUtils.fromJson(jsonObject.toString(), CardDiaryOfMechanismEntity.class);
                    mData.add(diaryOfMechanismEntity);
                    break;
                case 7:
                    CardPostEntity postEntity = GsonUtils.fromJson(jsonObject.toString(), CardPostEntity.class);
                    mData.add(postEntity);
                    break;
                case 8:
                    CardDoctorOfMechanismEntity doctorOfMechanismEntity = GsonUtils.fromJson(jsonObject.toString(), CardDoctorOfMechanismEntity.class);
                    mData.add(doctorOfMechanismEntity);
                    break;

                case 13:
                    CardHomeAdvertEntity cardHomeAdvertEntity = GsonUtils.fromJson(jsonObject.toString(), CardHomeAdvertEntity.class);
                    mData.add(cardHomeAdvertEntity);
                    break;
                case 14:
                    CardHomeTalentPostEntity talentPostEntity = GsonUtils.fromJson(jsonObject.toString(), CardHomeTalentPostEntity.class);
                    mData.add(talentPostEntity);
                    break;
                case 15:
                    CardHomeProductEntity homeProductEntity = GsonUtils.fromJson(jsonObject.toString(), CardHomeProductEntity.class);
                    mData.add(homeProductEntity);
                    break;
                case 16:
                    CardHomeDiaryEntity homeDiaryEntity = GsonUtils.fromJson(jsonObject.toString(), CardHomeDiaryEntity.class);
                    mData.add(homeDiaryEntity);
                    break;

                case 18:
                    CardQualityAllProductEntity qualityAllProductEntity = GsonUtils.fromJson(jsonObject.toString(), CardQualityAllProductEntity.class);
                    mData.add(qualityAllProductEntity);
                    break;

                case 19:
                    CardQualityProductEntity cardQualityProductEntity = GsonUtils.fromJson(jsonObject.toString(), CardQualityProductEntity.class);
                    mData.add(cardQualityProductEntity);
                    break;

                // Types this feed parser does not know, such as 9 to 12 and 17, add nothing.
                default:
                    break;
            }
        }
    }

    /**
     * Same parsing as addFeedCards with a different type set: 1 to 8, 11, 12 and 13, while 14 to
     * 19 are skipped here. CardListObserver calls this after clearing the items for a first page.
     */
    public final void addListCards(Items mData, JsonCardListEntity cardListEntity) {
        List<JsonObject> list = cardListEntity.getList();
        Iterator iterator = ((Iterable) list).iterator();

        while (iterator.hasNext()) {
            JsonObject jsonObject = (JsonObject) iterator.next();
            int cardType = jsonObject.get("card_type").getAsInt();
            switch (cardType) {
                case 1:
                    CardProductEntity productEntity = GsonUtils.fromJson(jsonObject.toString(), CardProductEntity.class);
                    mData.add(productEntity);
                    break;
                case 2:
                    CardMechanismEntity mechanismEntity = GsonUtils.fromJson(jsonObject.toString(), CardMechanismEntity.class);
                    mData.add(mechanismEntity);
                    break;
                case 3:
                    CardDoctorEntity doctorEntity = GsonUtils.fromJson(jsonObject.toString(), CardDoctorEntity.class);
                    mData.add(doctorEntity);
                    break;
                case 4:
                    CardDiaryEntity diaryEntity = GsonUtils.fromJson(jsonObject.toString(), CardDiaryEntity.class);
                    mData.add(diaryEntity);
                    break;
                case 5:
                    CardVerticalProductEntity verticalProductEntity = GsonUtils.fromJson(jsonObject.toString(),CardVerticalProductEntity.class);
                    mData.add(verticalProductEntity);
                    break;
                case 6:
                    CardDiaryOfMechanismEntity diaryOfMechanismEntity = GsonUtils.fromJson(jsonObject.toString(), CardDiaryOfMechanismEntity.class);
                    mData.add(diaryOfMechanismEntity);
                    break;
                case 7:
                    CardPostEntity postEntity = GsonUtils.fromJson(jsonObject.toString(), CardPostEntity.class);
                    mData.add(postEntity);
                    break;
                case 8:
                    CardDoctorOfMechanismEntity doctorOfMechanismEntity = GsonUtils.fromJson(jsonObject.toString(), CardDoctorOfMechanismEntity.class);
                    mData.add(doctorOfMechanismEntity);
                    break;
                // Types 11 and 12 are handled only by this list parser.
                case 11:
                    CardSolutionEntity solutionEntity = GsonUtils.fromJson(jsonObject.toString(), CardSolutionEntity.class);
                    mData.add(solutionEntity);
                    break;
                case 12:
                    CardExperienceEntity experienceEntity = GsonUtils.fromJson(jsonObject.toString(), CardExperienceEntity.class);
                    mData.add(experienceEntity);
                    break;
                case 13:
                    CardHomeAdvertEntity cardHomeAdvertEntity = GsonUtils.fromJson(jsonObject.toString(), CardHomeAdvertEntity.class);
                    mData.add(cardHomeAdvertEntity);
                    break;
                default:
                    break;
            }
        }
    }


    public final CardPageEntity getPageEntity(String type, Map<String, String> param) {
        // The entity comes from the static map; a param override goes on a copy, so the shared
        // entity keeps its default params for later callers of the same tab.
        CardPageEntity pageEntity = pagesByTab.get(type);
        // An unknown or null type falls back to tab 1, and the exception below fires only if that
        // key is removed from pagesByTab. param must be non-null, since isEmpty is called on it.
        if (pageEntity == null) {
            pageEntity = pagesByTab.get("1");
            if (pageEntity == null) {
                throw new NullPointerException();
            }
        }

        // 覆盖参数
        if (!param.isEmpty()) {
            // An empty param returns the shared entity with its default params.
            List<CardTabEntity> tabs = new ArrayList<>();
            int size = pageEntity.getTabs().size();
            for(int i = 0; i < size; ++i) {
                CardTabEntity tab = pageEntity.getTabs().get(i);
                // Every tab field is kept except params, which becomes a new LinkedHashMap copied
                // from param. The caller's map replaces the tab's own params rather than merging
                // with them, and later changes to the caller's map do not reach the page.
                tabs.add(new CardTabEntity(tab.getId(), tab.getTab_name(), tab.getColumn_num(), tab.getBg_color(), tab.getHasRefresh(), tab.getShowError(), tab.getEmptyText(), new LinkedHashMap((Map)param), tab.getStat_open(), tab.getOrigin()));
            }
            pageEntity = new CardPageEntity(pageEntity.getTitle(), tabs);
        }
        // Example: getPageEntity("9", empty map) returns the shared tab-1 page. getPageEntity("4",
        // {a=b}) returns a new page with the same title and one tab with id 4 whose params are
        // exactly {a=b}.
        return pageEntity;
    }



}
