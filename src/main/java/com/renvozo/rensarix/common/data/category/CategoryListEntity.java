/*
 * Keeps a list of CategoryEntity tabs and an index, curSelect, in step with the entries'
 * isSelected flags. Call init first so that entry 0, which matches curSelect's default of 0, is
 * flagged; select then moves the flag and the index together.
 */
package com.renvozo.rensarix.common.data.category;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * 处理 <CategoryEntity> 数据
 */
public final class CategoryListEntity {

    public int curSelect;

    @NotNull
    public final List<CategoryEntity> tab_list;

    public CategoryListEntity(@NotNull List<CategoryEntity> tab_list) {
        Intrinsics.checkNotNullParameter(tab_list, "tab_list");
        this.tab_list = tab_list;
    }

    public final int getCurSelect() {
        return curSelect;
    }

    @NotNull
    public final List<CategoryEntity> getTab_list() {
        return tab_list;
    }

    @Nullable
    public final CategoryEntity getSelectData() {
        return (tab_list == null || tab_list.isEmpty()) ? null : tab_list.get(curSelect);
    }

    public final void init() {
        if (!(tab_list == null || tab_list.isEmpty())) {
            tab_list.get(0).setSelected(true);
        }
    }

    /**
     * Example: from curSelect 0, select(2) unflags entry 0, flags entry 2 and sets curSelect to 2;
     * selecting the current index leaves that entry flagged.
     */
    public final void select(int pos) {
        tab_list.get(this.curSelect).setSelected(false);
        tab_list.get(pos).setSelected(true);
        this.curSelect = pos;
    }

    public final void setCurSelect(int curSelect) {
        this.curSelect = curSelect;
    }

}
