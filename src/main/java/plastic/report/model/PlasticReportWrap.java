/*
 * Immutable pair of a tab list and a fragment list, compared, hashed and printed by both. Both
 * lists are null-checked and stored as given, without copying. The printed labels tabList and
 * fragmentList match the names in the constructor checks rather than the field names.
 */
package plastic.report.model;

import androidx.fragment.app.Fragment;

import com.renvozo.youyanvirtualmirror.ui.report.controller.SkinTab;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PlasticReportWrap {

    public final List<SkinTab> tabs;
    public final List<Fragment> fragments;

    public PlasticReportWrap(List<SkinTab> tabs, List<? extends Fragment> fragments) {
        Intrinsics.checkNotNullParameter(tabs, "tabList");
        Intrinsics.checkNotNullParameter(fragments, "fragmentList");
        this.tabs = tabs;
        // The unchecked cast only changes the static type; the same list object is kept.
        this.fragments = (List<Fragment>) fragments;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PlasticReportWrap) {
                PlasticReportWrap that = (PlasticReportWrap) other;
                if (Intrinsics.areEqual(this.tabs, that.tabs) && Intrinsics.areEqual(this.fragments, that.fragments))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        List<SkinTab> list = this.tabs;
        int i2 = list != null ? list.hashCode() : 0;
        List<Fragment> list2 = this.fragments;
        if (list2 != null) {
            i = list2.hashCode();
        }
        // The hash is 31 times the tabs hash plus the fragments hash; for example, hashes 2 and 5
        // give 67. The null branches cannot fire after a successful construction.
        return (i2 * 31) + i;
    }

    @Override
    public String toString() {
        StringBuilder origin = new StringBuilder();
        origin.append("PlasticReportWrap(tabList=");
        origin.append(this.tabs);
        origin.append(", fragmentList=");
        origin.append(this.fragments);
        origin.append(")");
        return origin.toString();
    }
}
