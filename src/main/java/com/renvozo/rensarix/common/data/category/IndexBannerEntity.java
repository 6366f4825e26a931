/*
 * Mutable holder for a banner's id, source_url and target_url strings, kept by @Keep so code
 * shrinking does not remove or rename it. The constructor and each setter throw on null, but the
 * fields are public, so direct assignment bypasses that check.
 */
package com.renvozo.rensarix.common.data.category;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 首页 Banner 数据
 */
@Keep
public final class IndexBannerEntity {

    @NotNull
    public String banner_id;

    @NotNull
    public String source_url;

    @NotNull
    public String target_url;

    /**
     * Arguments come in the order banner_id, source_url, target_url, and all three are required to
     * be non-null.
     */
    public IndexBannerEntity(@NotNull String banner_id, @NotNull String source_url, @NotNull String target_url) {
        Intrinsics.checkNotNullParameter(banner_id, "banner_id");
        Intrinsics.checkNotNullParameter(source_url, "source_url");
        Intrinsics.checkNotNullParameter(target_url, "target_url");
        this.banner_id = banner_id;
        this.source_url = source_url;
        this.target_url = target_url;
    }

    @NotNull
    public final String getBanner_id() {
        return this.banner_id;
    }

    @NotNull
    public final String getSource_url() {
        return this.source_url;
    }

    @NotNull
    public final String getTarget_url() {
        return this.target_url;
    }

    /**
     * Setters only replace the value and do no validation beyond rejecting null.
     */
    public final void setBanner_id(@NotNull String banner_id) {
        Intrinsics.checkNotNullParameter(banner_id, "<set-?>");
        this.banner_id = banner_id;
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
