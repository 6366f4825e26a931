/*
 * An immutable description of an update popup: title, body, button text, a show count, platform
 * and version. These are readable through public final fields or getters, and nothing here decides
 * when or how often the popup appears.
 */
package com.renvozo.rensarix.common.data.mirror;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class UpdatePopup {
    public final String button_text;
    public final String content;
    public final String platform;
    public final int show_number;
    public final String title;
    public final String version;

    /**
     * All five string arguments are null-checked, and a null throws before any field is set, so a
     * built instance never holds a null string. show_number is an unchecked int and may be zero or
     * negative.
     */
    public UpdatePopup(String title, String content, String button_text, int show_number, String platform, String version) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(button_text, "button_text");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(version, "version");
        this.title = title;
        this.content = content;
        this.button_text = button_text;
        this.show_number = show_number;
        this.platform = platform;
        this.version = version;
    }

    public final String getButton_text() {
        return this.button_text;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final int getShow_number() {
        return this.show_number;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getVersion() {
        return this.version;
    }
}
