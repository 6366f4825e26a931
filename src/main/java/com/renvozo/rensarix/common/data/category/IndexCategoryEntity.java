/*
 * Serializable, fully mutable record for one category tab: the ints tab_id, level, deep and
 * is_recommend, plus the strings bubble, bubble_text, link, tab_name and icon. Only the five
 * strings are null-checked, in the constructor and in their setters; the int fields accept any
 * value. It implements Serializable without declaring a serialVersionUID, so the runtime derives
 * one from the class shape. Adding, removing or retyping fields therefore changes the serialized
 * form.
 */
package com.renvozo.rensarix.common.data.category;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

/**
 * Home页的分类列表
 */

@Keep
public final class IndexCategoryEntity implements Serializable {

    /**
     * Unlike CategoryEntity, whose tab_id is a String, this tab_id is an int, so ids from the two
     * types cannot be compared without conversion.
     */
    public int tab_id;

    public int level;

    public int deep;

    @NotNull
    public String bubble;

    @NotNull
    public String bubble_text;

    @NotNull
    public String link;

    @NotNull
    public String tab_name;

    public int is_recommend;

    @NotNull
    public String icon;

    /**
     * Parameters mix ints and strings in a fixed order: tab_id, level, deep, then bubble,
     * bubble_text, link, tab_name, then is_recommend, then icon. Swapping two adjacent strings
     * still compiles.
     */
    public IndexCategoryEntity(int tab_id, int level, int deep, @NotNull String bubble, @NotNull String bubble_text,
                               @NotNull String link, @NotNull String tab_name, int is_recommend, @NotNull String icon) {
        Intrinsics.checkNotNullParameter(bubble, "bubble");
        Intrinsics.checkNotNullParameter(bubble_text, "bubble_text");
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(tab_name, "tab_name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.tab_id = tab_id;
        this.level = level;
        this.deep = deep;
        this.bubble = bubble;
        this.bubble_text = bubble_text;
        this.link = link;
        this.tab_name = tab_name;
        this.is_recommend = is_recommend;
        this.icon = icon;
    }

    public final int getLevel() {
        return level;
    }

    public final int getTab_id() {
        return tab_id;
    }

    /**
     * The accessors for is_recommend are is_recommend() and set_recommend(int), not the get/set
     * pattern used by the other fields, so code searching for getIs_recommend will not find them.
     */
    public final int is_recommend() {
        return is_recommend;
    }

    @NotNull
    public final String getBubble() {
        return bubble;
    }

    @NotNull
    public final String getBubble_text() {
        return bubble_text;
    }

    public final int getDeep() {
        return deep;
    }

    @NotNull
    public final String getIcon() {
        return icon;
    }

    @NotNull
    public final String getLink() {
        return link;
    }

    @NotNull
    public final String getTab_name() {
        return tab_name;
    }

    public final void setBubble(@NotNull String bubble) {
        Intrinsics.checkNotNullParameter(bubble, "<set-?>");
        this.bubble = bubble;
    }

    public final void setBubble_text(@NotNull String bubble_text) {
        Intrinsics.checkNotNullParameter(bubble_text, "<set-?>");
        this.bubble_text = bubble_text;
    }

    public final void setDeep(int deep) {
        this.deep = deep;
    }

    public final void setIcon(@NotNull String icon) {
        Intrinsics.checkNotNullParameter(icon, "<set-?>");
        this.icon = icon;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setLink(@NotNull String link) {
        Intrinsics.checkNotNullParameter(link, "<set-?>");
        this.link = link;
    }

    public final void setTab_id(int tab_id) {
        this.tab_id = tab_id;
    }

    public final void setTab_name(@NotNull String tab_name) {
        Intrinsics.checkNotNullParameter(tab_name, "<set-?>");
        this.tab_name = tab_name;
    }

    public final void set_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

}
