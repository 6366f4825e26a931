/*
 * Card payload holding a title and a list of Content entries, both non-null after construction.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.EmptyList;

@Keep
public final class AutoTalkIMMessage extends BaseCardMessage {
    public String title = "";

    /**
     * Defaults to Kotlin's shared read-only empty list, so adding to it throws; replace it through
     * setTag instead.
     */
    public List<Content> tag = EmptyList.INSTANCE;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final List<Content> getTag() {
        return this.tag;
    }

    public final void setTag(List<Content> tag) {
        Intrinsics.checkNotNullParameter(tag, "<set-?>");
        this.tag = tag;
    }
}
