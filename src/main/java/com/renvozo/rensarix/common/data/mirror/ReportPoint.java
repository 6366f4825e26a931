/*
 * An immutable report record whose only behaviour is track(). It flattens its four fields into a
 * string map and sends that map with the report_page_impression event through
 * CommonUtils.trackEventParams.
 */
package com.renvozo.rensarix.common.data.mirror;

import androidx.annotation.Keep;

import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

@Keep
public final class ReportPoint {
    public final String content;
    public final String picId;
    public final int reportId;
    public final String type;

    /**
     * type and picId are checked by Kotlin intrinsics and throw on null. content may be null and
     * reportId may be any int.
     */
    public ReportPoint(int reportId, String type, String content, String picId) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(picId, "");
        this.reportId = reportId;
        this.type = type;
        this.content = content;
        this.picId = picId;
    }

    private final HashMap<String, String> toParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        int reportId = this.reportId;
        // The same substitute value replaces a reportId of zero or less and a null content, so ids
        // such as 0 and -5 are never formatted as digits.
        hashMap.put("", reportId <= 0 ? "" : String.valueOf(reportId));
        hashMap.put("", this.type);
        String content = this.content;
        hashMap.put("", content != null ? content : "");
        hashMap.put("", this.picId);
        return hashMap;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getPicId() {
        return this.picId;
    }

    public final int getReportId() {
        return this.reportId;
    }

    public final String getType() {
        return this.type;
    }

    public final void track() {
        CommonUtils.trackEventParams("report_page_impression", toParams());
    }
}
