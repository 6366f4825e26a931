/*
 * Holds a user's answer to the result-feedback question: whether the result matched, which options
 * were chosen, and any free text. It exposes these in the forms a report needs: content() gives
 * the free text, feed_type() gives the chosen options as one comma-joined string, and is_conform()
 * gives the match flag as 1 or 2.
 */
package com.renvozo.youyanvirtualmirror.data.report;

import androidx.annotation.Keep;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

@Keep
public final class QuestionCallbackEntity {
    public String title = "问题反馈";
    public String desc = "本次测试结果是否符合你的实际情况？";
    public boolean isConform = true;
    public final List<String> allOption = new ArrayList();
    public List<String> selectedOption = new ArrayList();
    public String extraDesc = "";

    public QuestionCallbackEntity() {
    }

    public final String content() {
        return this.extraDesc;
    }

    /**
     * A null or empty selection returns "". Otherwise each option is followed by a comma and the
     * final comma is removed, e.g. ["a","b"] builds "a,b," and returns "a,b". A null element
     * appends the text null.
     */
    public final String feed_type() {
        if (this.selectedOption == null || this.selectedOption.isEmpty()) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = this.selectedOption.iterator();

            while(iterator.hasNext()) {
                Object element = iterator.next();
                String option = (String)element;
                builder.append(option).append(",");
            }

            // drop the trailing separator
            if (builder.length() > 0 && ",".equals(String.valueOf(StringsKt.last(builder)))) {
                builder.deleteCharAt(StringsKt.getLastIndex(builder));
            }

            return builder.toString();
        }
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getExtraDesc() {
        return this.extraDesc;
    }

    public final List<String> getSelectedOption() {
        return this.selectedOption;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Maps true to 1 and false to 2, so this method never returns 0.
     */
    public final int is_conform() {
        return this.isConform ? 1 : 2;
    }

    public final boolean isConform() {
        return this.isConform;
    }

    public final void setConform(boolean isConform) {
        this.isConform = isConform;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setExtraDesc(String extraDesc) {
        this.extraDesc = extraDesc;
    }

    public final void setSelectedOption(List<String> selectedOption) {
        this.selectedOption = selectedOption;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
