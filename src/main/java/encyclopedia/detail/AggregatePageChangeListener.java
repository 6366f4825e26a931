/*
 * Records an analytics event the first time each page of the encyclopedia aggregate pager is
 * shown, tagging it with that page's type and ID. The types and ids arrays are indexed by page
 * position, so both need an entry for every page.
 */
package encyclopedia.detail;

import androidx.viewpager.widget.ViewPager;

import app.common.util2.CommonUtils;

import com.renvozo.rensarix.mainpage.ui.encyclopedias.view.EncyclopediasActivity;

import java.util.HashMap;

public final class AggregatePageChangeListener implements ViewPager.OnPageChangeListener {
    public final EncyclopediasActivity activity;
    public final String[] types;
    public final Integer[] ids;

    public AggregatePageChangeListener(EncyclopediasActivity encyclopediasActivity, String[] types, Integer[] ids) {
        this.activity = encyclopediasActivity;
        this.types = types;
        this.ids = ids;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // pageSelectedMap on the activity acts as a set of pages already seen, so swiping 0 to 1
        // and back to 0 logs page 0 only once.
        if (!this.activity.pageSelectedMap.containsKey(i)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("类型", this.types[i]);
            hashMap.put("百科ID", String.valueOf(this.ids[i].intValue()));
            CommonUtils.trackEventParams("baike_aggregate_page_access", hashMap);
            this.activity.pageSelectedMap.put(i, Boolean.valueOf(true));
        }
    }
}
