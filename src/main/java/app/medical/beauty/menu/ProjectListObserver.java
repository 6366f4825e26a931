/*
 * Reacts to a new scheme list in three steps. It toggles the sub-menu, picks the expanded state of
 * the project item decoration from the list size and screen type, and hands the list to the scheme
 * adapter. A null list and an empty list are treated the same.
 */
package app.medical.beauty.menu;

import com.renvozo.library.medical.medical.fragment.MedicalBeautyProjectFragment;

import app.device.util.ScreenUtil;
import beauty.sublist.SchemeAdapter;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ProjectListObserver implements Observer {
    public final MedicalBeautyProjectFragment fragment;

    public ProjectListObserver(MedicalBeautyProjectFragment medicalBeautyProjectFragment) {
        this.fragment = medicalBeautyProjectFragment;
    }

    @Override
    public void onChanged(Object o) {
        boolean empty;
        List schemes = (List) o;
        MedicalBeautyProjectFragment medicalBeautyProjectFragment = this.fragment;
        if (schemes == null || schemes.isEmpty()) {
            empty = true;
        } else {
            empty = false;
        }
        medicalBeautyProjectFragment.setSubMenuVisible(!empty);
        MedicalBeautyProjectFragment medicalBeautyProjectFragment2 = this.fragment;
        boolean isEmpty = schemes == null || schemes.isEmpty();
        // Worked cases: null or empty expands, and 1 or 2 items on a full-display screen expand.
        // Three or more on a full-display screen collapse, as do 2 or more on any other screen.
        // Exactly 1 on another screen reaches the final branch and expands.
        if (isEmpty || (schemes.size() <= 2 && ScreenUtil.isFullDisplayScreen())) {
            medicalBeautyProjectFragment2.getProjectItemDecoration().setExpanded(true);
        } else if (!schemes.isEmpty() && (schemes.size() > 1 || ScreenUtil.isFullDisplayScreen())) {
            medicalBeautyProjectFragment2.getProjectItemDecoration().setExpanded(false);
        } else {
            medicalBeautyProjectFragment2.getProjectItemDecoration().setExpanded(true);
        }
        SchemeAdapter schemeAdapter = this.fragment.getMAdapter();
        // The adapter receives the list as emitted, null included, and notifyDataSetChanged
        // redraws every row.
        schemeAdapter.setSchemes(schemes);
        schemeAdapter.notifyDataSetChanged();
    }
}
