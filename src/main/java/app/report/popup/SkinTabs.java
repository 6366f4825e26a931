/*
 * Holds the fixed, ordered list of skin-problem tabs used by the report popup package.
 */
package app.report.popup;

import com.renvozo.youyanvirtualmirror.ui.report.controller.SkinTab;

import app.animres.StringResourceIds;
import app.common.util2.CommonUtils;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SkinTabs {

    public static final SkinTabs instance = new SkinTabs();

    /**
     * Six tabs in a fixed order, each with SkinTab.DEFAULT_TYPE and wrinkle at index 3. Titles are
     * resolved through CommonUtils only once, when the class is first initialized, and the list is
     * not rebuilt afterwards.
     */
    public static final List<SkinTab> tabs = CollectionsKt.listOf(new SkinTab[]{
            new SkinTab(CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_stain), SkinTab.DEFAULT_TYPE),
            new SkinTab(CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_blackhead), SkinTab.DEFAULT_TYPE),
            new SkinTab(CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_acne), SkinTab.DEFAULT_TYPE),
            new SkinTab(CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_wrinkle), SkinTab.DEFAULT_TYPE),
            new SkinTab(CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_panda_eye), SkinTab.DEFAULT_TYPE),
            new SkinTab(CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_sensitive), SkinTab.DEFAULT_TYPE)
    });

}
