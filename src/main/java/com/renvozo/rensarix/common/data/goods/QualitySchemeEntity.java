/*
 * Carries one quality scheme: id, name, labels, a price range kept as two strings, recommendation
 * text, two jump URLs, a hot value and a product list. Fields start as empty strings or empty
 * lists, and setters reject null through Kotlin checks. Because the fields are public, they can
 * still be set directly around those checks. getPriceRange turns the two prices into one display
 * string. getSimpleScheme copies every field into a new QualitySchemeSimpleEntity.
 */
package com.renvozo.rensarix.common.data.goods;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.renvozo.rensarix.common.data.card.CardQualityAllProductEntity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

@Keep
public class QualitySchemeEntity {
    public String scheme_id = "";
    public String scheme_name = "";
    /**
     * EmptyList.INSTANCE is one read-only list shared by every instance. Replace it through the
     * setter rather than adding to it.
     */
    public List<String> effect_labels = EmptyList.INSTANCE;
    public String min_current_price = "";
    public String max_current_price = "";
    public String recommend_reason = "";
    public String jump_url_top = "";
    public String jump_url_bottom = "";
    public String hot = "";
    public List<String> selected_standard_labels = EmptyList.INSTANCE;
    /**
     * Unlike the two label lists, this default is a separate mutable ArrayList for each instance.
     */
    public List<CardQualityAllProductEntity> spu_list = new ArrayList();


    public final List<String> getEffect_labels() {
        return effect_labels;
    }

    public final String getHot() {
        return hot;
    }

    public final String getJump_url_bottom() {
        return jump_url_bottom;
    }

    public final String getJump_url_top() {
        return jump_url_top;
    }

    public final String getMax_current_price() {
        return max_current_price;
    }

    public final String getMin_current_price() {
        return min_current_price;
    }

    /**
     * Returns "" when both prices are empty. When only one price is set, or both are the same
     * string, it returns that price after a ¥ sign. Otherwise it returns the two prices joined by
     * a dash; for example, min "99" and max "199" give "¥99-199".
     */
    public final String getPriceRange() {
        // TextUtils.isEmpty treats null like "", so a null price takes the same branches as an
        // empty one.
        if (TextUtils.isEmpty(this.min_current_price) && TextUtils.isEmpty(this.max_current_price)) {
            return "";
        }
        if (TextUtils.isEmpty(this.min_current_price) && (!TextUtils.isEmpty(this.max_current_price))) {
            return "\u00a5" + this.max_current_price;
        }
        if ((!TextUtils.isEmpty(this.min_current_price)) && TextUtils.isEmpty(this.max_current_price)) {
            return "\u00a5" + this.min_current_price;
        }
        // Both prices are non-empty here. The comparison is on text, not number, so "99" and
        // "99.0" still come out as a range "¥99-99.0".
        if (Intrinsics.areEqual(this.min_current_price, this.max_current_price)) {
            return "\u00a5" + this.min_current_price;
        }
        return "\u00a5" + this.min_current_price + "-" + this.max_current_price;
    }

    public final String getRecommend_reason() {
        return recommend_reason;
    }

    public final String getScheme_id() {
        return scheme_id;
    }

    public final String getScheme_name() {
        return scheme_name;
    }

    public final List<String> getSelected_standard_labels() {
        return selected_standard_labels;
    }

    /**
     * Copies references, not contents: the new object shares the same effect_labels,
     * selected_standard_labels and spu_list instances. A change made to one of those lists through
     * either object shows in both.
     */
    public final QualitySchemeSimpleEntity getSimpleScheme() {
        QualitySchemeSimpleEntity qualitySchemeSimpleEntity = new QualitySchemeSimpleEntity();
        qualitySchemeSimpleEntity.setScheme_id(this.scheme_id);
        qualitySchemeSimpleEntity.setScheme_name(this.scheme_name);
        qualitySchemeSimpleEntity.setEffect_labels(this.effect_labels);
        qualitySchemeSimpleEntity.setMin_current_price(this.min_current_price);
        qualitySchemeSimpleEntity.setMax_current_price(this.max_current_price);
        qualitySchemeSimpleEntity.setRecommend_reason(this.recommend_reason);
        qualitySchemeSimpleEntity.setJump_url_top(this.jump_url_top);
        qualitySchemeSimpleEntity.setJump_url_bottom(this.jump_url_bottom);
        qualitySchemeSimpleEntity.setHot(this.hot);
        qualitySchemeSimpleEntity.setSelected_standard_labels(this.selected_standard_labels);
        qualitySchemeSimpleEntity.setSpu_list(this.spu_list);
        return qualitySchemeSimpleEntity;
    }

    public final List<CardQualityAllProductEntity> getSpu_list() {
        return spu_list;
    }


    /**
     * Each setter here runs a Kotlin null check that throws before the field changes, so a null
     * argument never replaces the current value.
     */
    public final void setEffect_labels(List<String> effect_labels) {
        Intrinsics.checkNotNullParameter(effect_labels, "<set-?>");
        this.effect_labels = effect_labels;
    }

    public final void setHot(String hot) {
        Intrinsics.checkNotNullParameter(hot, "<set-?>");
        this.hot = hot;
    }

    public final void setJump_url_bottom(String jump_url_bottom) {
        Intrinsics.checkNotNullParameter(jump_url_bottom, "<set-?>");
        this.jump_url_bottom = jump_url_bottom;
    }

    public final void setJump_url_top(String jump_url_top) {
        Intrinsics.checkNotNullParameter(jump_url_top, "<set-?>");
        this.jump_url_top = jump_url_top;
    }

    public final void setMax_current_price(String max_current_price) {
        Intrinsics.checkNotNullParameter(max_current_price, "<set-?>");
        this.max_current_price = max_current_price;
    }

    public final void setMin_current_price(String min_current_price) {
        Intrinsics.checkNotNullParameter(min_current_price, "<set-?>");
        this.min_current_price = min_current_price;
    }

    public final void setRecommend_reason(String recommend_reason) {
        Intrinsics.checkNotNullParameter(recommend_reason, "<set-?>");
        this.recommend_reason = recommend_reason;
    }

    public final void setScheme_id(String scheme_id) {
        Intrinsics.checkNotNullParameter(scheme_id, "<set-?>");
        this.scheme_id = scheme_id;
    }

    public final void setScheme_name(String scheme_name) {
        Intrinsics.checkNotNullParameter(scheme_name, "<set-?>");
        this.scheme_name = scheme_name;
    }

    public final void setSelected_standard_labels(List<String> selected_standard_labels) {
        Intrinsics.checkNotNullParameter(selected_standard_labels, "<set-?>");
        this.selected_standard_labels = selected_standard_labels;
    }

    public final void setSpu_list(List<CardQualityAllProductEntity> spu_list) {
        Intrinsics.checkNotNullParameter(spu_list, "<set-?>");
        this.spu_list = spu_list;
    }
}
