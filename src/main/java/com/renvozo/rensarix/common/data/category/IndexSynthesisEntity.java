/*
 * Groups five lists into one object: banners, window entries held in button_list, two lists of
 * feed tabs and a list of category tabs. The constructor and setters reject a null list but not
 * null elements, and an empty list is accepted. Getters return the stored list itself, so a change
 * a caller makes to a returned list is seen by every later reader. Setters replace a list
 * wholesale rather than merging into it.
 */
package com.renvozo.rensarix.common.data.category;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/*** 首页信息聚合
 *   Banner、活动、大分类、全部分类 */

@Keep
public final class IndexSynthesisEntity {

    /**
     * This class does not implement Serializable, and neither does IndexBannerEntity, unlike the
     * other three element types it holds.
     */
    @NotNull
    public List<IndexBannerEntity> banner_list;

    @NotNull
    public List<IndexWindowEntity> button_list;

    /**
     * all_feed_tab_list and show_feed_tab_list share the element type IndexFeedTabEntity, and
     * nothing here relates them. If the same instance sits in both, a setSelected on it shows
     * through both lists.
     */
    @NotNull
    public List<IndexFeedTabEntity> all_feed_tab_list;

    @NotNull
    public List<IndexFeedTabEntity> show_feed_tab_list;

    @NotNull
    public List<IndexCategoryEntity> table_list;

    /**
     * Argument order follows the field order: banners, buttons, all feed tabs, shown feed tabs,
     * then category tabs.
     */
    public IndexSynthesisEntity(@NotNull List<IndexBannerEntity> banner_list, @NotNull List<IndexWindowEntity> button_list,
                                @NotNull List<IndexFeedTabEntity> all_feed_tab_list,
                                @NotNull List<IndexFeedTabEntity> show_feed_tab_list,
                                @NotNull List<IndexCategoryEntity> table_list) {
        Intrinsics.checkNotNullParameter(banner_list, "banner_list");
        Intrinsics.checkNotNullParameter(button_list, "button_list");
        Intrinsics.checkNotNullParameter(all_feed_tab_list, "all_feed_tab_list");
        Intrinsics.checkNotNullParameter(show_feed_tab_list, "show_feed_tab_list");
        Intrinsics.checkNotNullParameter(table_list, "table_list");
        this.banner_list = banner_list;
        this.button_list = button_list;
        this.all_feed_tab_list = all_feed_tab_list;
        this.show_feed_tab_list = show_feed_tab_list;
        this.table_list = table_list;
    }

    @NotNull
    public final List<IndexFeedTabEntity> getAll_feed_tab_list() {
        return this.all_feed_tab_list;
    }

    @NotNull
    public final List<IndexBannerEntity> getBanner_list() {
        return this.banner_list;
    }

    @NotNull
    public final List<IndexWindowEntity> getButton_list() {
        return this.button_list;
    }

    @NotNull
    public final List<IndexFeedTabEntity> getShow_feed_tab_list() {
        return this.show_feed_tab_list;
    }

    @NotNull
    public final List<IndexCategoryEntity> getTable_list() {
        return this.table_list;
    }

    public final void setAll_feed_tab_list(@NotNull List<IndexFeedTabEntity> all_feed_tab_list) {
        Intrinsics.checkNotNullParameter(all_feed_tab_list, "<set-?>");
        this.all_feed_tab_list = all_feed_tab_list;
    }

    public final void setBanner_list(@NotNull List<IndexBannerEntity> banner_list) {
        Intrinsics.checkNotNullParameter(banner_list, "<set-?>");
        this.banner_list = banner_list;
    }

    public final void setButton_list(@NotNull List<IndexWindowEntity> button_list) {
        Intrinsics.checkNotNullParameter(button_list, "<set-?>");
        this.button_list = button_list;
    }

    public final void setShow_feed_tab_list(@NotNull List<IndexFeedTabEntity> show_feed_tab_list) {
        Intrinsics.checkNotNullParameter(show_feed_tab_list, "<set-?>");
        this.show_feed_tab_list = show_feed_tab_list;
    }

    public final void setTable_list(@NotNull List<IndexCategoryEntity> table_list) {
        Intrinsics.checkNotNullParameter(table_list, "<set-?>");
        this.table_list = table_list;
    }

}
