/*
 * Supplies the tab strip with one text title per FacePartTabBean and a dot indicator. Each title's
 * label is picked from TAB_NAMES by the tab's type, and its width is the fixed itemWidth. Its
 * click is wired to a TabClickListener that holds this adapter and the tab's index.
 */
package app.medical.beauty.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.common.magicindicator.buildins.commonnavigator.indicators.DotPagerIndicator;
import com.renvozo.library.medical.medical.fragment.MedicalBeautyMenuFragment;

import app.common.util.CommonUtils;
import app.lib.medical.beauty.feature.R;
import app.lib.medical.common.base.indicator.buildins.commonnavigator.abs.PagerIndicator;
import app.library.medical.beauty.common.indicator.builtins.navigator.adapter.TabAdapterBase;

import java.util.List;

public final class TabNavigatorAdapter extends TabAdapterBase {
    public final MedicalBeautyMenuFragment fragment;
    public final List<FacePartTabBean> tabList;
    /**
     * Both sizes are converted from dp to pixels once, when the adapter is created. itemWidth is
     * kept as a float but truncated to int when a title is laid out.
     */
    public float itemWidth = CommonUtils.dpToPixelInt(50.0f);
    public int padding = CommonUtils.dpToPixelInt(3.0f);
    /** The tab names by tab type 1 to 7 (brow, eye, outline, nose, skin, mouth, hair). */
    private static final int[] TAB_NAMES = {R.string.medical_face_part_brow, R.string.medical_face_part_eye,
            R.string.medical_face_part_outline, R.string.medical_face_part_nose, R.string.medical_face_part_skin,
            R.string.medical_face_part_mouth, R.string.medical_face_part_hair};

    public TabNavigatorAdapter(MedicalBeautyMenuFragment medicalBeautyMenuFragment, List<FacePartTabBean> list) {
        this.fragment = medicalBeautyMenuFragment;
        this.tabList = list;
    }

    @Override
    public int getCount() {
        // The count follows the list passed in, whose reference the adapter keeps rather than
        // copying it.
        return tabList.size();
    }

    /**
     * A title of itemWidth with the tab's part name; a click goes to TabClickListener.
     */
    @Override
    public View getTitleView(Context context, int index) {
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, 0, padding, 0);
        // Example: type 4 reads TAB_NAMES[3], while type 0 or 8 fails the range check and gets
        // TAB_NAMES[0].
        int tabType = tabList.get(index).getTabType();
        // Another type falls back to the brow name, as the consult parameter's tab names do.
        title.setText(tabType >= 1 && tabType <= TAB_NAMES.length ? TAB_NAMES[tabType - 1] : TAB_NAMES[0]);
        // Each title has a fixed width of itemWidth and matches the strip's height.
        title.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        title.setOnClickListener(new TabClickListener(this, index));
        return title;
    }

    @Override
    public PagerIndicator getIndicator(Context context) {
        return new DotPagerIndicator(context, null);
    }
}
