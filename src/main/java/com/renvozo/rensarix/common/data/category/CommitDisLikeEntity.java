/*
 * Bundles an ImageView with a tab_id, a type string and a position, so a handler can reach both
 * the view and its item. The view, tab_id and type are final and null-checked at construction.
 * Only pos can change afterwards, through setPos or the public field.
 */
package com.renvozo.rensarix.common.data.category;

import android.widget.ImageView;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/***
 * 不喜欢按钮实体类
 */

@Keep
public final class CommitDisLikeEntity {

    @NotNull
    public final ImageView view;

    @NotNull
    public final String tab_id;

    @NotNull
    public final String type;

    public int pos;

    public CommitDisLikeEntity(@NotNull ImageView view, @NotNull String tab_id, @NotNull String type, int pos) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(tab_id, "tab_id");
        Intrinsics.checkNotNullParameter(type, "type");
        this.view = view;
        this.tab_id = tab_id;
        this.type = type;
        this.pos = pos;
    }

    public final int getPos() {
        return this.pos;
    }

    @NotNull
    public final String getTab_id() {
        return this.tab_id;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }

    @NotNull
    public final ImageView getView() {
        return this.view;
    }

    public final void setPos(int pos) {
        this.pos = pos;
    }

}
