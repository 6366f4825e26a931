/*
 * Holds three lookup tables from tab type keys to string resource ids, which ProjectTitleAdapter
 * uses to fill the heading row: defaultLabels when the entity has no title, and beforeLabels and
 * afterLabels when its before or after text is empty. All three tables cover the same seven keys,
 * so a tab type found in one is found in all. A key outside them returns null from get, and the
 * adapter then uses no label.
 */
package plastic.report.labels;

import kotlin.collections.MapsKt;

import app.ids.drawable.StringIds;


import java.util.Map;

import kotlin.Pair;

public final class ReportLabels {

    public static final ReportLabels INSTANCE = new ReportLabels();

    /**
     * Built once when the class loads; each Pair maps one tab type to a resource id that
     * Context.getString resolves.
     */
    public static final Map<String, Integer> beforeLabels = MapsKt.mapOf(new Pair[]{
            new Pair("csp_eye", StringIds.ymyy_plastic_report_before_eye),
            new Pair("csp_mouth", StringIds.ymyy_plastic_report_before_mouth),
            new Pair("csp_face",StringIds.ymyy_plastic_report_before_face),
            new Pair("csp_nose", StringIds.ymyy_plastic_report_before_nose),
            new Pair("csp_eyebrow", StringIds.ymyy_plastic_report_before_eyebrow),
            new Pair("csp_skin",StringIds.ymyy_plastic_report_before_skin),
            new Pair("csp_hair", StringIds.ymyy_plastic_report_before_hair)
    });

    public static final Map<String, Integer> afterLabels = MapsKt.mapOf(new Pair[]{
            new Pair("csp_eye",StringIds.ymyy_plastic_report_after_eye),
            new Pair("csp_mouth", StringIds.ymyy_plastic_report_after_mouth),
            new Pair("csp_face", StringIds.ymyy_plastic_report_after_face),
            new Pair("csp_nose", StringIds.ymyy_plastic_report_after_nose),
            new Pair("csp_eyebrow", StringIds.ymyy_plastic_report_after_eyebrow),
            new Pair("csp_skin", StringIds.ymyy_plastic_report_after_skin),
            new Pair("csp_hair", StringIds.ymyy_plastic_report_after_hair)
    });

    /**
     * Read only when the entity's title is empty, unlike the other two tables.
     */
    public static final Map<String, Integer> defaultLabels = MapsKt.mapOf(new Pair[]{
            new Pair("csp_eye", StringIds.ymyy_plastic_report_default_eye),
            new Pair("csp_mouth", StringIds.ymyy_plastic_report_default_mouth),
            new Pair("csp_face", StringIds.ymyy_plastic_report_default_face),
            new Pair("csp_nose", StringIds.ymyy_plastic_report_default_nose),
            new Pair("csp_eyebrow", StringIds.ymyy_plastic_report_default_eyebrow),
            new Pair("csp_skin", StringIds.ymyy_plastic_report_default_skin),
            new Pair("csp_hair", StringIds.ymyy_plastic_report_default_hair)
    });
}
