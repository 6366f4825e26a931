/*
 * Serializable, mutable record for a window entry, holding the strings event_id, source_url and
 * target_url and an int show_type. The three strings are null-checked in the constructor and in
 * each setter, while show_type accepts any int. IndexSynthesisEntity keeps these entries in its
 * button_list.
 */
package com.renvozo.rensarix.common.data.category;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

/**
 * 首页窗口数据
 */

@Keep
public final class IndexWindowEntity implements Serializable {

    @NotNull
    public String event_id;

    @NotNull
    public String source_url;

    @NotNull
    public String target_url;

    /**
     * No range is enforced on show_type, so interpreting its values is left to the callers.
     */
    public int show_type;

    /**
     * No serialVersionUID is declared, so the runtime computes one from the class shape, and
     * changing the fields alters it.
     */
    public IndexWindowEntity(@NotNull String event_id, @NotNull String source_url, @NotNull String target_url,
                             int show_type) {
        Intrinsics.checkNotNullParameter(event_id, "event_id");
        Intrinsics.checkNotNullParameter(source_url, "source_url");
        Intrinsics.checkNotNullParameter(target_url, "target_url");
        this.event_id = event_id;
        this.source_url = source_url;
        this.target_url = target_url;
        this.show_type = show_type;
    }

    @NotNull
    public final String getEvent_id() {
        return event_id;
    }

    public final int getShow_type() {
        return show_type;
    }

    @NotNull
    public final String getSource_url() {
        return source_url;
    }

    @NotNull
    public final String getTarget_url() {
        return target_url;
    }

    /**
     * The fields are public, so direct assignment skips the null check made here.
     */
    public final void setEvent_id(@NotNull String event_id) {
        Intrinsics.checkNotNullParameter(event_id, "<set-?>");
        this.event_id = event_id;
    }

    public final void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public final void setSource_url(@NotNull String source_url) {
        Intrinsics.checkNotNullParameter(source_url, "<set-?>");
        this.source_url = source_url;
    }

    public final void setTarget_url(@NotNull String target_url) {
        Intrinsics.checkNotNullParameter(target_url, "<set-?>");
        this.target_url = target_url;
    }

}
