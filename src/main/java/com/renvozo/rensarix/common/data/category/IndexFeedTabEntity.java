/*
 * Serializable, mutable feed tab that can nest further tabs through children and carries its own
 * isSelected flag. Besides the full constructor, a second one takes a defaults mask so isSelected
 * can be omitted and fall back to false; every other argument is passed through as given. Strings
 * are null-checked in both constructors and in the setters, but tab_id, children and the flag are
 * not.
 */
package com.renvozo.rensarix.common.data.category;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * 首页 feed 分类的数据
 */
@Keep
public final class IndexFeedTabEntity implements Serializable {

    public int tab_id;

    @NotNull
    public String icon;

    @NotNull
    public String tab_name;

    /**
     * children_ids is a plain string stored alongside children; nothing here keeps the two
     * consistent, so updating one leaves the other unchanged.
     */
    @NotNull
    public String children_ids;

    /**
     * Serializing the entity also serializes this list and every nested tab, which requires the
     * concrete List implementation to be serializable.
     */
    @Nullable
    public List<IndexFeedTabEntity> children;

    public boolean isSelected;

    public IndexFeedTabEntity(int tab_id, @NotNull String icon, @NotNull String tab_name, @NotNull String children_ids,
                              @Nullable List<IndexFeedTabEntity> children, boolean isSelected) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(tab_name, "tab_name");
        Intrinsics.checkNotNullParameter(children_ids, "children_ids");
        this.tab_id = tab_id;
        this.icon = icon;
        this.tab_name = tab_name;
        this.children_ids = children_ids;
        this.children = children;
        this.isSelected = isSelected;
    }

    // Bit 32 of defaultsMask makes isSelected default to false
    public IndexFeedTabEntity(int tab_id, String icon, String tab_name, String children_ids, List children, boolean isSelected, int defaultsMask, DefaultConstructorMarker defaultsMarker) {
        // Only the 32 bit is tested: a mask of 33 still forces false, while a mask of 1 keeps the
        // passed isSelected. The marker argument is never read.
        this(tab_id, icon, tab_name, children_ids, children, (defaultsMask & 32) != 0 ? false : isSelected);
    }

    @Nullable
    public final List<IndexFeedTabEntity> getChildren() {
        return this.children;
    }

    @NotNull
    public final String getChildren_ids() {
        return this.children_ids;
    }

    @NotNull
    public final String getIcon() {
        return this.icon;
    }

    public final int getTab_id() {
        return this.tab_id;
    }

    @NotNull
    public final String getTab_name() {
        return this.tab_name;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setChildren(@Nullable List<IndexFeedTabEntity> children) {
        this.children = children;
    }

    public final void setChildren_ids(@NotNull String children_ids) {
        Intrinsics.checkNotNullParameter(children_ids, "<set-?>");
        this.children_ids = children_ids;
    }

    public final void setIcon(@NotNull String icon) {
        Intrinsics.checkNotNullParameter(icon, "<set-?>");
        this.icon = icon;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setTab_id(int tab_id) {
        this.tab_id = tab_id;
    }

    public final void setTab_name(@NotNull String tab_name) {
        Intrinsics.checkNotNullParameter(tab_name, "<set-?>");
        this.tab_name = tab_name;
    }

}
