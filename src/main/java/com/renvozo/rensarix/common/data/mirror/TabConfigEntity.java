/*
 * An immutable tab configuration holding a title, a label, a URI and a show flag. It is exposed
 * through public final fields and matching getters, with no other logic.
 */
package com.renvozo.rensarix.common.data.mirror;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class TabConfigEntity {
    public final boolean show_tab;
    public final String tab_label;
    public final String tab_title;
    public final String tab_uri;

    /**
     * The three strings are null-checked with Kotlin intrinsics, so a null throws here. show_tab
     * is a primitive and needs no check.
     */
    public TabConfigEntity(String tab_title, String tab_label, String tab_uri, boolean show_tab) {
        Intrinsics.checkNotNullParameter(tab_title, "tab_title");
        Intrinsics.checkNotNullParameter(tab_label, "tab_label");
        Intrinsics.checkNotNullParameter(tab_uri, "tab_uri");
        this.tab_title = tab_title;
        this.tab_label = tab_label;
        this.tab_uri = tab_uri;
        this.show_tab = show_tab;
    }

    public final boolean getShow_tab() {
        return this.show_tab;
    }

    public final String getTab_label() {
        return this.tab_label;
    }

    public final String getTab_title() {
        return this.tab_title;
    }

    public final String getTab_uri() {
        return this.tab_uri;
    }
}
