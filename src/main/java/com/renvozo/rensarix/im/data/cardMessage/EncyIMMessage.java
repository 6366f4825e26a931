/*
 * Encyclopedia card payload: an id, a name, a wiki_type code, a URL and several descriptive
 * strings. The four WIKI_TYPE constants cover codes 0 to 3. A new instance has wiki_type -1, so a
 * value that was never set can be told apart from WIKI_TYPE_PROJECT, which is 0, the JVM's default
 * for an int field. The String fields start as "" and their setters throw on null. setWiki_type
 * accepts any int, including values no constant names. The Companion object has no members.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class EncyIMMessage extends BaseCardMessage {

    public static final Companion Companion;

    public static final int WIKI_TYPE_DRUG = 2;

    public static final int WIKI_TYPE_INSTRUMENT = 1;

    public static final int WIKI_TYPE_MATERIAL = 3;

    /**
     * Zero is a real code here, which is why wiki_type defaults to -1 and not to the int default.
     */
    public static final int WIKI_TYPE_PROJECT = 0;

    public String id = "";

    public String name = "";

    /**
     * -1 matches none of the four constants; for example, a card whose type was never set reads
     * -1, not 0, so it is not mistaken for a project.
     */
    public int wiki_type = -1;

    public String wiki_url = "";

    public String brief_introduction = "";

    public String project_type = "";

    public String effect_cycle = "";

    public String price_cycle = "";

    public String operation = "";

    public String apply_range = "";

    static {
        Companion = new Companion(null);
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final int getWiki_type() {
        return this.wiki_type;
    }

    /**
     * No range check, so codes outside 0 to 3 are stored as given.
     */
    public final void setWiki_type(int wiki_type) {
        this.wiki_type = wiki_type;
    }

    public final String getWiki_url() {
        return this.wiki_url;
    }

    public final void setWiki_url(String wiki_url) {
        Intrinsics.checkNotNullParameter(wiki_url, "<set-?>");
        this.wiki_url = wiki_url;
    }

    public final String getBrief_introduction() {
        return this.brief_introduction;
    }

    public final void setBrief_introduction(String brief_introduction) {
        Intrinsics.checkNotNullParameter(brief_introduction, "<set-?>");
        this.brief_introduction = brief_introduction;
    }

    public final String getProject_type() {
        return this.project_type;
    }

    public final void setProject_type(String project_type) {
        Intrinsics.checkNotNullParameter(project_type, "<set-?>");
        this.project_type = project_type;
    }

    public final String getEffect_cycle() {
        return this.effect_cycle;
    }

    public final void setEffect_cycle(String effect_cycle) {
        Intrinsics.checkNotNullParameter(effect_cycle, "<set-?>");
        this.effect_cycle = effect_cycle;
    }

    public final String getPrice_cycle() {
        return this.price_cycle;
    }

    public final void setPrice_cycle(String price_cycle) {
        Intrinsics.checkNotNullParameter(price_cycle, "<set-?>");
        this.price_cycle = price_cycle;
    }

    public final String getOperation() {
        return this.operation;
    }

    public final void setOperation(String operation) {
        Intrinsics.checkNotNullParameter(operation, "<set-?>");
        this.operation = operation;
    }

    public final String getApply_range() {
        return this.apply_range;
    }

    public final void setApply_range(String apply_range) {
        Intrinsics.checkNotNullParameter(apply_range, "<set-?>");
        this.apply_range = apply_range;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Ignores the marker and delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
