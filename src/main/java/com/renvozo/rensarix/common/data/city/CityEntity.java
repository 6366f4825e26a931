/*
 * Holds one area name and can build a styled copy of it in which the first occurrence of a search
 * text is shown in pink. styledName stays null until setStyledText or setStyledName runs. Each
 * setStyledText call builds a fresh builder from area_name, so highlights from earlier searches do
 * not pile up.
 */
package com.renvozo.rensarix.common.data.city;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class CityEntity {

    public final String area_name;

    /**
     * Null until set; callers of getStyledName must handle that.
     */
    public SpannableStringBuilder styledName;

    public CityEntity(String area_name) {
        Intrinsics.checkNotNullParameter(area_name, "area_name");
        this.area_name = area_name;
    }

    public final String getArea_name() {
        return area_name;
    }


    public final SpannableStringBuilder getStyledName() {
        return this.styledName;
    }

    public final void setStyledName(SpannableStringBuilder spannableStringBuilder) {
        this.styledName = spannableStringBuilder;
    }

    public final void setStyledText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        String orgString = this.area_name;
        SpannableStringBuilder builder = new SpannableStringBuilder(orgString);
        try {
            // Worked example: for area name "Riverside" and text "side", indexOf gives 5 and
            // endIndex 9, so characters 5 to 8 turn pink. When text is absent, indexOf returns -1,
            // setSpan rejects the negative start, and the catch below keeps the plain copy.
            int startIndex = orgString.indexOf(text);
            int endIndex = startIndex + text.length();
            String pink = "#ff5289";
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(pink));
            builder.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // text not found in the name: keep it unstyled
        }
        // Assigned after the try, so styledName gets a builder whether or not a span was added.
        this.styledName = builder;
    }

}
