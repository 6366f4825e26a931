/*
 * Immutable category node that can nest child categories, plus one mutable isSelected flag used
 * for selection state. The constructor throws if tab_id, tab_name or link is null, while children
 * may be null and level is stored without any range check. CategoryListEntity flips isSelected
 * through setSelected when its current selection changes.
 */
package com.renvozo.rensarix.common.data.category;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * 分类，可含子分类
 * */
@Keep
public final class CategoryEntity {

    public final int level;

    @NotNull
    public final String link;

    /**
     * Null and an empty list both mean the node has no children, so any code walking the tree must
     * handle null before iterating.
     */
    @Nullable
    public final List<CategoryEntity> children;

    @NotNull
    public final String tab_name;

    @NotNull
    public final String tab_id;

    public boolean isSelected;

    public CategoryEntity(@NotNull String tab_id, @NotNull String tab_name, @NotNull String link, int level,
                          @Nullable List<CategoryEntity> children) {
        Intrinsics.checkNotNullParameter(tab_id, "tab_id");
        Intrinsics.checkNotNullParameter(tab_name, "tab_name");
        Intrinsics.checkNotNullParameter(link, "link");
        this.tab_id = tab_id;
        this.tab_name = tab_name;
        this.link = link;
        this.level = level;
        this.children = children;
    }

    @Nullable
    public final List<CategoryEntity> getChildren() {
        return children;
    }

    public final int getLevel() {
        return level;
    }

    @NotNull
    public final String getLink() {
        return link;
    }

    @NotNull
    public final String getTab_id() {
        return tab_id;
    }

    @NotNull
    public final String getTab_name() {
        return tab_name;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean selected) {
        isSelected = selected;
    }

}
